// Stand-in for the host application's start: registers a token type from key=value arguments and runs its jobs.
package example;

import com.dalmedex.icebox.icecore.aspects.utilities.NodeAspectUtilities;
import com.dalmedex.polyhedron.mesh.PolyhedronMesh;
import com.dalmedex.system.surfacetokens.entities.SurfaceToken;

import host.Panel;

import javax.vecmath.Matrix4f;

import net.dalmedex.icebox.utilities.SolutionUtilities;
import net.dalmedex.icecore.icecad.ice.IceCadIceApp;
import net.dalmedex.icecore.icecad.ice.tree.IceCadBlock;
import net.dalmedex.icecore.icecad.ice.tree.IceCadNodeContainer;
import net.dirtt.icebox.canvas2d.Ice2DContainer;
import net.dirtt.icelib.main.ElevationEntity;
import net.dirtt.icelib.main.OptionObject;
import net.dirtt.icelib.main.Solution;
import net.dirtt.icelib.main.SolutionSetting;
import net.dirtt.icelib.main.TypeObject;

import org.xith3d.scenegraph.Group;
import org.xith3d.scenegraph.LineArray;
import org.xith3d.scenegraph.Node;
import org.xith3d.scenegraph.Shape3D;

public class SurfaceTokenExample {
	public static void main(String[] args) {
		TypeObject type = new TypeObject("SurfaceToken_Type", SurfaceToken.class);
		OptionObject option = new OptionObject("SurfaceToken_Type");
		option.setAttribute("CutoutDefaultFace", "0");
		for (String arg : args) {
			int split = arg.indexOf('=');
			option.setAttribute(arg.substring(0, split), arg.substring(split + 1));
		}
		type.addOption(option);
		SolutionUtilities.registerType(type);

		Solution solution = new Solution();
		Panel panel = new Panel("panel", 48, 24, 4);
		solution.addEntity(panel);
		SurfaceToken token = NodeAspectUtilities.createTypeableEntityAndAdd(panel, "token", "SurfaceToken_Type", "SurfaceToken_Type");
		solution.getSelectedEntities().add(token);
		solution.solve();

		System.out.println("outline: " + token.getTessellatedPointsOfPath());
		Matrix4f world = token.getEntWorldSpaceMatrix();
		System.out.println("dimensions: " + token.getXDimension() + " x " + token.getYDimension() + " x " + token.getZDimension()
				+ ", world position: (" + world.m03 + ", " + world.m13 + ", " + world.m23 + ")");

		Group root = new Group();
		token.draw3D(root, 0);
		System.out.println("3D view:");
		print3D(root, "  ");

		Ice2DContainer elevation2D = new Ice2DContainer();
		token.draw2DElevation(0, elevation2D, false, new SolutionSetting());
		java.awt.Shape shape2D = elevation2D.getNodes().isEmpty() ? null : elevation2D.getNodes().get(0).getShape();
		System.out.println("2D elevation: " + (shape2D == null ? "nothing" : shape2D.getBounds2D()));

		IceCadNodeContainer cad = new IceCadNodeContainer();
		token.drawIceCadElevationDotNet(new ElevationEntity("elevation", panel), new IceCadIceApp(), cad, new IceCadBlock(), 0);
		System.out.println("CAD polyline: " + (cad.getNodes().isEmpty() ? "nothing"
				: cad.getNodes().get(0).getPoints().size() + " points, first " + cad.getNodes().get(0).getPoints().get(0)));

		PolyhedronMesh mesh = new PolyhedronMesh();
		token.applyCutoutToMesh(mesh);
		System.out.println("mesh hole: " + (mesh.getHoles().isEmpty() ? "none" : "face " + mesh.getHoles().get(0).faceId + ", "
				+ mesh.getHoles().get(0).outline.size() + " points, depth " + mesh.getHoles().get(0).depth));
	}

	private static void print3D(Group group, String indent) {
		for (Node node : group.getChildren()) {
			if (node instanceof Group) {
				System.out.println(indent + "group");
				print3D((Group) node, indent + "  ");
			}
			else {
				Shape3D shape = (Shape3D) node;
				int count = shape.getGeometry().getCoordinates().length;
				System.out.println(indent + (shape.getGeometry() instanceof LineArray ? count / 2 + " lines" : count / 3 + " triangles"));
			}
		}
	}
}
