/*
 * Unit tests for SurfaceToken that build a token on a 48 by 24 by 4 Panel from key=value option
 * attributes through token(...). Most tests then solve the Solution and check one output: the
 * tessellated outline, world and parent placement, the 3D model and selection drawing, the 2D
 * elevation node, the CAD polyline, the mesh hole, XML round trips and cloning, menus, depth, or
 * modification notice. JUnit makes a new test instance for each test method, so the solution and
 * panel fields start fresh every time. The panel's face 0 is its front XY plane and face 1 its
 * back, turned half a circle about Y, and many expected numbers follow from that turn.
 */
package com.dalmedex.system.surfacetokens.entities;

import static org.junit.Assert.*;

import com.dalmedex.icebox.icecore.aspects.IceAttributeNameProviderAspect;
import com.dalmedex.icebox.icecore.aspects.IceLocalSpaceAspect;
import com.dalmedex.icebox.icecore.aspects.IceModificationProvisoryAspect;
import com.dalmedex.icebox.icecore.aspects.utilities.NodeAspectUtilities;
import com.dalmedex.polyhedron.mesh.PolyhedronMesh;
import com.dalmedex.system.surfacetokens.ui.actions.AddCutoutChildAction;
import com.dalmedex.system.surfacetokens.utilities.SurfaceTokenUtilities;

import host.Panel;

import java.awt.geom.Rectangle2D;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

import net.dalmedex.icebox.utilities.Node;
import net.dalmedex.icebox.utilities.SolutionUtilities;
import net.dalmedex.icecore.icecad.ice.IceCadIceApp;
import net.dalmedex.icecore.icecad.ice.tree.IceCadBlock;
import net.dalmedex.icecore.icecad.ice.tree.IceCadNodeContainer;
import net.dirtt.icebox.canvas2d.Ice2DContainer;
import net.dirtt.icelib.main.ElevationEntity;
import net.dirtt.icelib.main.OptionObject;
import net.dirtt.icelib.main.Solution;
import net.dirtt.icelib.main.SolutionSetting;
import net.dirtt.icelib.main.TransformableEntity;
import net.dirtt.icelib.main.TypeObject;
import net.dirtt.xmlFiles.XMLWriter;

import org.junit.Test;
import org.xith3d.scenegraph.Group;
import org.xith3d.scenegraph.LineArray;
import org.xith3d.scenegraph.Shape3D;
import org.xith3d.scenegraph.TriangleArray;

public class SurfaceTokenTest {
	/**
	 * A new solution for each test; token(...) adds the panel to it.
	 */
	private Solution solution = new Solution();
	/**
	 * Width 48, height 24, depth 4, so a centred token lies at (24, 12) on either face.
	 */
	private Panel panel = new Panel("panel", 48, 24, 4);

	/** A token made from an option with these key=value attributes, on a 48 by 24 by 4 panel. */
	private SurfaceToken token(String... attributes) {
		// SurfaceToken.class is the entity class that the typed creation below is expected to
		// instantiate.
		TypeObject type = new TypeObject("SurfaceToken_Type", SurfaceToken.class);
		OptionObject option = new OptionObject("SurfaceToken_Type");
		for (String attribute : attributes) {
			// Each string must contain "=", or index 1 throws; a value keeps its spaces but stops
			// at a second "=".
			option.setAttribute(attribute.split("=")[0], attribute.split("=")[1]);
		}
		type.addOption(option);
		// Registered before creation, since creation looks the type up by its id.
		SolutionUtilities.registerType(type);
		// The panel joins the solution on each call, and each test calls token once.
		solution.addEntity(panel);
		// The type id and option id are both SurfaceToken_Type; the generic return is taken as
		// SurfaceToken.
		return NodeAspectUtilities.createTypeableEntityAndAdd(panel, "token", "SurfaceToken_Type", "SurfaceToken_Type");
	}

	/**
	 * Reads the translation column (m03, m13, m23) of a javax.vecmath 4x4 matrix.
	 */
	private static Point3f translation(Matrix4f mat) {
		return new Point3f(mat.m03, mat.m13, mat.m23);
	}

	private static void assertPoint(double x, double y, double z, Point3d actual) {
		// Compares by distance within 1e-4 and reports the expected point on failure.
		assertEquals(new Point3d(x, y, z).toString(), 0.0, actual.distance(new Point3d(x, y, z)), 1e-4);
	}

	@Test
	public void outlineOfACircleFromItsAttributes() {
		SurfaceToken circle = token("SurfaceToken_Type=Circle Cutout", "CutoutDefaultFace=0", "CutoutPathCircleRadius=3");
		solution.solve();
		List<Point3d> points = circle.getTessellatedPointsOfPath();
		// The 24 points go counterclockwise around the panel centre (24, 12): index 6 is a quarter
		// turn on, so radius 3 gives (27, 12) then (24, 15).
		assertEquals(24, points.size());
		assertPoint(27, 12, 0, points.get(0));
		assertPoint(24, 15, 0, points.get(6));
		for (Point3d p : points) {
			assertEquals(3.0, p.distance(new Point3d(24, 12, 0)), 1e-9);
		}
	}

