// Stand-in for the host application's coloring attributes: holds a colour.
package org.xith3d.scenegraph;

import org.openmali.vecmath2.Colorf;

public class ColoringAttributes {
	private final Colorf color;

	public ColoringAttributes(Colorf color) {
		this.color = color;
	}
}
