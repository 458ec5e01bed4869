// Stand-in for the host application's depth test functions.
package org.jagatoo.opengl.enums;

public enum TestFunction {
	/**
	 * Only ALWAYS here; the jagatoo enum also has the other depth test functions.
	 */
	ALWAYS
}
