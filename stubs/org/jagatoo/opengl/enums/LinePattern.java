// Stand-in for the host application's line patterns.
package org.jagatoo.opengl.enums;

public enum LinePattern {
	/**
	 * Only DASHED_DOTTED here; the jagatoo enum has other line patterns as well.
	 */
	DASHED_DOTTED
}
