// Stand-in for the host application's bounding cube: a lower and an upper corner.
package net.dirtt.icelib.main;

import org.openmali.vecmath2.Point3f;

public class BoundingCube {
	private final javax.vecmath.Point3f lower = new javax.vecmath.Point3f();
	private final javax.vecmath.Point3f upper = new javax.vecmath.Point3f();

	public Point3f getLower() {
		return new Point3f(lower.x, lower.y, lower.z);
	}

	public Point3f getUpper() {
		return new Point3f(upper.x, upper.y, upper.z);
	}

	public void setLower(javax.vecmath.Point3f point) {
		lower.set(point);
	}

	public void setUpper(javax.vecmath.Point3f point) {
		upper.set(point);
	}
}
