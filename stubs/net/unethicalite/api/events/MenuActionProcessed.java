// Stand-in for Unethicalite's MenuActionProcessed event: a menu entry that the client has acted on.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class MenuActionProcessed
{
	String option;
	String target;
}
