// Stand-in for the host application's surface entity: a panel with a front face 0 and a back face 1.
package host;

import com.dalmedex.system.surfacetokens.entities.DefaultSurfaceInfo;
import com.dalmedex.system.surfacetokens.entities.SurfaceInfo;
import com.dalmedex.system.surfacetokens.entities.SurfaceTokenHost;

import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import net.dirtt.icelib.main.TransformableEntity;

public class Panel extends TransformableEntity implements SurfaceTokenHost {
	private final double width, height, depth;
	private final DefaultSurfaceInfo[] faces = { new DefaultSurfaceInfo(), new DefaultSurfaceInfo() };
	private boolean rendersSurfaceToken = false;

	public Panel(String id, double width, double height, double depth) {
		super(id, null, null);
		this.width = width;
		this.height = height;
		this.depth = depth;
		for (int i = 0; i < faces.length; i++) {
			faces[i].setSurfaceFaceId(i);
		}
	}

	public void setHostRendersSurfaceToken(boolean rendersSurfaceToken) {
		this.rendersSurfaceToken = rendersSurfaceToken;
	}

	public boolean hostRendersSurfaceToken() {
		return rendersSurfaceToken;
	}

	public boolean hostReportsOnSurfaceToken() {
		return false;
	}

	/** Face 0 is the XY plane; face 1 is the back, at z = -depth facing -z, turned about Y and moved to x = width. */
	public Matrix4d getTransformToSurfaceSpace(SurfaceInfo surfaceInfo) {
		if (surfaceInfo == null) {
			return null;
		}
		Matrix4d mat = new Matrix4d();
		mat.setIdentity();
		if (surfaceInfo.getId() == 1) {
			mat.rotY(Math.PI);
			mat.setTranslation(new Vector3d(width, 0.0, -depth));
		}
		return mat;
	}

	@SuppressWarnings("unchecked")
	public <T extends SurfaceInfo> T getSurfaceInfo(int faceId) {
		return faceId == 0 || faceId == 1 ? (T) faces[faceId] : null;
	}

	public double getXSurfaceDimension(SurfaceInfo surfaceInfo) {
		return width;
	}

	public double getYSurfaceDimension(SurfaceInfo surfaceInfo) {
		return height;
	}

	public double getZSurfaceDepthDimension(SurfaceInfo surfaceInfo) {
		return depth;
	}

	public void notifyHostModified() {
		setModified(true);
	}
}
