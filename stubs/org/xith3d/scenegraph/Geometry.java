// Stand-in for the host application's scene-graph geometry: keeps its coordinates, renders nothing.
package org.xith3d.scenegraph;

import org.openmali.vecmath2.Point3f;

public abstract class Geometry {
	private final Point3f[] coordinates;

	protected Geometry(int vertexCount) {
		coordinates = new Point3f[vertexCount];
	}

	public void setCoordinates(int start, Point3f[] points) {
		System.arraycopy(points, 0, coordinates, start, points.length);
	}

	public Point3f[] getCoordinates() {
		return coordinates;
	}
}
