// Stand-in for the host application's mesh: records each hole cut in it, with no mesh boolean.
package com.dalmedex.polyhedron.mesh;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

public class PolyhedronMesh {
	public static class Hole {
		public final int faceId;
		public final ArrayList<Point3d> outline;
		public final float depth;

		Hole(int faceId, ArrayList<Point3d> outline, float depth) {
			this.faceId = faceId;
			this.outline = outline;
			this.depth = depth;
		}
	}

	private final List<Hole> holes = new ArrayList<Hole>();

	public void cutoutHoleOnFace(int faceId, ArrayList<Point3d> outline, float depth, Object unused) {
		holes.add(new Hole(faceId, outline, depth));
	}

	public List<Hole> getHoles() {
		return holes;
	}
}