	@Test
	public void solvePlacesTheTokenOnTheBackFaceAndItsChildrenAtItsCentre() {
		SurfaceToken back = token("SurfaceToken_Type=Circle Cutout", "CutoutDefaultFace=1", "CenterOffsetX=2");
		TransformableEntity child = new TransformableEntity("child", null, null);
		// A one-element array lets the lambda record the flag, since lambdas can only capture
		// effectively final locals.
		boolean[] told = { false };
		// The cast gives the lambda its target interface, because putAspect takes any Object.
		child.putAspect(IceModificationProvisoryAspect.class, (IceModificationProvisoryAspect) modified -> told[0] = modified);
		// The child is added before solve, so solving is expected to place it and report a
		// modification.
		back.add(child);
		solution.solve();
		assertEquals(1, back.getSurfaceInfo().getId());
		assertTrue(translation(back.getEntWorldSpaceMatrix()).epsilonEquals(new Point3f(48, 0, -4), 1e-4f));
		assertTrue(child.findAspect(IceLocalSpaceAspect.class) != null && told[0]);
		// CenterOffsetX=2 moves the centre from 24 to 26 in the token's own face space.
		assertEquals(new Point3f(26, 12, 0), translation(child.getEntParentSpaceMatrix()));
		Point3f world = translation(child.getEntWorldSpaceMatrix());
		// Face 1 turns x to -x about Y and moves by (48, 0, -4): x 26 becomes -26 + 48 = 22, and z
		// 0 becomes -4.
		assertTrue(world.toString(), world.epsilonEquals(new Point3f(22, 12, -4), 1e-4f));
		assertEquals(4f, back.getXDimension(), 1e-6);
		// With no depth type set, Z takes the panel's depth of 4, as the depth test below shows.
		assertEquals(4f, back.getZDimension(), 1e-6);
		// Local z of -2 is half of that depth of 4.
		assertTrue(back.getGeometricCenterPointLocal().epsilonEquals(new Point3f(26, 12, -2), 1e-4f));
	}

	@Test
	public void model3DHasFrontAndBackShapesAndDrawingTheSelectedTokenAddsItsOutline() {
		SurfaceToken slot = token("SurfaceToken_Type=Slot Cutout", "CutoutDefaultFace=0");
		solution.solve();
		List<org.xith3d.scenegraph.Node> shapes = slot.get3DModel().getChildren();
		assertEquals(2, shapes.size());
		TriangleArray front = (TriangleArray) ((Shape3D) shapes.get(0)).getGeometry();
		TriangleArray back = (TriangleArray) ((Shape3D) shapes.get(1)).getGeometry();
		// 72 coordinates make 24 triangles.
		assertEquals(3 * 24, front.getCoordinates().length);
		assertEquals(0.025f, front.getCoordinates()[0].getZ(), 1e-6);
		// Each face is drawn 0.025 outside the panel, in front of z = 0 and behind z = -4.
		assertEquals(-4.025f, back.getCoordinates()[0].getZ(), 1e-6);

		Group root = new Group();
		slot.draw3D(root, 0);
		// Unselected, the draw adds only the model node.
		assertEquals(1, root.getChildren().size());
		solution.getSelectedEntities().add(slot);
		// draw3D does not clear root, so this second draw adds the model at index 1 and the
		// selection group at index 2.
		slot.draw3D(root, 0);
		Group selection = (Group) root.getChildren().get(2);
		assertEquals(2, selection.getChildren().size());
		// 52 coordinates make 26 line segments.
		assertEquals(2 * 26, ((LineArray) ((Shape3D) selection.getChildren().get(0)).getGeometry()).getCoordinates().length);
	}

	@Test
	public void elevation2DShapeIsTheOutlineAndRedrawingReplacesIt() {
		SurfaceToken rect = token("SurfaceToken_Type=Rounded Rectangle Cutout", "CutoutDefaultFace=0", "CutoutPathWidth=6");
		solution.solve();
		Ice2DContainer container = new Ice2DContainer();
		rect.draw2DElevation(0, container, false, new SolutionSetting());
		// Drawing twice into one container leaves one node, so a redraw replaces the earlier one.
		rect.draw2DElevation(0, container, false, new SolutionSetting());
		assertEquals(1, container.getNodes().size());
		// Width 6 about centre x 24 spans 21 to 27, and the bounds show a height of 2 about y 12.
		assertEquals(new Rectangle2D.Float(21, 11, 6, 2), container.getNodes().get(0).getShape().getBounds2D());
		// A token built directly and never added to a panel adds nothing to the container.
		new SurfaceToken("hostless", rect.getCurrentType(), rect.getCurrentOption()).draw2DElevation(0, container, false, new SolutionSetting());
		assertEquals(1, container.getNodes().size());
	}

