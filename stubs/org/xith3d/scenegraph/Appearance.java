// Stand-in for the host application's scene-graph appearance: holds its attributes, renders nothing.
package org.xith3d.scenegraph;

/**
 * Setters here only store the attributes, unlike Xith3D's Appearance, which has getters and
 * applies its attributes when rendering.
 */
public class Appearance {
	private LineAttributes lineAttributes;
	private ColoringAttributes coloringAttributes;
	private RenderingAttributes renderingAttributes;

	public void setLineAttributes(LineAttributes lineAttributes) {
		this.lineAttributes = lineAttributes;
	}

	public void setColoringAttributes(ColoringAttributes coloringAttributes) {
		this.coloringAttributes = coloringAttributes;
	}

	public void setRenderingAttributes(RenderingAttributes renderingAttributes) {
		this.renderingAttributes = renderingAttributes;
	}
}
