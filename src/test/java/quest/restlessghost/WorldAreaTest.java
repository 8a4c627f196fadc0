/*
 * Builds a WorldArea in four ways (one tile, two corners, a region id, and a region id with a
 * plane). Each test asks contains about tiles on each edge and just past it, and about planes
 * inside and outside the area. Most tests also check that toWorldPoint gives the area's lowest
 * corner.
 */
package quest.restlessghost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class WorldAreaTest
{
	@Test
	void aPointAreaHoldsOnlyThatTile()
	{
		WorldArea area = new WorldArea(new WorldPoint(3222, 3218, 1));

		assertTrue(area.contains(new WorldPoint(3222, 3218, 1)));
		assertFalse(area.contains(new WorldPoint(3223, 3218, 1)));
		assertFalse(area.contains(new WorldPoint(3222, 3218, 0)));
		assertEquals(new WorldPoint(3222, 3218, 1), area.toWorldPoint());
	}

	@Test
	void aTwoCornerAreaHoldsItsEdgesWhicheverCornerComesFirst()
	{
		// The corners come high corner first, yet the area still spans x 3200-3210, y 3220-3230
		// and planes 0-2 inclusive. So plane 1 is inside, while plane 3, x 3211 and y 3219 are
		// outside, and toWorldPoint gives the low corner.
		WorldArea area = new WorldArea(new WorldPoint(3210, 3230, 2), new WorldPoint(3200, 3220, 0));

		assertTrue(area.contains(new WorldPoint(3205, 3225, 1)));
		assertTrue(area.contains(new WorldPoint(3200, 3220, 0)));
		assertTrue(area.contains(new WorldPoint(3210, 3230, 2)));
		assertFalse(area.contains(new WorldPoint(3211, 3225, 0)));
		assertFalse(area.contains(new WorldPoint(3205, 3219, 0)));
		assertFalse(area.contains(new WorldPoint(3205, 3225, 3)));
		assertEquals(new WorldPoint(3200, 3220, 0), area.toWorldPoint());
	}

	@Test
	void aRegionHoldsItsOwnCornersAndNotTheNextRegionsFirstTile()
	{
		// 12850 is 50 << 8 | 50, so the region spans x and y 3200-3263, and 3264 starts the next
		// region. With no plane given, plane 2 is inside too.
		WorldArea region = new WorldArea(12850);

		assertTrue(region.contains(new WorldPoint(3200, 3200, 0)));
		assertTrue(region.contains(new WorldPoint(3263, 3263, 2)));
		assertFalse(region.contains(new WorldPoint(3264, 3200, 0)));
		assertFalse(region.contains(new WorldPoint(3200, 3264, 0)));
		assertFalse(region.contains(new WorldPoint(3199, 3200, 0)));
		assertEquals(new WorldPoint(3200, 3200, 0), region.toWorldPoint());
	}

	@Test
	void aRegionOnAPlaneHoldsOnlyThatPlane()
	{
		WorldArea region = new WorldArea(12850, 1);

		assertTrue(region.contains(new WorldPoint(3230, 3230, 1)));
		assertFalse(region.contains(new WorldPoint(3230, 3230, 0)));
	}
}
