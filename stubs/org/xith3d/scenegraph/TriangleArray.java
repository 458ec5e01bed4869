// Stand-in for the host application's triangle list geometry: three coordinates a triangle.
package org.xith3d.scenegraph;

public class TriangleArray extends Geometry {
	public TriangleArray(int vertexCount) {
		super(vertexCount);
	}
}
