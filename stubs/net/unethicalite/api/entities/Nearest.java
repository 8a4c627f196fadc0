// Stand-in helper: the entity of the in-memory game that matches, nearest the local player.
package net.unethicalite.api.entities;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.SceneEntity;
import net.runelite.api.coords.WorldPoint;

final class Nearest
{
	private Nearest()
	{
	}

	static <T extends SceneEntity> T of(Collection<T> entities, Predicate<? super T> filter)
	{
		WorldPoint here = Players.getLocal().getWorldLocation();
		return entities.stream().filter(filter)
			.min(Comparator.comparingInt(entity -> here.distanceTo(entity.getWorldLocation())))
			.orElse(null);
	}
}
