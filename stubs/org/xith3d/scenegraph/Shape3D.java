// Stand-in for the host application's scene-graph shape: geometry and appearance, renders nothing.
package org.xith3d.scenegraph;

public class Shape3D extends Node {
	private final Geometry geometry;
	private Appearance appearance;

	public Shape3D(Geometry geometry) {
		this.geometry = geometry;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}
}
