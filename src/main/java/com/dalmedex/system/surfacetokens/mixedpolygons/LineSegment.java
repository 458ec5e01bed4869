/*
 * A straight polygon edge that adds no points between its two end points.
 */
package com.dalmedex.system.surfacetokens.mixedpolygons;

import java.util.Collection;

import javax.vecmath.Point3d;

public class LineSegment extends MixedSegment
{
	public LineSegment()
	{
		super(MixedSegmentType.LINE);
	}
	
	@Override
	public Collection<? extends Point3d> getPoints(Point3d p1, Point3d p2)
	{
		// MixedPolygon skips a null result, so only the start point is emitted.
		return null;
	}
}