	@Test
	public void cadPolylineIsClosedInElevationSpace() {
		SurfaceToken back = token("SurfaceToken_Type=Polyline Cutout", "CutoutDefaultFace=1");
		solution.solve();
		IceCadNodeContainer container = new IceCadNodeContainer();
		back.drawIceCadElevationDotNet(new ElevationEntity("elevation", panel), new IceCadIceApp(), container, new IceCadBlock(), 0);
		ArrayList<Point3f> points = container.getNodes().get(0).getPoints();
		assertEquals(5, points.size());
		// The CAD polyline repeats its first point at the end, so 5 points hold 4 corners.
		assertEquals(points.get(0), points.get(4));
		assertTrue(points.get(0).toString(), points.get(0).epsilonEquals(new Point3f(22, 14, -4), 1e-4f));
		// As in the 2D case, a token with no host adds no CAD node.
		new SurfaceToken("hostless", back.getCurrentType(), back.getCurrentOption()).drawIceCadElevationDotNet(new ElevationEntity("elevation", panel), new IceCadIceApp(), container, new IceCadBlock(), 0);
		assertEquals(1, container.getNodes().size());
	}

	@Test
	public void meshHoleGetsFaceOutlineInHostSpaceAndDepth() {
		SurfaceToken back = token("SurfaceToken_Type=Polyline Cutout", "CutoutDefaultFace=1",
				"CutoutExtrusionDepthType=Fixed", "CutoutExtrusionDepth=1.5");
		solution.solve();
		PolyhedronMesh mesh = new PolyhedronMesh();
		back.applyCutoutToMesh(mesh);
		PolyhedronMesh.Hole hole = mesh.getHoles().get(0);
		assertEquals(1, hole.faceId);
		assertEquals(1.5f, hole.depth, 1e-6);
		// Unlike the CAD polyline, the mesh outline is not closed: 4 points, first at the same
		// (22, 14, -4).
		assertEquals(4, hole.outline.size());
		assertPoint(22, 14, -4, hole.outline.get(0));
	}

	@Test
	public void savingLoadingAndCloningKeepTheFace() throws Exception {
		SurfaceToken back = token("SurfaceToken_Type=Circle Cutout", "CutoutDefaultFace=1");
		solution.solve();
		StringWriter text = new StringWriter();
		// Token fields and surface info fields go into one writer, and the <e> wrapper below gives
		// the XML the single root element a parser needs.
		back.writeXMLFields(new XMLWriter(text), null);
		back.getSurfaceInfo().writeXMLFields(new XMLWriter(text), null);
		Node node = new Node("<e>" + text + "</e>");

		SurfaceToken loaded = new SurfaceToken("loaded", back.getCurrentType(), back.getCurrentOption());
		// Fields are read before the token joins the panel, and the face id is checked only after
		// the add.
		loaded.setFieldInfoFromXML(node, null, null);
		panel.add(loaded);
		assertEquals(1, loaded.getSurfaceInfo().getId());
		DefaultSurfaceInfo info = new DefaultSurfaceInfo();
		info.setFieldInfoFromXML(node, null, null);
		assertEquals(1, info.getSurfaceFaceId());
		info.setFieldInfoFromXML(new Node("<e/>"), null, null);
		// An element without the face field gives -1.
		assertEquals(-1, info.getSurfaceFaceId());

		SurfaceToken clone = (SurfaceToken) back.clone();
		// The clone must hold its own surface info, with the same face id.
		assertNotSame(back.getSurfaceInfo(), clone.getSurfaceInfo());
		assertEquals(1, clone.getSurfaceInfo().getId());
	}

	@Test
	public void addCutoutAddsATokenChildAndTheMenuStaysBehindTheAuthoringRights() {
		SurfaceToken parent = token("SurfaceToken_Type=Circle Cutout", "CutoutDefaultFace=0");
		solution.solve();
		SurfaceToken cutout = SurfaceTokenUtilities.createAndAddSurfaceToken(parent, parent.getCurrentType());
		// The new cutout token becomes a child of the token it was made from.
		assertSame(parent, cutout.getParent());

		solution.getSelectedEntities().add(parent);
		JPopupMenu menu = new JPopupMenu();
		parent.gatherRightClickActions(solution, menu);
		// With the token selected, gathering right-click actions adds nothing to the menu.
		assertEquals(0, menu.getComponentCount());
		parent.addCutoutSubMenu(menu);
		// Only the component at index 1 is checked for the add-cutout action.
		assertTrue(((JMenuItem) menu.getComponent(1)).getAction() instanceof AddCutoutChildAction);
	}

