// Stand-in for the host application's CAD polyline: adds itself, with its points, to the container.
package net.dalmedex.icecore.icecad.ice.tree;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public class IceCadPolylineNode {
	private final IceCadBlock block;
	private final ArrayList<Point3f> points;

	public IceCadPolylineNode(IceCadNodeContainer container, IceCadBlock block, ArrayList<Point3f> points) {
		this.block = block;
		this.points = points;
		container.getNodes().add(this);
	}

	public ArrayList<Point3f> getPoints() {
		return points;
	}
}
