/*
 * Represents a box of tiles bounded on x, y and plane, and tests whether a point lies inside it.
 * It can be built with no arguments, from one point, from two corner points or from a region id.
 * Bounds come either from the points or from a private table filled at class load, which the
 * minPlane initializer and the constructors read.
 */
package quest.restlessghost;

import net.runelite.api.coords.WorldPoint;

public class WorldArea
{
	private final int maxX;
	private final int minX;
	private final int minY;
	private final int maxY;
	/**
	 * Field initializers run before each constructor body, so a constructor that never sets
	 * minPlane keeps this value. The static table is already filled by the time this runs.
	 */
	private int minPlane = lookupValues[0];
	private int maxPlane;

	public int getMaxX() {
		return maxX;
	}

	public int getMinX() {
		return minX;
	}

	public int getMinY() {
		return minY;
	}

	public int getMaxY() {
		return maxY;
	}

	public WorldArea() {
		maxPlane = lookupValues[1];
		minX = lookupValues[2];
		maxX = lookupValues[3];
		minY = lookupValues[4];
		maxY = lookupValues[5];
		// Overwrites the maxPlane set at the top of this constructor; the last assignment wins.
		maxPlane = lookupValues[0];
	}

	public WorldArea(WorldPoint worldPoint) {
		maxPlane = lookupValues[1];
		minX = worldPoint.getX();
		maxX = worldPoint.getX();
		minY = worldPoint.getY();
		maxY = worldPoint.getY();
		minPlane = worldPoint.getPlane();
		maxPlane = worldPoint.getPlane();
	}

	/**
	 * The corners may be passed in any order: min and max are taken per axis, so both points end
	 * up inside the area.
	 */
	public WorldArea(WorldPoint worldPoint, WorldPoint worldPoint2) {
		maxPlane = lookupValues[1];
		minX = Math.min(worldPoint.getX(), worldPoint2.getX());
		maxX = Math.max(worldPoint.getX(), worldPoint2.getX());
		minY = Math.min(worldPoint.getY(), worldPoint2.getY());
		maxY = Math.max(worldPoint.getY(), worldPoint2.getY());
		minPlane = Math.min(worldPoint.getPlane(), worldPoint2.getPlane());
		maxPlane = Math.max(worldPoint.getPlane(), worldPoint2.getPlane());
	}

	private static boolean lessOrEqual(int lower, int upper) {
		return lower <= upper;
	}

	/**
	 * Delegates to the region constructor for x and y, then pins both plane bounds to the given
	 * plane.
	 */
	public WorldArea(int regionId, int plane) {
		this(regionId);
		minPlane = plane;
		maxPlane = plane;
	}

	private static int[] lookupValues;
	static {
		initLookup();
	}

	private static void initLookup() {
		lookupValues = new int[11];
		lookupValues[0] = (0x13 ^ 0x5d) & ~(0x35 ^ 0x7b);
		lookupValues[1] = "  ".length();
		lookupValues[2] = -(~0xc84 & 0x5fbd) & (~0x2806 & 0x7fbe);
		lookupValues[3] = ~0x4080 & 0x4fbf;
		lookupValues[4] = ~0x423 & 0xde3;
		lookupValues[5] = -(~0x8dc & 0x2cdd) & (~0x200 & 0x363f);
		lookupValues[6] = 0x58 ^ 0x50;
		lookupValues[7] = 26 + 32 - -92 + 105;
		lookupValues[8] = 0x1c ^ 0x5f ^ (0x37 ^ 0x72);
		lookupValues[9] = 3 ^ 0x3c;
		lookupValues[10] = " ".length();
	}

	/**
	 * Every bound is inclusive. The two outcomes are the low bit of lookupValues[10] for inside
	 * and of lookupValues[0] for outside.
	 */
	public boolean contains(WorldPoint worldPoint) {
		return (lessOrEqual(minX, worldPoint.getX()) && lessOrEqual(worldPoint.getX(), maxX)
				&& lessOrEqual(minY, worldPoint.getY())
				&& lessOrEqual(worldPoint.getY(), maxY)
				&& lessOrEqual(minPlane, worldPoint.getPlane())
				&& lessOrEqual(worldPoint.getPlane(), maxPlane))
				? (lookupValues[10] & 1) != 0 : (lookupValues[0] & 1) != 0;
	}

	// Region id: x index in bits 8-15, y index in bits 0-7
	public WorldArea(int regionId) {
		// Each index is shifted by lookupValues[6] (x only) and masked with lookupValues[7], then
		// scaled by a left shift of lookupValues[8]. The maximum is the minimum plus
		// lookupValues[9], and minPlane keeps its field-initializer value.
		maxPlane = lookupValues[1];
		minX = (regionId >> lookupValues[6] & lookupValues[7]) << lookupValues[8];
		maxX = minX + lookupValues[9];
		minY = (regionId & lookupValues[7]) << lookupValues[8];
		maxY = minY + lookupValues[9];
	}

	public WorldPoint toWorldPoint() {
		return new WorldPoint(minX, minY, minPlane);
	}
}
