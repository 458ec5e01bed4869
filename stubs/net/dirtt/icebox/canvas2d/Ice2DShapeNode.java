// Stand-in for the host application's 2D shape node: keeps its shape and transform, draws nothing.
package net.dirtt.icebox.canvas2d;

import java.awt.Color;
import java.awt.Shape;

import javax.vecmath.Matrix4f;

import net.dirtt.icelib.main.EntityObject;

public class Ice2DShapeNode {
	private final String layerName;
	private final EntityObject entity;
	private final Matrix4f transform;
	private final Shape shape;
	private float fillOpacity;
	private Color fillColor;
	private boolean selectable;
	Ice2DContainer container;

	public Ice2DShapeNode(String layerName, EntityObject entity, Matrix4f transform, Shape shape) {
		this.layerName = layerName;
		this.entity = entity;
		this.transform = transform;
		this.shape = shape;
	}

	public Matrix4f getTransform() {
		return transform;
	}

	public Shape getShape() {
		return shape;
	}

	public void setFillOpacity(float fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** Takes the node out of its container. */
	public void removeFromParent() {
		if (container != null) {
			container.getNodes().remove(this);
			container = null;
		}
	}
}
