// Stand-in for the host application's elevation: the view of one owner entity.
package net.dirtt.icelib.main;

import javax.vecmath.Matrix4f;

public class ElevationEntity extends EntityObject {
	private final TransformableEntity owner;

	public ElevationEntity(String id, TransformableEntity owner) {
		super(id, null, null);
		this.owner = owner;
	}

	/** World matrix of the entity whose elevation this is. */
	public Matrix4f getElevationOwnerMatrix() {
		return owner.getEntWorldSpaceMatrix();
	}
}
