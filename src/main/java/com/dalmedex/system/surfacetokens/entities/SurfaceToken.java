/*
 * Places a cutout shape (rounded rectangle, slot, circle, polyline or a placement-only marker) on
 * a face of a host entity, driven by option attributes. generatePathBasedOnOption turns those
 * attributes into a MixedPolygon, and its tessellated points feed the 3D model, the yellow
 * selection outline, the 2D elevation path, CAD polylines and the hole cut into a PolyhedronMesh.
 * When a SurfaceTokenHost is found above the token, the layout overrides (calculate, local space,
 * dimensions, geometric center, bounding cube) take their values from that host's surface; without
 * one they defer to TransformableEntity. The target surface is resolved lazily: surfaceInfoId
 * holds a pending id that getSurfaceInfo exchanges for the host's SurfaceInfo object. Attribute
 * names pass through an optional name-provider aspect, so the static helpers work on any
 * EntityObject.
 */
package com.dalmedex.system.surfacetokens.entities;

import static com.dalmedex.system.surfacetokens.SurfaceTokenConstants.*;

import com.dalmedex.dimensions.DimensionNodeUtilities;
import com.dalmedex.dimensions.aspect.DimensionNodeHostAspect;
import com.dalmedex.icebox.icecore.aspects.IceAttributeNameProviderAspect;
import com.dalmedex.icebox.icecore.aspects.IceLocalSpaceAspect;
import com.dalmedex.icebox.icecore.aspects.IceModificationProvisoryAspect;
import com.dalmedex.icebox.icecore.aspects.IceUnfoldableElevationAspect;
import com.dalmedex.icebox.icecore.aspects.utilities.EntityClassFilter;
import com.dalmedex.icebox.icecore.aspects.utilities.NodeAspectUtilities;
import com.dalmedex.icebox.icecore.entity.IceEntity;
import com.dalmedex.icebox.icecore.entity.MutableTreeNodeEntity;
import com.dalmedex.polyhedron.mesh.PolyhedronMesh;
import com.dalmedex.system.surfacetokens.aspects.SurfaceTokenChildLocalSpaceAspect;
import com.dalmedex.system.surfacetokens.mixedpolygons.ArcSegment;
import com.dalmedex.system.surfacetokens.mixedpolygons.LineSegment;
import com.dalmedex.system.surfacetokens.mixedpolygons.MixedPolygon;
import com.dalmedex.system.surfacetokens.mixedpolygons.ParseUtilities;
import com.dalmedex.system.surfacetokens.ui.actions.AddCutoutChildAction;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.vecmath.Matrix4d;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import net.dirtt.icebox.canvas2d.Ice2DContainer;
import net.dirtt.icebox.canvas2d.Ice2DShapeNode;
import net.dirtt.icebox.ice3dviewer.Ice3dAppearance;
import net.dirtt.icelib.constants.IceBoxConfiguration;
import net.dirtt.icelib.main.BoundingCube;
import net.dirtt.icelib.main.ElevationEntity;
import net.dirtt.icelib.main.EntityObject;
import net.dirtt.icelib.main.OptionObject;
import net.dirtt.icelib.main.Solution;
import net.dirtt.icelib.main.SolutionSetting;
import net.dirtt.icelib.main.TransformableEntity;
import net.dirtt.icelib.main.TypeObject;
import net.dirtt.utilities.MathUtilities;
import net.dirtt.utilities.PersistentFileManager;
import net.dirtt.utilities.SnapshotVector;
import net.dirtt.utilities.Utility3D;
import net.dirtt.xmlFiles.XMLWriter;
import net.dirtt.xmlFiles.XmlFileUtilities;
import net.dalmedex.icebox.utilities.Node;
import net.dalmedex.icecore.basemodule.interfaces.lightweight.Selectable;
import net.dalmedex.icecore.icecad.ice.IceCadIceApp;
import net.dalmedex.icecore.icecad.ice.tree.IceCadBlock;
import net.dalmedex.icecore.icecad.ice.tree.IceCadNodeContainer;
import net.dalmedex.icecore.icecad.ice.tree.IceCadPolylineNode;
import net.dalmedex.vecmath.MathLibraryConversions;

import org.jagatoo.opengl.enums.LinePattern;
import org.jagatoo.opengl.enums.TestFunction;
import org.openmali.vecmath2.Colorf;
import org.xith3d.scenegraph.Appearance;
import org.xith3d.scenegraph.Group;
import org.xith3d.scenegraph.LineArray;
import org.xith3d.scenegraph.LineAttributes;
import org.xith3d.scenegraph.Shape3D;

public class SurfaceToken extends TransformableEntity {

	/**
	 * One shared instance, not one per token: primeLocalSpacesOfChildren attaches this same object
	 * to every non-token child that lacks a local-space aspect.
	 */
	private static SurfaceTokenChildLocalSpaceAspect surfaceTokenChildLocalSpaceAspect = new SurfaceTokenChildLocalSpaceAspect();

	/**
	 * The resolved surface object, or null before resolution; read it through getSurfaceInfo so
	 * that a pending id is applied first.
	 */
	private SurfaceInfo surfaceInfo = null;
	/**
	 * Pending surface id, with -1 meaning nothing pending. It is set by XML loading, by
	 * initializeSurfaceInfoId or by the default-face attribute in solve, and validateIds clears it
	 * back to -1 once a host is available.
	 */
	private int surfaceInfoId = -1;

	public SurfaceToken(String id, TypeObject newType, OptionObject newOption){
		super(id, newType, newOption);
	}

