package com.dalmedex.system.surfacetokens.mixedpolygons;

import com.dalmedex.polyhedron.math.Plane3d;
import com.dalmedex.polyhedron.utils.PolyhedronPlaneUtilities;

import java.util.ArrayList;
import java.util.Collection;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import net.dirtt.utilities.MathUtilities;

/**
 * Segment that joins two polygon points along a circular arc in the XY plane, rotating about Z.
 * Its center is given directly or, for radius-only arcs, derived by setupCenter before
 * tessellation.
 */
public class ArcSegment extends MixedSegment
{
	public enum ArcDirection
	{
		OUTWARD, INWARD
	}

	// leave the default as outward
	private ArcDirection direction = ArcDirection.OUTWARD;

	// determines the space based on this maximum angle
	public static final int ARBITRARY_ARC_TESSELATING_MAX_ANGLE = 15;

	/**
	 * Stays null until setupCenter runs when the arc was built from a radius alone; getPoints
	 * needs it set.
	 */
	private Point3d center;
	private double radius = 0;

	public ArcSegment(Point3d centerPoint)
	{
		this(centerPoint, ArcDirection.OUTWARD);
	}

	public ArcSegment(Point3d centerPoint, ArcDirection direction)
	{
		super(MixedSegmentType.ARC);

		center = centerPoint;
		this.direction = direction;
	}

	public ArcSegment(double radius, ArcDirection direction)
	{
		this(null, direction);

		this.radius = radius;
	}

	@Override
	public Collection<? extends Point3d> getPoints(Point3d p1, Point3d p2)
	{
		final ArrayList<Point3d> list = new ArrayList<Point3d>(1);

		Vector3d v1 = new Vector3d(p1);
		v1.sub(center);
		v1.normalize();

		Vector3d v2 = new Vector3d(p2);
		v2.sub(center);
		v2.normalize();

		// rotate over that axis
		final Vector3d axis = new Vector3d(0, 0, 1);

		// if the center lies off the plane through p1 perpendicular to the chord,
		// the arc has to take the big route around

		boolean useLargeAngleAroundVectors = false;

		// Coincident end points skip this test and, with a zero angle, turn into a full circle
		// further down.
		if (!p1.epsilonEquals(p2, 0.00001f))
		{
			Vector3d v = new Vector3d(p2);
			v.sub(p1);
			v.normalize();

			Vector3d right = new Vector3d();
			right.cross(v, axis);
			right.normalize();

			// plane through p1 with the perpendicular of the chord as normal
			Plane3d plane = PolyhedronPlaneUtilities.getPlane(p1, right);
			// A positive distance puts the center past the chord's perpendicular plane, so the
			// short angle from acos is the wrong arc.
			double dist = plane.distanceTo(center);
			// the center is on the far side of the plane, so the angle has to be a big one
			if (dist > 0.001f)
				useLargeAngleAroundVectors = true;
		}

		// then calculate the number of rotations around that point and just tesselate
		double cosAng = Math.min(1.0, Math.max(-1.0, v1.dot(v2)));

		// acos gives only 0 to 180 degrees; for example a 90 degree reading becomes 270 when the
		// large route is needed.
		double totalAngle = Math.toDegrees(Math.acos(cosAng));
		if (useLargeAngleAroundVectors)
			totalAngle = 360.0 - totalAngle;
		

		// to allow a mathematically closed shape, let's do this
		if (totalAngle < 0.001f)
			totalAngle = 360;

		// An inward arc sweeps the other way: 90 becomes -270, and a full circle -360.
		if (direction == ArcDirection.INWARD)
			totalAngle = (totalAngle < 360.0) ? totalAngle - 360.0 : -360.0;

		// At most 15 degrees per step: 90 degrees gives 6 steps, and 100 gives 7.
		int numIncrements = (int) Math.ceil(Math.abs(totalAngle) / ARBITRARY_ARC_TESSELATING_MAX_ANGLE);
		if (numIncrements <= 0)
			numIncrements = 1;

		// now we know how many increments to go with
		double percent = 1.0 / numIncrements;
		double angle = percent * totalAngle;

		Point3d temp = new Point3d(p1);
		// Only the inner points are produced; p1 is added by the caller and p2 is the next polygon
		// point.
		for (int i = 1; i < numIncrements; i++)
		{
			percent = (double) i / numIncrements;
			angle = percent * totalAngle;
			
			Matrix4d mat = MathUtilities.createRotationMatrixAboutAxis(angle, axis);
			
			temp = new Point3d(p1);
			temp.sub(center);
			mat.transform(temp);
			temp.add(center);
			list.add(temp);
		}

		return list;
	}

	/**
	 * Derives the center from the chord a-b and the radius. It only runs when no center was given,
	 * so an explicit center is never replaced.
	 */
	public void setupCenter(Point3d a, Point3d b)
	{

		if (center == null)
		{
			// straight line across
			Vector3d vec = new Vector3d(b);
			vec.sub(a);
			double distance = vec.length();

			if (Math.abs(distance) < 0.001f)
			{
				center = new Point3d(a);
			} else
			{
				// assume the two are distinct points
				double halfDistance = distance * 0.5;

				// Snaps a half chord within 0.001 of the radius so the square root below does not
				// go negative through rounding. A radius smaller than half the chord still gives
				// NaN.
				if (Math.abs(halfDistance - radius) < 0.001f)
					halfDistance = radius;

				vec.normalize();

				// to find perp vector, cross with Z will always give something nice
				Vector3d up = new Vector3d(0, 0, 1);
				Vector3d dir = new Vector3d();
				// The direction picks which side of the chord the center lies on.
				if (direction == ArcDirection.INWARD)
					dir.cross(vec, up);
				else
					dir.cross(up, vec);

				dir.normalize();

				// the center lies on the perpendicular through the chord midpoint,
				// at distance L from it where L^2 + halfDistance^2 = radius^2
				// when the radius equals half the chord, L is 0 and the center is the midpoint

				center = new Point3d(a);
				vec.scale(halfDistance);
				center.add(vec);

				// For example, a chord of 4 with radius 2.5 gives halfDistance 2 and a center 1.5
				// off the midpoint.
				double centerDistance = Math.sqrt(radius * radius - (halfDistance * halfDistance));

				dir.scale(centerDistance);
				center.add(dir);
			}
		}

	}
}
