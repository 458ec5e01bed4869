// Stand-in for the host application's scene-graph group: keeps its children, renders nothing.
package org.xith3d.scenegraph;

import java.util.ArrayList;
import java.util.List;

public class Group extends Node {
	private final List<Node> children = new ArrayList<Node>();

	public void addChild(Node child) {
		children.add(child);
	}

	public List<Node> getChildren() {
		return children;
	}
}
