// Working replacement for the host's conversions between javax.vecmath and the scene graph's points.
package net.dalmedex.vecmath;

import java.util.List;

import javax.vecmath.Point3d;

import org.openmali.vecmath2.Point3f;

public class MathLibraryConversions {
	public static Point3f[] toXithListPoint3f(List<Point3d> points) {
		return toXithArrayPoint3f(points.toArray(new Point3d[0]));
	}

	public static Point3f[] toXithArrayPoint3f(Point3d[] points) {
		Point3f[] result = new Point3f[points.length];
		for (int i = 0; i < points.length; i++) {
			result[i] = new Point3f((float) points[i].x, (float) points[i].y, (float) points[i].z);
		}
		return result;
	}

	public static javax.vecmath.Point3f toJavaPoint3f(Point3f point) {
		return new javax.vecmath.Point3f(point.getX(), point.getY(), point.getZ());
	}
}
