// Stand-in for the host application's tree filter.
package net.dirtt.utilities;

public interface TypeFilter<T> {
	boolean matches(Object object);

	T get(Object object);
}
