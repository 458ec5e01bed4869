package com.dalmedex.system.surfacetokens.mixedpolygons;

import java.util.Collection;

import javax.vecmath.Point3d;

/**
 * A segment of a MixedPolygon, running from one polygon point to the next.
 * Subclasses supply the intermediate points between the two end points.
 */
public abstract class MixedSegment
{
    /**
     * ARC segments are cast to ArcSegment by MixedPolygon.initializeArcCenters.
     */
    public enum MixedSegmentType
    {
    	LINE, ARC
    }

    private MixedSegmentType type;
    
    public MixedSegment(MixedSegmentType type)
    {
	this.type = type;
    }
    
    public MixedSegmentType getType()
    {
    	return type;
    }
    
	/**
	 * Returns the points strictly between p1 and p2, or null if there are none.
	 */
	public abstract Collection<? extends Point3d> getPoints(Point3d p1, Point3d p2);
}
