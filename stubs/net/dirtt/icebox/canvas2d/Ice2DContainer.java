// Stand-in for the host application's 2D canvas container: keeps its nodes, draws nothing.
package net.dirtt.icebox.canvas2d;

import java.util.ArrayList;
import java.util.List;

public class Ice2DContainer {
	private final List<Ice2DShapeNode> nodes = new ArrayList<Ice2DShapeNode>();

	public void add(Ice2DShapeNode node) {
		nodes.add(node);
		node.container = this;
	}

	public List<Ice2DShapeNode> getNodes() {
		return nodes;
	}
}