	/**
	 * The surface info is cloned rather than shared. Because getSurfaceInfo runs validateIds
	 * first, a token that has a host resolves its pending id before the copy, so the clone
	 * receives the resolved object and an id of -1.
	 */
	public SurfaceToken buildClone(SurfaceToken newObject){
		super.buildClone(newObject);

		if(getSurfaceInfo() != null){
			newObject.setSurfaceInfo((SurfaceInfo)getSurfaceInfo().clone());
		}

		newObject.surfaceInfoId = surfaceInfoId;

		return newObject;
	}

	protected void createAspects(){
		super.createAspects();
	}

	private void setSurfaceInfo(SurfaceInfo newSurfaceInfo) {
		this.surfaceInfo = newSurfaceInfo;
	}

	public Object clone(){
		return buildClone(new SurfaceToken(getId(), currentType, currentOption));
	}

	/**
	 * The cutout entry appears only when catalog authoring is enabled, this token is the first
	 * selected entity, and its direct parent (not merely some ancestor) is a SurfaceTokenHost. A
	 * token nested under another entity therefore gets no cutout submenu.
	 */
	public void gatherRightClickActions(Solution solution, JPopupMenu rightClickMenu){
		super.gatherRightClickActions(solution, rightClickMenu);

		if(IceBoxConfiguration.isCatalogAuthorsEnabledAndAuthorsRightNotRevoked()){
			SnapshotVector<Selectable> allSelected = solution.getSelectedEntities();
			if(!allSelected.isEmpty()) {

				Selectable selected = allSelected.get(0);
				if(selected == this) {

					IceEntity directParent = NodeAspectUtilities.getParent(this);
					if(directParent instanceof SurfaceTokenHost) {
						addCutoutSubMenu(rightClickMenu);
					}
				}
			}
		}
	}

	public void addCutoutSubMenu(JPopupMenu rightClickMenu) {
		rightClickMenu.addSeparator();
		rightClickMenu.add(new AddCutoutChildAction(this));
	}

	/**
	 * Front outline only; the reciprocated variant is used separately for the back-side outline in
	 * addSelectionEntitiesToGroup.
	 */
	public ArrayList<Point3d> getTessellatedPointsOfPath() { return getTessellatedPointsOfPath(false); }

	/**
	 * Returns null when there is no host. Otherwise the surface size comes from the host for this
	 * token's surface, and the depth comes from the attribute rules in getDepthBasedOnAttributes.
	 */
	protected ArrayList<Point3d> getTessellatedPointsOfPath(boolean reciprocated) {
		ArrayList<Point3d> points = null;

		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){
			double depth = getDepthBasedOnAttributes(host);
			points = getTessellatedPointsOfPath(this, host.getXSurfaceDimension(getSurfaceInfo()), host.getYSurfaceDimension(getSurfaceInfo()), depth, reciprocated);
		}

