package com.dalmedex.system.surfacetokens.mixedpolygons;

import java.util.ArrayList;
import java.util.Collection;

import javax.vecmath.Point3d;

import net.dirtt.icebox.ice3dviewer.Ice3dAppearance;
import net.dirtt.utilities.Utility3D;
import net.dalmedex.vecmath.MathLibraryConversions;

import org.openmali.vecmath2.Colorf;
import org.xith3d.scenegraph.Appearance;
import org.xith3d.scenegraph.Shape3D;
import org.xith3d.scenegraph.TriangleArray;

/**
 * Closed outline built from points and the segments that join each point to the next, the last one
 * closing back to the first.
 */
public class MixedPolygon
{
	public static final Colorf DEFAULT_HOLE_COLOR = new Colorf(0.3f, 0.3f, 0.3f);

	/**
	 * Lifts the shape off the surface, along +z or -z when reciprocated, so it is drawn in front
	 * of the face.
	 */
	public static final float ARBITRARY_SURFACE_FLOATING_DISTANCE = 0.025f;

	private ArrayList<Point3d> points = new ArrayList<Point3d>(1);
	private ArrayList<MixedSegment> segments = new ArrayList<MixedSegment>(1);

	public void addPoint(Point3d point)
	{
		if (point != null)
			points.add(point);
	}

	public void addSegment(MixedSegment segment)
	{
		if (segment != null)
			segments.add(segment);
	}

	public Shape3D getReciprocatedShapePolygon(double depth)
	{
		return getShapeFromPolygonWithParameters(true, depth);
	}

	public Shape3D getShapeFromPolygon()
	{
		return getShapeFromPolygonWithParameters(false, -1.0);
	}

	/**
	 * Returns null unless the point and segment counts are equal and non-zero.
	 */
	private Shape3D getShapeFromPolygonWithParameters(boolean reciprocated, double recDepth)
	{
		// each point must have exactly one segment leading to the next point
		if (points.size() > 0 && segments.size() > 0 && points.size() == segments.size())
		{
			// grab shell first
			ArrayList<Point3d> tessellatedPoints = getTessellatedPoints(reciprocated, recDepth);

			// add the plane depth
			for (int i = 0; i < tessellatedPoints.size(); i++)
			{
				
				// we work on the perceived z= 0 plane
				// if not reciprocated, then we want to do this in the sign of z
				// if reciprocated, then we want to do this in the reciprocated sign (so -z if hit)
				double dist = 0;
				if (reciprocated)
					dist = -ARBITRARY_SURFACE_FLOATING_DISTANCE;
				else
					dist = ARBITRARY_SURFACE_FLOATING_DISTANCE;

				// This changes the point objects in the list; they are copies made during
				// tessellation, not the stored points.
				tessellatedPoints.get(i).z += dist;
			}

			Point3d[] array = new Point3d[tessellatedPoints.size()];
			tessellatedPoints.toArray(array);

			// The outline is triangulated into a triangle list for the TriangleArray.
			array = Utility3D.triangulateCoords(array);

			TriangleArray triArray = new TriangleArray(array.length);
			triArray.setCoordinates(0, MathLibraryConversions.toXithArrayPoint3f(array));
			
			Shape3D shape = new Shape3D(triArray);
			Appearance app = new Appearance();
			app.setColoringAttributes(Ice3dAppearance.getNewOrExistingColoringAttributes(DEFAULT_HOLE_COLOR));
			shape.setAppearance(app);

			return shape;
		}
		
		return null;
	}

	public ArrayList<Point3d> getTessellatedPoints()
	{
		return getTessellatedPoints(false, -1);
	}
	
	public ArrayList<Point3d> getTessellatedPoints(boolean reciprocated, double recDepth)
	{
		if (points.size() > 0 && segments.size() > 0 && points.size() == segments.size())
		{
			ArrayList<Point3d> tessellatedPoints = new ArrayList<Point3d>(1);

			// this is not the most efficient version
			// but its a heck of a lot simpler and this stuff can afford to go a bit slower

			Point3d startPoint;
			Point3d endPoint;
			MixedSegment segment;
			int next;
			for (int i = 0; i < points.size(); i++)
			{
				// Wraps around so the last segment joins the last point to the first.
				next = (i + 1) % points.size();

				segment = segments.get(i);

				// Copies keep later z edits away from the stored points.
				startPoint = new Point3d(points.get(i));
				endPoint = new Point3d(points.get(next));

					tessellatedPoints.add(startPoint);
					
					Collection<? extends Point3d> ps = segment.getPoints(startPoint, endPoint);
					if (ps != null)
						tessellatedPoints.addAll(ps);
			}
			
			
			// Reversal flips the winding, so the face points the other way on the far side; every
			// z is then set to -recDepth.
			if (reciprocated)
			{
				// reverse, as we will need them in their new order
				ArrayList<Point3d> reverse = new ArrayList<Point3d>(tessellatedPoints.size());
				
				for (int i = tessellatedPoints.size() - 1; i >= 0; i--)
					reverse.add(tessellatedPoints.get(i));

				tessellatedPoints = reverse;
				
				for (int i = 0; i < tessellatedPoints.size(); i++)
				{
					tessellatedPoints.get(i).z = -recDepth;
				}
			}

			return tessellatedPoints;
		}

		return null;
	}

	/**
	 * Must run after all points and segments are added, and before tessellation, so radius-only
	 * arcs have centers.
	 */
	public void initializeArcCenters()
	{
		if (points.size() > 0 && segments.size() > 0 && points.size() == segments.size())
		{
			// arcs defined only by a radius get their centers from their two end points
			
			Point3d startPoint;
			Point3d endPoint;
			MixedSegment segment;
			for (int i = 0; i < segments.size(); i++)
			{
				segment = segments.get(i);
				if (segment.getType() == MixedSegment.MixedSegmentType.ARC)
				{
					int next = (i + 1) % points.size();
					startPoint = points.get(i);
					endPoint = points.get(next);
					
					((ArcSegment)segment).setupCenter(startPoint, endPoint);
				}
			}
		}
	}
}
