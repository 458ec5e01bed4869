// Stand-in for the host application's scene-graph point.
package org.openmali.vecmath2;

public class Point3f {
	/**
	 * The fields are final and there are no setters, unlike the OpenMali point, which is mutable.
	 */
	private final float x, y, z;

	public Point3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() { return x; }

	public float getY() { return y; }

	public float getZ() { return z; }
}
