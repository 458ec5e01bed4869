/*
 * Unit tests for the mixed polygon parser and its arc segments. parsePoint reads a point as
 * offsets from a centre, or as percent-and-offset pairs of a given size. A path string joins
 * points and arcs with ';', and an arc is written after its start point as 'a' or '-a', followed
 * by a radius or a centre point. ArcSegment alone is checked for the long way round, the inward
 * direction and a full circle.
 */
package com.dalmedex.system.surfacetokens.mixedpolygons;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Test;

public class MixedPolygonTest {
	private static final Point3d CENTER = new Point3d(10, 20, 0);

	private static void assertPoint(double x, double y, Point3d actual) {
		assertEquals(new Point3d(x, y, 0).toString(), 0.0, actual.distance(new Point3d(x, y, 0)), 1e-9);
	}

	/**
	 * Parses with the origin as centre and a size of 10 by 8, then returns the tessellated points.
	 */
	private static List<Point3d> outline(String points) {
		MixedPolygon path = new MixedPolygon();
		ParseUtilities.parseMixedPolygonString(points, path, new Point3d(), 10, 8);
		return path.getTessellatedPoints();
	}

	@Test
	public void parsePointReadsOffsetsAndPercentsAndFallsBack() {
		// Offsets are added to the centre: (10 + 1, 20 - 2).
		assertPoint(11, 18, ParseUtilities.parsePoint("1,-2", null, 10, 8, CENTER));
		// A percent-and-offset form ignores the centre: 50% of 10 plus 1 gives 6, and 25% of 8
		// plus 0 gives 2.
		assertPoint(6, 2, ParseUtilities.parsePoint("50%,1,25%,0", null, 10, 8, CENTER));
		// An unreadable point falls back to the second string, here the centre plus (2, 0).
		assertPoint(12, 20, ParseUtilities.parsePoint("bad", "2,0", 10, 8, CENTER));
		// Three values match no form and give null.
		assertNull(ParseUtilities.parsePoint("1,2,3", null, 10, 8, CENTER));
		// a bad number keeps what was parsed before it, without the centre
		assertPoint(1, 0, ParseUtilities.parsePoint("1,b", null, 10, 8, CENTER));
	}

	@Test
	public void polylineLeavesOutABadPointAndReadsArcsByRadiusAndByCentre() {
		// The unreadable point is dropped, leaving 3.
		assertEquals(3, outline("2,2;oops;-2,2;-2,-2").size());

		List<Point3d> byRadius = outline("2,0;a;2;-2,0");
		assertEquals(13, byRadius.size());
		// A radius-2 arc from (2, 0) to (-2, 0) peaks at index 6 of 13, at (0, 2); '-a' bends it
		// the other way.
		assertPoint(0, 2, byRadius.get(6));
		assertPoint(0, -2, outline("2,0;-a;2;-2,0").get(6));
		// a radius longer than half the chord puts the centre below it: the arc tops out at 2.5 - 1.5
		assertEquals(1.0, outline("2,0;a;2.5;-2,0").stream().mapToDouble(p -> p.y).max().getAsDouble(), 1e-9);

		List<Point3d> byCentre = outline("2,0;a;0,0;0,2");
		assertEquals(7, byCentre.size());
		// Centre (0, 0) gives a quarter circle of radius 2, with index 3 at 45 degrees.
		assertPoint(Math.sqrt(2), Math.sqrt(2), byCentre.get(3));
	}

	@Test
	public void arcGoesTheLongWayRoundInwardOrFull() {
		Point3d start = new Point3d(1, 0, 0);
		// The points are copied into an ArrayList so they can be read by index.
		List<Point3d> longWay = new ArrayList<Point3d>(new ArcSegment(new Point3d()).getPoints(start, new Point3d(0, -1, 0)));
		assertEquals(17, longWay.size());
		assertPoint(-1, 0, longWay.get(11));

		List<Point3d> inward = new ArrayList<Point3d>(new ArcSegment(new Point3d(), ArcSegment.ArcDirection.INWARD).getPoints(start, new Point3d(0, 1, 0)));
		assertEquals(17, inward.size());
		assertPoint(0, -1, inward.get(5));

		// Equal start and end points give a full circle of 23 points.
		assertEquals(23, new ArcSegment(new Point3d()).getPoints(start, new Point3d(start)).size());
		List<Point3d> inwardCircle = new ArrayList<Point3d>(new ArcSegment(new Point3d(), ArcSegment.ArcDirection.INWARD).getPoints(start, new Point3d(start)));
		assertEquals(23, inwardCircle.size());
		assertPoint(0, -1, inwardCircle.get(5));
	}
}
