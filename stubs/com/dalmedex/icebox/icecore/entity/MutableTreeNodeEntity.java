// Stand-in for the host application's tree entity interface.
package com.dalmedex.icebox.icecore.entity;

public interface MutableTreeNodeEntity extends IceEntity {
	void putAspect(Class<?> aspectClass, Object aspect);
}
