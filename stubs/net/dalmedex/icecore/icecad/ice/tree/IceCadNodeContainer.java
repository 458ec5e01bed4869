// Stand-in for the host application's CAD node container: keeps its nodes, exports nothing.
package net.dalmedex.icecore.icecad.ice.tree;

import java.util.ArrayList;
import java.util.List;

public class IceCadNodeContainer {
	private final List<IceCadPolylineNode> nodes = new ArrayList<IceCadPolylineNode>();

	public List<IceCadPolylineNode> getNodes() {
		return nodes;
	}
}
