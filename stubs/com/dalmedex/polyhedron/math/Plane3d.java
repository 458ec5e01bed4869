// Working replacement for the host's plane: a unit normal and a point on it.
package com.dalmedex.polyhedron.math;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Plane3d {
	private final Point3d point;
	private final Vector3d normal;

	public Plane3d(Point3d point, Vector3d normal) {
		this.point = new Point3d(point);
		this.normal = new Vector3d(normal);
		this.normal.normalize();
	}

	/** Signed distance, positive on the normal's side. */
	public double distanceTo(Point3d p) {
		Vector3d v = new Vector3d(p);
		v.sub(point);
		return v.dot(normal);
	}
}
