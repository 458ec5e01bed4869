// Working replacement for the host's math utility: rotations about an axis and matrix decomposition.
package net.dirtt.utilities;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

public class MathUtilities {
	/** Right-handed rotation of the given degrees about the axis. */
	public static Matrix4d createRotationMatrixAboutAxis(double degrees, Vector3d axis) {
		Matrix4d mat = new Matrix4d();
		mat.set(new AxisAngle4d(axis, Math.toRadians(degrees)));
		return mat;
	}

	/**
	 * Fills each output that is not null. The rotation is in radians about X, Y and Z, applied in that
	 * order, as TransformableEntity rebuilds its matrix; a mirrored matrix shows as a negative X scale.
	 */
	public static void extractVectorsFromMatrixIncludingNegativeScale(Matrix4d mat, Vector3d translation, Vector3d rotation, Vector3d scale) {
		if (translation != null) {
			translation.set(mat.m03, mat.m13, mat.m23);
		}
		Matrix3d rot = new Matrix3d();
		mat.getRotationScale(rot);
		double mirror = rot.determinant() < 0 ? -1 : 1;
		double[] scales = new double[3];
		Vector3d column = new Vector3d();
		for (int i = 0; i < 3; i++) {
			rot.getColumn(i, column);
			scales[i] = column.length() * (i == 0 ? mirror : 1);
			column.scale(1.0 / scales[i]);
			rot.setColumn(i, column);
		}
		if (scale != null) {
			scale.set(scales);
		}
		if (rotation != null) {
			double y = Math.asin(Math.max(-1.0, Math.min(1.0, -rot.m20)));
			if (Math.abs(rot.m20) < 1.0 - 1e-9) {
				rotation.set(Math.atan2(rot.m21, rot.m22), y, Math.atan2(rot.m10, rot.m00));
			}
			else {
				rotation.set(Math.atan2(-rot.m12, rot.m11), y, 0.0);
			}
		}
	}
}
