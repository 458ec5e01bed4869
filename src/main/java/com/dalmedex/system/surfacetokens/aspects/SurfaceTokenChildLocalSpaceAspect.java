/*
 * Sets the host entity's base point to the center point of its SurfaceToken parent, found with a
 * SurfaceTokenFilter; the double center is narrowed to a float point.
 */
package com.dalmedex.system.surfacetokens.aspects;

import com.dalmedex.icebox.icecore.aspects.IceLocalSpaceAspect;
import com.dalmedex.icebox.icecore.aspects.utilities.NodeAspectUtilities;
import com.dalmedex.system.surfacetokens.entities.SurfaceToken;
import com.dalmedex.system.surfacetokens.entities.SurfaceTokenFilter;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

import net.dirtt.icelib.main.TransformableEntity;

public class SurfaceTokenChildLocalSpaceAspect implements IceLocalSpaceAspect
{
	@Override
	public void calculateLocalSpace(TransformableEntity host)
	{
		SurfaceToken surfaceToken = NodeAspectUtilities.getParent(host, new SurfaceTokenFilter());
		// Assumes the host sits under a SurfaceToken, since the returned token is used directly.
		Point3d center = surfaceToken.getCenterPoint();

		host.setBasePoint(new Point3f(center));

	}
}
