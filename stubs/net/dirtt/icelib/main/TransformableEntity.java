// Stand-in for the host application's placed entity: local space, dimensions and solving, drawing nothing.
package net.dirtt.icelib.main;

import com.dalmedex.icebox.icecore.aspects.IceLocalSpaceAspect;

import java.io.IOException;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import net.dalmedex.icebox.utilities.Node;
import net.dalmedex.icecore.icecad.ice.IceCadIceApp;
import net.dalmedex.icecore.icecad.ice.tree.IceCadBlock;
import net.dalmedex.icecore.icecad.ice.tree.IceCadNodeContainer;
import net.dirtt.icebox.canvas2d.Ice2DContainer;
import net.dirtt.utilities.PersistentFileManager;
import net.dirtt.xmlFiles.XMLWriter;

import org.xith3d.scenegraph.Group;

public class TransformableEntity extends EntityObject {
	protected BoundingCube boundingCube = new BoundingCube();
	private Point3f basePoint = new Point3f();
	private Vector3f rotationVector = new Vector3f();
	private final Matrix4f parentSpaceMatrix = new Matrix4f();
	private float xDimension, yDimension, zDimension;
	private Point3f geometricCenterPointLocal = new Point3f();
	private boolean modified = true;

	public TransformableEntity(String id, TypeObject type, OptionObject option) {
		super(id, type, option);
		parentSpaceMatrix.setIdentity();
	}

	public void solve() {
		calculate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TransformableEntity) {
				((TransformableEntity) getChildAt(i)).solve();
			}
		}
		setModified(false);
	}

	public void calculate() {
		calculateLocalSpace();
		calculateEntityParentSpaceMatrix();
		calculateDimensionsCenterPoint();
		calculateNamedData();
		calculateBoundingRect();
		calculateBoundingCube();
		calculateShape();
		calculateAllAssetTransforms();
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	/** An IceLocalSpaceAspect decides; without one the base point stays. */
	public void calculateLocalSpace() {
		IceLocalSpaceAspect aspect = (IceLocalSpaceAspect) findAspect(IceLocalSpaceAspect.class);
		if (aspect != null) {
			aspect.calculateLocalSpace(this);
		}
	}

	public void setBasePoint(Point3f basePoint) {
		this.basePoint = new Point3f(basePoint);
	}

	public void setRotationVector(Vector3f rotationVector) {
		this.rotationVector = new Vector3f(rotationVector);
	}

	/** Translation to the base point after rotations in radians about X, then Y, then Z. */
	public void calculateEntityParentSpaceMatrix() {
		Matrix4f rotation = new Matrix4f();
		parentSpaceMatrix.rotZ(rotationVector.z);
		rotation.rotY(rotationVector.y);
		parentSpaceMatrix.mul(rotation);
		rotation.rotX(rotationVector.x);
		parentSpaceMatrix.mul(rotation);
		parentSpaceMatrix.setTranslation(new Vector3f(basePoint));
	}

	public Matrix4f getEntParentSpaceMatrix() {
		return new Matrix4f(parentSpaceMatrix);
	}

	public Matrix4f getEntWorldSpaceMatrix() {
		Matrix4f world = new Matrix4f();
		world.setIdentity();
		if (getParent() instanceof TransformableEntity) {
			world.set(((TransformableEntity) getParent()).getEntWorldSpaceMatrix());
		}
		world.mul(parentSpaceMatrix);
		return world;
	}

	protected void calculateDimensionsCenterPoint() {
		calculateDimensions();
		calculateGeometricCenter();
	}

	protected void calculateDimensions() {
	}

	protected void calculateGeometricCenter() {
	}

	/** The box from the origin across the dimensions, behind the XY plane. */
	public void calculateBoundingCube() {
		boundingCube.setLower(new Point3f(0f, 0f, -zDimension));
		boundingCube.setUpper(new Point3f(xDimension, yDimension, 0f));
	}

	public void calculateNamedData() {
	}

	public void calculateBoundingRect() {
	}

	public void calculateShape() {
	}

	public void calculateAllAssetTransforms() {
	}

	public void modifyCurrentOption() {
	}

	public void validateChildTypes() {
	}

	public void setXDimension(float x) { xDimension = x; }

	public void setYDimension(float y) { yDimension = y; }

	public void setZDimension(float z) { zDimension = z; }

	public float getXDimension() { return xDimension; }

	public float getYDimension() { return yDimension; }

	public float getZDimension() { return zDimension; }

	public void setGeometricCenterPointLocal(Point3f center) {
		geometricCenterPointLocal = new Point3f(center);
	}

	public Point3f getGeometricCenterPointLocal() { return new Point3f(geometricCenterPointLocal); }

	public Group get3DModel() {
		return new Group();
	}

	/** Adds the 3D model, and the selection outline when selected in its solution and allowed. */
	public void draw3D(Group view3dRoot, int listenerId) {
		view3dRoot.addChild(get3DModel());
		Solution solution = getSolution();
		if (solution != null && solution.getSelectedEntities().contains(this) && allowAddtionalSelectionEntities()) {
			Group selection = new Group();
			addSelectionEntitiesToGroup(selection, getEntWorldSpaceMatrix());
			view3dRoot.addChild(selection);
		}
	}

	protected boolean allowAddtionalSelectionEntities() {
		return false;
	}

	protected void addSelectionEntitiesToGroup(Group group, Matrix4f mat) {
	}

	public void draw2DElevation(int listenerId, Ice2DContainer rootNode, boolean isDrawTile, SolutionSetting currentSolutionSettings) {
	}

	public void drawIceCadElevationDotNet(ElevationEntity elevation, IceCadIceApp iceCadIceApp, IceCadNodeContainer nodeContainer, IceCadBlock elevationBlock, int listenerId) {
	}

	public void gatherRightClickActions(Solution solution, JPopupMenu rightClickMenu) {
	}

	protected void writeXMLFields(XMLWriter writer, PersistentFileManager.FileWriter fileWriter) throws IOException {
	}

	protected void setFieldInfoFromXML(Node node, DefaultMutableTreeNode parentTreeNode, PersistentFileManager.FileReader reader) {
	}

	public String getLayerName() {
		return currentType.getId();
	}

	public boolean shouldDrawCadElevation(ElevationEntity elevation) {
		return true;
	}

	public Matrix4f getElevationSpaceCorrectionMatrix(ElevationEntity elevation) {
		Matrix4f identity = new Matrix4f();
		identity.setIdentity();
		return identity;
	}

	/** Copies base point, rotation and dimensions into the new object. */
	public TransformableEntity buildClone(TransformableEntity newObject) {
		newObject.setBasePoint(basePoint);
		newObject.setRotationVector(rotationVector);
		newObject.xDimension = xDimension;
		newObject.yDimension = yDimension;
		newObject.zDimension = zDimension;
		return newObject;
	}
}
