// Stand-in for the host application's line attributes: holds width, pattern and antialiasing.
package org.xith3d.scenegraph;

import org.jagatoo.opengl.enums.LinePattern;

public class LineAttributes {
	private final float width;
	private final LinePattern pattern;
	private final boolean antialiased;

	public LineAttributes(float width, LinePattern pattern, boolean antialiased) {
		this.width = width;
		this.pattern = pattern;
		this.antialiased = antialiased;
	}
}
