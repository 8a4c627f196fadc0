package quest.restlessghost;

import javax.annotation.Nullable;

import net.runelite.api.Client;

/**
 * A node of text with a label and a title, that may sit under a parent node.
 */
public interface TextNode
{
	@Nullable
	String getText();

	void setText(String text);

	@Nullable
	String getLabel();

	void setLabel(String label);

	boolean isEnabled();

	TextNode getParent();

	void setParent(TextNode parent);

	boolean check(Client client);

	String getTitle();
}