	@Test
	public void shapeRulesForCornersAlignmentAndCentre() {
		SurfaceToken entity = token("SurfaceToken_Type=Rounded Rectangle Cutout", "CutoutPathCornerRadius=0.000001",
				"CutoutPathAlignment=Top Left", "CenterPointPercentX=0.25", "CenterOffsetY=1");
		// The static form takes the host size 48 by 24 directly and needs no solve; a tiny corner
		// radius leaves just the 4 corners.
		List<Point3d> square = SurfaceToken.getTessellatedPointsOfPath(entity, 48, 24);
		assertEquals(4, square.size());
		// centre (12, 13) moved right and down by half the 2 by 2 size
		assertPoint(14, 13, 0, square.get(0));
		// The square spans x 12 to 14 and y 11 to 13, with x 12 being 0.25 of 48.
		assertPoint(12, 11, 0, square.get(2));
	}

	@Test
	public void depthIsTheHostsWhenInfiniteElseTheAttribute() {
		SurfaceToken infinite = token("SurfaceToken_Type=Circle Cutout", "CutoutExtrusionDepth=2");
		// With no depth type set, depth is the host's 4 and the attribute 2 is ignored.
		assertEquals(4f, infinite.getDepthBasedOnAttributes(panel), 1e-6);
		// The option is changed in place, and the next call reads it again.
		infinite.getCurrentOption().setAttribute("CutoutExtrusionDepthType", "Fixed");
		assertEquals(2f, infinite.getDepthBasedOnAttributes(panel), 1e-6);
	}

	@Test
	public void placementOnlyAndHostRenderedTokensDrawNoCutout() {
		SurfaceToken mark = token("SurfaceToken_Type=Placement Only", "CutoutDefaultFace=0");
		solution.getSelectedEntities().add(mark);
		solution.solve();
		// A placement-only token takes the full panel width of 48 and has an empty model.
		assertEquals(48f, mark.getXDimension(), 1e-6);
		assertTrue(mark.get3DModel().getChildren().isEmpty());
		Group root = new Group();
		mark.draw3D(root, 0);
		// Root index 0 holds the model and index 1 the selection group, whose first shape is the
		// cross.
		Shape3D cross = (Shape3D) ((Group) root.getChildren().get(1)).getChildren().get(0);
		// 4 coordinates make 2 lines.
		assertEquals(4, cross.getGeometry().getCoordinates().length);
		Ice2DContainer container = new Ice2DContainer();
		mark.draw2DElevation(0, container, false, new SolutionSetting());
		assertTrue(container.getNodes().isEmpty());
		TransformableEntity plain = new TransformableEntity("plain", null, null);
		solution.addEntity(plain);
		SurfaceToken hostless = new SurfaceToken("hostless", mark.getCurrentType(), mark.getCurrentOption());
		// Its parent is a plain entity rather than a panel, so the token has no surface host.
		plain.add(hostless);
		solution.getSelectedEntities().add(hostless);
		hostless.draw3D(root, 0);
		// The hostless draw adds indices 2 and 3, and its selection group stays empty.
		assertTrue(((Group) root.getChildren().get(3)).getChildren().isEmpty());

		mark.getCurrentOption().setAttribute("SurfaceToken_Type", "Circle Cutout");
		// Once the host renders tokens, even a circle cutout builds no model, and Y takes the full
		// height of 24.
		panel.setHostRendersSurfaceToken(true);
		solution.solve();
		assertTrue(mark.get3DModel().getChildren().isEmpty());
		assertEquals(24f, mark.getYDimension(), 1e-6);
	}

	@Test
	public void attributeNameProviderRenamesKeys() {
		SurfaceToken circle = token("SurfaceToken_Type=Circle Cutout", "CutoutDefaultFace=0", "HoleRadius=1");
		circle.putAspect(IceAttributeNameProviderAspect.class,
				(IceAttributeNameProviderAspect) key -> key.equals("CutoutPathCircleRadius") ? "HoleRadius" : key);
		solution.solve();
		// Radius 1 puts the first point at 24 + 1 = 25.
		assertPoint(25, 12, 0, circle.getTessellatedPointsOfPath().get(0));
	}

	@Test
	public void modifyingATokenNotifiesItsHost() {
		SurfaceToken circle = token("SurfaceToken_Type=Circle Cutout");
		solution.solve();
		circle.setModified(false);
		// Clearing the token's flag leaves the panel unmodified.
		assertFalse(panel.isModified());
		circle.setModified(true);
		// Setting it passes the change to the host panel.
		assertTrue(panel.isModified());
	}
}
