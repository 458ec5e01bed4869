// Working replacement for the host's plane utility.
package com.dalmedex.polyhedron.utils;

import com.dalmedex.polyhedron.math.Plane3d;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class PolyhedronPlaneUtilities {
	public static Plane3d getPlane(Point3d point, Vector3d normal) {
		return new Plane3d(point, normal);
	}
}
