// Working replacement for the host's 3D utility: triangulation, bounding cubes and entity matrices.
package net.dirtt.utilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

import net.dirtt.icelib.main.BoundingCube;
import net.dirtt.icelib.main.EntityObject;
import net.dirtt.icelib.main.TransformableEntity;

import org.openmali.vecmath2.Point3f;
import org.xith3d.scenegraph.Group;
import org.xith3d.scenegraph.Node;
import org.xith3d.scenegraph.Shape3D;

public class Utility3D {
	/** Ear clipping of a simple polygon in XY; the triangles keep the outline's winding. */
	public static Point3d[] triangulateCoords(Point3d[] outline) {
		List<Integer> left = new ArrayList<Integer>();
		double area = 0;
		for (int i = 0; i < outline.length; i++) {
			left.add(i);
			area += cross(new Point3d(), outline[i], outline[(i + 1) % outline.length]);
		}
		double winding = Math.signum(area);
		List<Point3d> triangles = new ArrayList<Point3d>();
		int i = 0;
		int misses = 0;
		while (left.size() > 3 && misses < left.size()) {
			int n = left.size();
			Point3d a = outline[left.get((i + n - 1) % n)], b = outline[left.get(i)], c = outline[left.get((i + 1) % n)];
			double turn = cross(a, b, c) * winding;
			boolean collinear = Math.abs(turn) < 1e-12;
			if (collinear || (turn > 0 && isEar(outline, left, i, a, b, c, winding))) {
				if (!collinear) {
					triangles.add(a);
					triangles.add(b);
					triangles.add(c);
				}
				left.remove(i);
				i = i % left.size();
				misses = 0;
			}
			else {
				i = (i + 1) % n;
				misses++;
			}
		}
		if (left.size() == 3) {
			for (int index : left) {
				triangles.add(outline[index]);
			}
		}
		return triangles.toArray(new Point3d[0]);
	}

	private static boolean isEar(Point3d[] outline, List<Integer> left, int i, Point3d a, Point3d b, Point3d c, double sign) {
		int n = left.size();
		for (int j = 0; j < n; j++) {
			if (j == i || j == (i + 1) % n || j == (i + n - 1) % n) {
				continue;
			}
			Point3d p = outline[left.get(j)];
			if (cross(a, b, p) * sign >= 0 && cross(b, c, p) * sign >= 0 && cross(c, a, p) * sign >= 0) {
				return false;
			}
		}
		return true;
	}

	private static double cross(Point3d a, Point3d b, Point3d c) {
		return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
	}

	/** Minimum and maximum over every coordinate of every Shape3D under the group. */
	public static BoundingCube calculateBoundingCube(Group group, boolean useTransforms, boolean ignoreHidden) {
		float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
		float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		addToBounds(group, min, max);
		BoundingCube cube = new BoundingCube();
		if (min[0] <= max[0]) {
			cube.setLower(new javax.vecmath.Point3f(min));
			cube.setUpper(new javax.vecmath.Point3f(max));
		}
		return cube;
	}

	private static void addToBounds(Node node, float[] min, float[] max) {
		if (node instanceof Group) {
			for (Node child : ((Group) node).getChildren()) {
				addToBounds(child, min, max);
			}
		}
		else if (node instanceof Shape3D) {
			for (Point3f p : ((Shape3D) node).getGeometry().getCoordinates()) {
				float[] xyz = { p.getX(), p.getY(), p.getZ() };
				for (int k = 0; k < 3; k++) {
					min[k] = Math.min(min[k], xyz[k]);
					max[k] = Math.max(max[k], xyz[k]);
				}
			}
		}
	}

	/** Product of the parent-space matrices from entity up to, not including, the first ancestor of the class. */
	public static Matrix4d getMatrixUpToEntityOfClass(EntityObject entity, Class<?> ancestorClass) {
		Matrix4d result = new Matrix4d();
		result.setIdentity();
		for (TreeNode node = entity; node != null && !ancestorClass.isInstance(node); node = node.getParent()) {
			if (node instanceof TransformableEntity) {
				Matrix4d parentSpace = new Matrix4d(((TransformableEntity) node).getEntParentSpaceMatrix());
				parentSpace.mul(result);
				result = parentSpace;
			}
		}
		return result;
	}
}
