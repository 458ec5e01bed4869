// Stand-in for the host application's line list geometry: two coordinates a line.
package org.xith3d.scenegraph;

public class LineArray extends Geometry {
	public LineArray(int vertexCount) {
		super(vertexCount);
	}
}