		return points;
	}

	/**
	 * Convenience form for callers without a host or depth: it passes -1.0 as the depth and asks
	 * for no reciprocation.
	 */
	public static ArrayList<Point3d> getTessellatedPointsOfPath(EntityObject entity, double surfaceXDim, double surfaceYDim){
		return getTessellatedPointsOfPath(entity, surfaceXDim, surfaceYDim, -1.0, false);
	}

	/**
	 * Derives the unaligned center from the percent and offset attributes. Any alignment shift
	 * happens later, inside generatePathBasedOnOption.
	 */
	public static ArrayList<Point3d> getTessellatedPointsOfPath(EntityObject entity, double surfaceXDim, double surfaceYDim, double depth, boolean reciprocated){
		Point3d center = calculateCenterBasedOnAttributes(entity, surfaceXDim, surfaceYDim);

		return getTessellatedPointsOfPath(entity, center, surfaceXDim, surfaceYDim, depth, reciprocated);
	}

	/**
	 * The result is null only when no polygon is produced; an unrecognised token type yields an
	 * empty polygon, whose tessellation is left to MixedPolygon.
	 */
	public static ArrayList<Point3d> getTessellatedPointsOfPath(EntityObject entity, Point3d center, double surfaceXDim, double surfaceYDim, double depth, boolean reciprocated){
		ArrayList<Point3d> points = null;

		MixedPolygon p = generatePathBasedOnOption(entity, center, surfaceXDim, surfaceYDim);
		if(p != null){
			points =  p.getTessellatedPoints(reciprocated, depth);
		}

		return points;
	}

	public SurfaceTokenHost getSurfaceTokenHost() {
		return getParent(new SurfaceTokenHostFilter());
	}

	/**
	 * Returns an empty group when there is no host or when the host draws the token itself, and
	 * the superclass model for placement-only tokens. Otherwise it holds the front face shape plus
	 * a reciprocated shape offset by the attribute depth. calculateBoundingCube measures this
	 * group, so any change here also changes the token's bounds.
	 */
	public Group get3DModel() {
		Group group = new Group();

		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null && !host.hostRendersSurfaceToken()){

			if(isPlacementOnly()){
				return super.get3DModel();
			}

			double surfaceXDim = host.getXSurfaceDimension(getSurfaceInfo());
			double surfaceYDim = host.getYSurfaceDimension(getSurfaceInfo());

			Point3d center = calculateCenterBasedOnAttributes(this, surfaceXDim, surfaceYDim);

			MixedPolygon p = generatePathBasedOnOption(this, center, surfaceXDim, surfaceYDim);
			if(p != null) {
				Shape3D shape = p.getShapeFromPolygon();
				if(shape != null) {
					group.addChild(shape);
				}

				float depth = getDepthBasedOnAttributes(host);

				Shape3D recip = p.getReciprocatedShapePolygon(depth);
				if(recip != null) {
					group.addChild(recip);
				}
			}
		}

		return group;
	}

	/**
	 * Each axis is a fraction of the surface size plus a fixed offset, while z comes from the
	 * offset alone. Example: percentX 0.5 on a 100-wide surface with offsetX 2 gives x = 52. A new
	 * Point3d is returned, so callers may mutate it freely.
	 */
	public static Point3d calculateCenterBasedOnAttributes(EntityObject entity, double surfaceXDim, double surfaceYDim) {

		double percentX = entity.getAttributeValueAsFloat(getAttributeKey(entity, SURFACE_TOKEN_CENTER_POINT_PERCENT_X), DEFAULT_SURFACE_TOKEN_CENTER_POINT_PERCENT_X);
		double percentY = entity.getAttributeValueAsFloat(getAttributeKey(entity, SURFACE_TOKEN_CENTER_POINT_PERCENT_Y), DEFAULT_SURFACE_TOKEN_CENTER_POINT_PERCENT_Y);

		double offsetX = entity.getAttributeValueAsFloat(getAttributeKey(entity, SURFACE_TOKEN_CENTER_OFFSET_X), DEFAULT_CENTER_OFFSET_X);
		double offsetY = entity.getAttributeValueAsFloat(getAttributeKey(entity, SURFACE_TOKEN_CENTER_OFFSET_Y), DEFAULT_CENTER_OFFSET_Y);
		double offsetZ = entity.getAttributeValueAsFloat(getAttributeKey(entity, SURFACE_TOKEN_CENTER_OFFSET_Z), DEFAULT_CENTER_OFFSET_Z);

		Point3d center = new Point3d();
		center.x = percentX * surfaceXDim + offsetX;
		center.y = percentY * surfaceYDim + offsetY;
		center.z = offsetZ;

		return center;
	}

	/**
	 * After normal drawing, the dimension debug geometry is drawn only when a
	 * DimensionNodeHostAspect is attached.
	 */
	public void draw3D(Group view3dRoot, int listenerId){
		super.draw3D(view3dRoot, listenerId);
		DimensionNodeHostAspect aspect = (DimensionNodeHostAspect)findAspect(DimensionNodeHostAspect.class);
		if(aspect != null) {
			DimensionNodeUtilities.drawDimensionDebug(aspect);
		}
	}

	protected boolean allowAddtionalSelectionEntities(){
		return true;
	}

	public boolean allowEmptyIceBranch() { return true; }

	/**
	 * Placement-only tokens have no outline, so a cross of two segments is drawn at the center
	 * instead. LineArray consumes the four points in pairs, giving a horizontal and a vertical
	 * stroke. Every other token gets outlines for both the front path and the reciprocated path,
	 * each skipped when its points are null.
	 */
	protected void addSelectionEntitiesToGroup(Group group, Matrix4f mat){
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(isPlacementOnly() && host != null){
			double surfaceXDim = host.getXSurfaceDimension(getSurfaceInfo());
			double surfaceYDim = host.getYSurfaceDimension(getSurfaceInfo());

			Point3d center = calculateCenterBasedOnAttributes(this, surfaceXDim, surfaceYDim);

			ArrayList<Point3d> lineList = new ArrayList<Point3d>();
			// Half-length of each arm, so the cross spans 4 units. Example: at center (52, 30) the
			// horizontal stroke runs from (50, 30) to (54, 30).
			double size = 2.0;

			Point3d temp = new Point3d();
			temp.set(center);
			temp.add(new Point3d(-size, 0.0, 0.0));
			lineList.add(temp);

			temp = new Point3d();
			temp.set(center);
			temp.add(new Point3d(size, 0.0, 0.0));
			lineList.add(temp);

			temp = new Point3d();
			temp.set(center);
			temp.add(new Point3d(0.0, - size, 0.0));
			lineList.add(temp);

			temp = new Point3d();
			temp.set(center);
			temp.add(new Point3d(0.0, size, 0.0));
			lineList.add(temp);

			LineArray la = new LineArray(lineList.size());
			la.setCoordinates(0, MathLibraryConversions.toXithListPoint3f(lineList));

			Appearance app = new Appearance();
			app.setLineAttributes(new LineAttributes(4.0f, LinePattern.DASHED_DOTTED, true));
			app.setColoringAttributes(Ice3dAppearance.getNewOrExistingColoringAttributes(Colorf.YELLOW));
			app.setRenderingAttributes(Ice3dAppearance.getNewOrExistingRenderingAttributes(false, false, 0.0f, TestFunction.ALWAYS));

			Shape3D shape = new Shape3D(la);
			shape.setAppearance(app);

			group.addChild(shape);
		}
		else{

			ArrayList<Point3d> points = getTessellatedPointsOfPath();
			if(points != null){
				addLineShapeFromPathPoints(group, points);
			}

			points = getTessellatedPointsOfPath(true);
			if(points != null){
				addLineShapeFromPathPoints(group, points);
			}
		}
	}

	/**
	 * Each point is paired with its successor, and the modulo wraps the last point back to the
	 * first, so n points give n segments and 2n vertices. Example: points 0, 1, 2 become segments
	 * 0-1, 1-2 and 2-0. An empty list yields a zero-length LineArray. The appearance matches the
	 * placement cross.
	 */
	public static void addLineShapeFromPathPoints(Group group, ArrayList<Point3d> points){
		ArrayList<Point3d> lineList = new ArrayList<Point3d>();
		for(int i = 0; i < points.size(); i++) {
			Point3d current = points.get(i);
			Point3d next = points.get((i+1)%points.size());
			lineList.add(current);
			lineList.add(next);
		}

		LineArray la = new LineArray(lineList.size());
		la.setCoordinates(0, MathLibraryConversions.toXithListPoint3f(lineList));

		Appearance app = new Appearance();
		app.setLineAttributes(new LineAttributes(4.0f, LinePattern.DASHED_DOTTED, true));
		app.setColoringAttributes(Ice3dAppearance.getNewOrExistingColoringAttributes(Colorf.YELLOW));
		app.setRenderingAttributes(Ice3dAppearance.getNewOrExistingRenderingAttributes(false, false, 0.0f, TestFunction.ALWAYS));

		Shape3D shape = new Shape3D(la);
		shape.setAppearance(app);

		group.addChild(shape);
	}

	/**
	 * Holds the node added by the previous draw2DElevation call, so that the next call can detach
	 * it before adding a replacement rather than stacking duplicates.
	 */
	private Ice2DShapeNode shapeNode = null;

	/**
	 * The old node is always removed and the field cleared, even when nothing new is drawn, so a
	 * token that becomes hidden, placement-only, unhosted or host-rendered disappears from the
	 * elevation.
	 */
	public void draw2DElevation(int listenerId, Ice2DContainer rootNode, boolean isDrawTile, SolutionSetting currentSolutionSettings){
		super.draw2DElevation(listenerId, rootNode, isDrawTile, currentSolutionSettings);

		if(shapeNode != null){
			shapeNode.removeFromParent();
		}
		shapeNode = null;

		SurfaceTokenHost host = getSurfaceTokenHost();
		if(isElevationVisible() && !isPlacementOnly() && host != null && !host.hostRendersSurfaceToken()){

			// The cutout path is built in the token's local surface coordinates, so the node is
			// given the entity's world matrix to place it.
			Matrix4f paintingTransform = new Matrix4f(getEntWorldSpaceMatrix());

			// getSurfaceTokenCutoutShape returns null when fewer than three points exist; that
			// value is passed to the node as is.
			Shape shape = getSurfaceTokenCutoutShape();
			shapeNode = new Ice2DShapeNode(getLayerName(), this, paintingTransform, shape);
			shapeNode.setFillOpacity(0.9f);
			shapeNode.setFillColor(new Color(MixedPolygon.DEFAULT_HOLE_COLOR.r(),
					MixedPolygon.DEFAULT_HOLE_COLOR.g(), MixedPolygon.DEFAULT_HOLE_COLOR.b()));
			shapeNode.setSelectable(true);

			rootNode.add(shapeNode);
		}
	}

	@Override
	public void drawIceCadElevationDotNet(ElevationEntity elevation, IceCadIceApp iceCadIceApp, IceCadNodeContainer nodeContainer, IceCadBlock elevationBlock, int listenerId) {
		super.drawIceCadElevationDotNet(elevation, iceCadIceApp, nodeContainer, elevationBlock, listenerId);

		SurfaceTokenHost host = getSurfaceTokenHost();
		// Drawn under the same conditions as the 2D elevation path, plus the elevation's own
		// shouldDrawCadElevation check.
		if(shouldDrawCadElevation(elevation) && !isPlacementOnly() && host != null && !host.hostRendersSurfaceToken()){

			ArrayList<Point3d> tessPoints = getTessellatedPointsOfPath();

			// At least three points are needed to enclose an area; shorter outlines produce no
			// polyline.
			if(tessPoints != null && tessPoints.size() >= 3){
				ArrayList<Point3f> points = new ArrayList<Point3f>(tessPoints.size());

				Matrix4f elevationSpaceCorrection = getElevationSpaceCorrectionMatrix(elevation);

				IceUnfoldableElevationAspect unfoldableAspect = (IceUnfoldableElevationAspect)elevation.findAspect(IceUnfoldableElevationAspect.class);

				// The composite is applied right to left to each point: world matrix first, then,
				// for ordinary elevations, the inverse owner matrix, then the elevation
				// correction. Unfoldable elevations skip the owner inverse.
				Matrix4f mat = new Matrix4f();
				mat.setIdentity();
				if(unfoldableAspect != null){
					mat.mul(elevationSpaceCorrection);
					mat.mul(getEntWorldSpaceMatrix());
				}
				else{
					Matrix4f ownerInvert = new Matrix4f(elevation.getElevationOwnerMatrix());
					ownerInvert.invert();

					mat.mul(elevationSpaceCorrection);
					mat.mul(ownerInvert);
					mat.mul(getEntWorldSpaceMatrix());
				}

				// the first point is repeated at the end to close the polyline
				for(int i = 0; i <= tessPoints.size(); i++) {
					// Points are copied into new Point3f objects before transforming, so the
					// tessellated list is left untouched. The loop runs size + 1 times, so 4
					// points give 5, the last equal to the first.
					points.add(new Point3f(tessPoints.get(i%tessPoints.size())));
					mat.transform(points.get(i));
				}

				new IceCadPolylineNode(nodeContainer, elevationBlock, points);
			}
		}
	}

	/**
	 * Builds a closed 2D path from the x and y of the tessellated points, dropping z. It returns
	 * null when there is no host or fewer than three points.
	 */
	private Shape getSurfaceTokenCutoutShape() {
		Path2D.Float drawShape = null;

		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){
			ArrayList<Point3d> tessPoints = getTessellatedPointsOfPath();

			if(tessPoints != null && tessPoints.size() >= 3){

				drawShape = new Path2D.Float();
				for(int i = 0; i < tessPoints.size(); i++) {
					Point3d point = tessPoints.get(i);
					if(i == 0) {
						drawShape.moveTo(point.x, point.y);
					}
					else {
						drawShape.lineTo(point.x, point.y);
					}
				}
				drawShape.closePath();
			}
		}

		return drawShape;
	}

	/**
	 * draw2DElevation checks this before drawing the cutout path.
	 */
	protected boolean isElevationVisible() { return true; }

	/**
	 * Option refresh, child type validation and default-face seeding happen only when the token is
	 * modified. Child local-space priming runs on every solve and always before super.solve.
	 */
	public void solve(){
		if(isModified()){
			modifyCurrentOption();

			// Child types are validated for every token type except the one whose id equals
			// SURFACE_TOKEN_TYPE.
			if(!getCurrentType().getId().equals(SURFACE_TOKEN_TYPE)){
				validateChildTypes();
			}

			// The default face is used only when no surface is pending or resolved. A missing
			// attribute leaves the id at -1.
			if(surfaceInfoId == -1 && surfaceInfo == null){
				int defaultFace = getAttributeValueAsInt(getAttributeKey(this, CUTOUT_DEFAULT_FACE), -1);

				surfaceInfoId = defaultFace;
			}
		}

		primeLocalSpacesOfChildren();

		super.solve();
	}

	/**
	 * Nested SurfaceTokens are left alone, since they compute their own local space. Any other
	 * child without a local-space aspect gets the shared aspect and is flagged modified, when it
	 * has a provisory aspect, so it recalculates under that aspect. Children that already have a
	 * local-space aspect are not touched.
	 */
	private void primeLocalSpacesOfChildren(){
		Iterator<MutableTreeNodeEntity> children = NodeAspectUtilities.getFilteredChildren(this, new EntityClassFilter(MutableTreeNodeEntity.class)).iterator();
		while(children.hasNext()){
			MutableTreeNodeEntity child = children.next();
			if(child instanceof SurfaceToken){

			}
			else{
				IceLocalSpaceAspect existingLocalSpace = (IceLocalSpaceAspect)child.findAspect(IceLocalSpaceAspect.class);

				if(existingLocalSpace == null){
					child.putAspect(IceLocalSpaceAspect.class, surfaceTokenChildLocalSpaceAspect);

					IceModificationProvisoryAspect modAspect = (IceModificationProvisoryAspect)child.findAspect(IceModificationProvisoryAspect.class);
					if(modAspect != null){
						modAspect.setModified(true);
					}
				}
			}
		}
	}

	/**
	 * Runs when an id is pending or nothing is resolved yet. With a host, the id, including -1, is
	 * looked up on the host and replaces any current surfaceInfo, then the pending id is cleared.
	 * Without a host nothing changes, so the id stays pending until one appears.
	 */
	private void validateIds(){
		if(surfaceInfoId != -1 || surfaceInfo == null){
			SurfaceTokenHost host = getSurfaceTokenHost();
			if(host != null){
				setSurfaceInfo(host.getSurfaceInfo(surfaceInfoId));
				surfaceInfoId = -1;
			}
		}
	}

	/**
	 * Hosted tokens follow their own calculation order. For tokens that draw their own geometry,
	 * the bounding cube is measured from the 3D model right after the local-space matrices, ahead
	 * of named data. The dimension and geometric-center overrides read that cube in this case.
	 * Host-rendered or placement-only tokens instead compute it through the superclass after the
	 * bounding rect.
	 */
	public void calculate(){
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){

			calculateLocalSpace();
			calculateEntityParentSpaceMatrix();

			if(!host.hostRendersSurfaceToken() && !isPlacementOnly()){
				calculateBoundingCube();
			}

			calculateDimensionsCenterPoint();


			calculateNamedData();
			calculateBoundingRect();

			if(host.hostRendersSurfaceToken() || isPlacementOnly()){
				calculateBoundingCube();
			}

			calculateShape();
			calculateAllAssetTransforms();
		}
		else{
			super.calculate();
		}
	}

	/**
	 * Bounds come from the token's own 3D model. Its z extent is then pulled in from both ends by
	 * the floating distance: upper z is lowered and lower z is raised by that same amount.
	 */
	public void calculateBoundingCube(){
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null && !host.hostRendersSurfaceToken() && !isPlacementOnly()){
			BoundingCube tempBC = Utility3D.calculateBoundingCube(this.get3DModel(), false, false);
			Point3f tempUpper = MathLibraryConversions.toJavaPoint3f(tempBC.getUpper());
			Point3f tempLower = MathLibraryConversions.toJavaPoint3f(tempBC.getLower());
			tempUpper.z -= MixedPolygon.ARBITRARY_SURFACE_FLOATING_DISTANCE;
			tempLower.z += MixedPolygon.ARBITRARY_SURFACE_FLOATING_DISTANCE;
			this.boundingCube.setLower(tempLower);
			this.boundingCube.setUpper(tempUpper);
		}
		else{
			super.calculateBoundingCube();
		}
	}

	/**
	 * Reads the token type from the current option rather than through entity attributes. A
	 * missing attribute falls back to "None", which never matches, so the answer is false.
	 */
	private boolean isPlacementOnly(){
		String type = currentOption.getAttributeValueAsString(getAttributeKey(this, SURFACE_TOKEN_TYPE), "None");

		if(type.equals(SURFACE_TOKEN_PLACEMENT_ONLY)){
			return true;
		}

		return false;
	}

	/**
	 * The base placement is the host's transform into surface space, or identity when the host
	 * returns none. When the token sits under an intermediate entity, that entity's matrix up to
	 * the host is inverted and premultiplied, so the result is relative to the direct parent.
	 * Origin and rotation, including negative scale, are then taken from the matrix.
	 */
	public void calculateLocalSpace(){
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){
			Matrix4d mat = host.getTransformToSurfaceSpace(getSurfaceInfo());
			if(mat == null){
				mat = new Matrix4d();
				mat.setIdentity();
			}

			IceEntity directParent = NodeAspectUtilities.getParent(this);
			if(directParent != host && directParent instanceof EntityObject){
				Matrix4d parentMat = Utility3D.getMatrixUpToEntityOfClass((EntityObject)directParent, SurfaceTokenHost.class);

				parentMat.invert();
				parentMat.mul(mat);

				mat = parentMat;
			}

			Point3d origin = new Point3d();
			mat.transform(origin);
			this.setBasePoint(new Point3f(origin));

			Vector3d rotation = new Vector3d();
			MathUtilities.extractVectorsFromMatrixIncludingNegativeScale(mat, null, rotation, null);
			this.setRotationVector(new Vector3f(rotation));
		}
		else{
			super.calculateLocalSpace();
		}
	}

	/**
	 * Host-rendered and placement-only tokens take the full surface size for x and y; other tokens
	 * take the extents of their bounding cube. In both cases z is the attribute depth.
	 */
	protected void calculateDimensions() {
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){
			if(host.hostRendersSurfaceToken() || isPlacementOnly()){
				this.setXDimension((float)host.getXSurfaceDimension(getSurfaceInfo()));
				this.setYDimension((float)host.getYSurfaceDimension(getSurfaceInfo()));
			}
			else{
				org.openmali.vecmath2.Point3f tempUpper = this.boundingCube.getUpper();
				org.openmali.vecmath2.Point3f tempLower = this.boundingCube.getLower();
				this.setXDimension(tempUpper.getX()-tempLower.getX());
				this.setYDimension(tempUpper.getY()-tempLower.getY());
			}

			float depth = getDepthBasedOnAttributes(host);
			this.setZDimension(depth);
		}
		else{
			super.calculateDimensions();
		}
	}

	/**
	 * For surface-sized tokens the center lies half a depth behind the surface. Example: 100 x 50
	 * with depth 2 gives (50, 25, -1). Otherwise the center is the midpoint of the bounding cube.
	 */
	protected void calculateGeometricCenter(){
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){
			if(host.hostRendersSurfaceToken() || isPlacementOnly()){
				this.setGeometricCenterPointLocal(new Point3f(getXDimension()/2f,getYDimension()/2f,-getZDimension()/2f));
			}
			else{
				org.openmali.vecmath2.Point3f tempUpper = this.boundingCube.getUpper();
				org.openmali.vecmath2.Point3f tempLower = this.boundingCube.getLower();
				this.setGeometricCenterPointLocal(new Point3f((tempUpper.getX()+tempLower.getX())/2f, (tempUpper.getY()+tempLower.getY())/2f, (tempUpper.getZ()+tempLower.getZ())/2f));
			}
		}
		else{
			super.calculateGeometricCenter();
		}
	}

	protected void calculateDimensionsCenterPoint() {
		super.calculateDimensionsCenterPoint();
	}

	/**
	 * With no depth type set, the infinite type applies and the host's surface depth is used. Any
	 * other type reads the explicit depth attribute, which defaults to 1.0.
	 */
	protected float getDepthBasedOnAttributes(SurfaceTokenHost host) {
		String depthType = getAttributeValueAsString(getAttributeKey(this, CUTOUT_EXTRUSION_DEPTH_TYPE), CUTOUT_EXTRUSION_DEPTH_TYPE_INFINITE);

		float depth;
		if(depthType.equals(CUTOUT_EXTRUSION_DEPTH_TYPE_INFINITE)){
			depth = (float)host.getZSurfaceDepthDimension(getSurfaceInfo());
		}
		else {
			depth = getAttributeValueAsFloat(getAttributeKey(this, CUTOUT_EXTRUSION_DEPTH), 1.0f);
		}

		return depth;
	}

	/**
	 * Builds the outline as alternating points and segments, each segment joining the point before
	 * it to the point after it, the last one wrapping to the first. Arc segments carry their arc
	 * center. Rounded rectangles and circles shift the passed center in place through alignCutout,
	 * so callers must pass a point they own. Unknown types return an empty polygon.
	 */
	public static MixedPolygon generatePathBasedOnOption(EntityObject entity, Point3d center, double surfaceXDim, double surfaceYDim) {
		MixedPolygon path = new MixedPolygon();

		OptionObject option = entity.getCurrentOption();
		String tokenType = option.getAttributeValueAsString(getAttributeKey(entity, SURFACE_TOKEN_TYPE), "None");

		if(tokenType.equals(CUTOUT_ROUNDED_RECT)){
			double width = entity.getAttributeValueAsFloat(getAttributeKey(entity, CUTOUT_PATH_WIDTH), DEFAULT_CUTOUT_PATH_WIDTH);
			double height = entity.getAttributeValueAsFloat(getAttributeKey(entity, CUTOUT_PATH_HEIGHT), DEFAULT_CUTOUT_PATH_HEIGHT);
			double radius = entity.getAttributeValueAsFloat(getAttributeKey(entity, CUTOUT_PATH_CORNER_RADIUS), DEFAULT_CUTOUT_RECTANGLE_RADIUS);

			alignCutout(entity, center, width /2.0, height/2.0);

			// Radii below SMALLEST_RADIUS are treated as zero and the arcs are skipped. The
			// outline then reduces to the four corners a, b, d, f joined by four lines.
			boolean hasRoundedCorners = radius >= SMALLEST_RADIUS;

			if(!hasRoundedCorners){
				radius = 0.0;
			}

			//top edge
			//Point3d a
			Point3d temp = new Point3d();
			// Traversal runs counterclockwise from the top right. Example: center (0, 0), 10 x 6,
			// radius 1 gives a (4, 3), b (-4, 3), c (-5, 2), d (-5, -2), e (-4, -3), f (4, -3), g
			// (5, -2), h (5, 2), with arc centers (-4, 2), (-4, -2), (4, -2) and (4, 2).
			temp.x = center.x + width/2.0 - radius;
			temp.y = center.y + height/2.0;
			path.addPoint(temp);

			//LS a-b
			path.addSegment(new LineSegment());

			//Point3d b
			temp = new Point3d();
			temp.x = center.x - width/2.0 + radius;
			temp.y = center.y + height/2.0;
			path.addPoint(temp);

			if(hasRoundedCorners){
				//AS b-c
				temp = new Point3d();
				temp.x = center.x - width/2.0;
				temp.y = center.y + height/2.0 - radius;

				Point3d radCenter = new Point3d();
				radCenter.x = center.x - width/2.0 + radius;
				radCenter.y = center.y + height/2.0 - radius;

				path.addSegment(new ArcSegment(new Point3d(radCenter)));

				//Point3d c
				path.addPoint(temp);
			}

			//LS c-d
			path.addSegment(new LineSegment());

			//Point3d d
			temp = new Point3d();
			temp.x = center.x - width/2.0;
			temp.y = center.y  - height/2.0 + radius;

			path.addPoint(temp);

			if(hasRoundedCorners){
				//AS d-e
				temp = new Point3d();
				temp.x = center.x - width/2.0 + radius;
				temp.y = center.y  - height/2.0;

				Point3d radCenter = new Point3d();
				radCenter.x = center.x - width/2.0 + radius;
				radCenter.y = center.y  - height/2.0 + radius;

				path.addSegment(new ArcSegment(new Point3d(radCenter)));

				//Point3d e
				path.addPoint(temp);
			}

			//LS e-f
			path.addSegment(new LineSegment());

			//Point3d f
			temp = new Point3d();
			temp.x = center.x + width/2.0 - radius;
			temp.y = center.y - height/2.0;

			path.addPoint(temp);

			if(hasRoundedCorners){
				//Point3d g
				temp = new Point3d();
				temp.x = center.x + width/2.0;
				temp.y = center.y - height/2.0 + radius;

				Point3d radCenter = new Point3d();
				radCenter.x = center.x + width/2.0 - radius;
				radCenter.y = center.y - height/2.0 + radius;

				//AS f-g
				path.addSegment(new ArcSegment(new Point3d(radCenter)));

				//Point3d g
				path.addPoint(temp);
			}

			//LS g-a
			path.addSegment(new LineSegment());

			// The final arc has no closing point of its own; it ends at point a through the
			// polygon's wrap-around.
			if(hasRoundedCorners){

				//Point3d h
				temp = new Point3d();
				temp.x = center.x + width/2.0;
				temp.y = center.y + height/2.0 - radius;

				path.addPoint(temp);

				Point3d radCenter = new Point3d();
				radCenter.x = center.x + width/2.0 - radius;
				radCenter.y = center.y + height/2.0 - radius;

				//AS h-a
				path.addSegment(new ArcSegment(new Point3d(radCenter)));
			}
		}
		else if(tokenType.equals(CUTOUT_SLOT)){

			String start = entity.getAttributeValueAsString(getAttributeKey(entity, SLOT_CUTOUT_START_POINT), DEFAULT_SLOT_CUTOUT_START_POINT);
			String end = entity.getAttributeValueAsString(getAttributeKey(entity, SLOT_CUTOUT_END_POINT), DEFAULT_SLOT_CUTOUT_END_POINT);
			double radius = entity.getAttributeValueAsFloat(getAttributeKey(entity, CUTOUT_PATH_SLOT_RADIUS), DEFAULT_CUTOUT_SLOT_RADIUS);

			// Slot ends are parsed from strings relative to the surface size and center; the slot
			// is not passed through alignCutout.
			Point3d startPoint = ParseUtilities.parsePoint(start, DEFAULT_SLOT_CUTOUT_START_POINT, surfaceXDim, surfaceYDim, center);
			Point3d endPoint = ParseUtilities.parsePoint(end, DEFAULT_SLOT_CUTOUT_END_POINT, surfaceXDim, surfaceYDim, center);

			Vector3d vec = new Vector3d(endPoint);
			vec.sub(startPoint);
			vec.normalize();

			Vector3d up = new Vector3d(0.0, 0.0, 1.0);
			Vector3d placement = new Vector3d();
			// up x vec equals (-vy, vx, 0), the slot direction turned 90 degrees counterclockwise.
			// Example: start (0, 0), end (10, 0), radius 2 gives the points (0, 2), (0, -2), (10,
			// -2), (10, 2), with arcs around each end.
			placement.cross(up,  vec);

			Point3d temp = new Point3d();
			temp.x = startPoint.x + placement.x * radius;
			temp.y = startPoint.y + placement.y * radius;

			path.addPoint(temp);

			//AS radius
			path.addSegment(new ArcSegment(new Point3d(startPoint)));

			temp = new Point3d();
			temp.x = startPoint.x - placement.x * radius;
			temp.y = startPoint.y - placement.y * radius;

			//LS down
			path.addPoint(temp);

			path.addSegment(new LineSegment());

			temp = new Point3d();
			temp.x = endPoint.x - placement.x * radius;
			temp.y = endPoint.y - placement.y * radius;

			path.addPoint(temp);

			//AS radius
			path.addSegment(new ArcSegment(new Point3d(endPoint)));

			temp = new Point3d();
			temp.x = endPoint.x + placement.x * radius;
			temp.y = endPoint.y + placement.y * radius;

			//LS up
			path.addPoint(temp);

			path.addSegment(new LineSegment());

		}
		else if(tokenType.equals(CUTOUT_CIRCLE)){
			double radius = entity.getAttributeValueAsFloat(getAttributeKey(entity, CUTOUT_PATH_CIRCLE_RADIUS), DEFAULT_CUTOUT_CIRCLE_RADIUS);

			// A circle is aligned as a box whose half-width and half-height both equal the radius.
			alignCutout(entity, center, radius, radius);

			Vector3d placement = new Vector3d(1.0, 0.0, 0.0);
			Point3d temp = new Point3d();
			// One point on the +x side plus one arc around the center closes the whole circle.
			// Example: center (20, 10) with radius 5 gives the point (25, 10).
			temp.x = center.x + placement.x * radius;
			temp.y = center.y + placement.y * radius;

			path.addPoint(temp);

			//AS radius
			path.addSegment(new ArcSegment(new Point3d(center)));
		}
		else if(tokenType.equals(CUTOUT_POLYLINE)){

			String pointsString = entity.getAttributeValueAsString(getAttributeKey(entity, POLYLINE_CUTOUT_POINTS), DEFAULT_POLYLINE_CUTOUT_POINTS);

			// Fills the path directly from the attribute string, resolved against the surface size
			// and center.
			ParseUtilities.parseMixedPolygonString(pointsString, path, center, surfaceXDim, surfaceYDim);
		}

		return path;
	}

	/**
	 * Shifts the center so that the named edge or corner lands on the attribute-derived point.
	 * Example: TOP_LEFT with half sizes 5 and 3 moves (50, 40) to (55, 37). CENTERED and
	 * unrecognised values leave the center unchanged.
	 */
	private static void alignCutout(EntityObject entity, Point3d center, double halfWidth, double halfHeight) {
		String alignment = entity.getAttributeValueAsString(getAttributeKey(entity, CUTOUT_PATH_ALIGNMENT), DEFAULT_CUTOUT_PATH_ALIGNMENT);

		if(!alignment.equals(CENTERED)){

			if(alignment.equals(CENTER_LEFT)) { center.x += halfWidth; }
			else if(alignment.equals(CENTER_RIGHT)) { center.x -= halfWidth; }
			else if(alignment.equals(TOP_CENTER)) { center.y -= halfHeight;	}
			else if(alignment.equals(BOTTOM_CENTER)) { center.y += halfHeight; }
			else if(alignment.equals(TOP_LEFT)) { center.y -= halfHeight; center.x += halfWidth; }
			else if(alignment.equals(TOP_RIGHT)) { center.y -= halfHeight; center.x -= halfWidth; }
			else if(alignment.equals(BOTTOM_LEFT)) { center.y += halfHeight;	center.x += halfWidth;	}
			else if(alignment.equals(BOTTOM_RIGHT)) { center.y += halfHeight;	center.x -= halfWidth; }
		}
	}

	/**
	 * Only setting the flag to true notifies the host; clearing it does not.
	 */
	public void setModified(boolean b) {
		super.setModified(b);
		if(b){
			SurfaceTokenHost host = getSurfaceTokenHost();
			if(host != null){
				host.notifyHostModified();
			}
		}
	}

	/**
	 * Every read may resolve a pending id and replace the stored object, so even a getter can
	 * change state once a host is present.
	 */
	public SurfaceInfo getSurfaceInfo() {
		validateIds();
		return surfaceInfo;
	}

	/**
	 * The freshly tessellated points are moved into surface space in place, then cut into the face
	 * with the attribute depth. The surface info must be a DefaultSurfaceInfo, because the cast
	 * would otherwise throw.
	 */
	public void applyCutoutToMesh(PolyhedronMesh mesh) {
		SurfaceTokenHost host = getSurfaceTokenHost();
		if(host != null){
			ArrayList<Point3d> tessPoints = getTessellatedPointsOfPath();

			if(tessPoints != null && tessPoints.size() >= 3){

				Matrix4d tform = host.getTransformToSurfaceSpace(getSurfaceInfo());
				if(tform != null){
					for(Point3d t : tessPoints) {
						tform.transform(t);
					}
				}

				mesh.cutoutHoleOnFace(((DefaultSurfaceInfo)getSurfaceInfo()).getSurfaceFaceId(), tessPoints, getDepthBasedOnAttributes(host), null);
			}
		}
	}

	/**
	 * Saves the resolved surface's id when available and the pending id otherwise, which may be
	 * -1.
	 */
	protected void writeXMLFields(XMLWriter writer, PersistentFileManager.FileWriter fileWriter) throws IOException {

		super.writeXMLFields(writer, fileWriter);

		if(getSurfaceInfo() != null){
			writer.writeTextElement("surfaceInfoId", ""+getSurfaceInfo().getId());
		}
		else {
			writer.writeTextElement("surfaceInfoId", ""+surfaceInfoId);
		}
	}

	/**
	 * Only records the id; it is resolved, replacing any current surface, on the next
	 * getSurfaceInfo call made with a host.
	 */
	public void initializeSurfaceInfoId(int surfaceId) {
		surfaceInfoId = surfaceId;
	}

	protected void setFieldInfoFromXML(Node node, DefaultMutableTreeNode parentTreeNode, PersistentFileManager.FileReader reader){

		super.setFieldInfoFromXML(node, parentTreeNode, reader);

		// A missing element gives -1. Resolution is deferred until getSurfaceInfo, since the host
		// may not be attached during loading.
		surfaceInfoId = XmlFileUtilities.getIntValueFromXML("surfaceInfoId", node, -1);
	}

	private static IceAttributeNameProviderAspect getAttributeNameProvider(EntityObject entity){
		return (IceAttributeNameProviderAspect)entity.findAspect(IceAttributeNameProviderAspect.class);
	}

	/**
	 * Maps a constant to the entity's own attribute name when a provider aspect exists, and
	 * returns the constant unchanged otherwise.
	 */
	private static String getAttributeKey(EntityObject entity, String attributeKey) {
		IceAttributeNameProviderAspect provider =  getAttributeNameProvider(entity);
		if(provider != null){
			return provider.getAttributeKey(attributeKey);
		}

		return attributeKey;
	}

	public void initializeAfterAdd() {	}

	/**
	 * Assumes a host is present, since its result is used without a null check. The returned
	 * center does not include any alignment shift.
	 */
	public Point3d getCenterPoint() {
		SurfaceTokenHost host = getSurfaceTokenHost();

		double surfaceXDim = host.getXSurfaceDimension(getSurfaceInfo());
		double surfaceYDim = host.getYSurfaceDimension(getSurfaceInfo());

		return calculateCenterBasedOnAttributes(this, surfaceXDim, surfaceYDim);
	}
}
