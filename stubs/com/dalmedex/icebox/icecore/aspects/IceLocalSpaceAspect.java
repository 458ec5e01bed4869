// Stand-in for the host application's aspect that places an entity in its parent's space.
package com.dalmedex.icebox.icecore.aspects;

import net.dirtt.icelib.main.TransformableEntity;

public interface IceLocalSpaceAspect {
	void calculateLocalSpace(TransformableEntity host);
}
