// Stand-in for the host application's filter that matches instances of a class.
package com.dalmedex.icebox.icecore.aspects.utilities;

import net.dirtt.utilities.TypeFilter;

public class EntityClassFilter<T> implements TypeFilter<T> {
	private final Class<T> entityClass;

	public EntityClassFilter(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	public boolean matches(Object object) {
		return entityClass.isInstance(object);
	}

	public T get(Object object) {
		return entityClass.cast(object);
	}
}
