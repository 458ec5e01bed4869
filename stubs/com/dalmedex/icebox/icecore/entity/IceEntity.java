// Stand-in for the host application's entity interface.
package com.dalmedex.icebox.icecore.entity;

public interface IceEntity {
	Object findAspect(Class<?> aspectClass);
}
