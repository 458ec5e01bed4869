// Stand-in for the host application's RGB colour.
package org.openmali.vecmath2;

public class Colorf {
	public static final Colorf YELLOW = new Colorf(1f, 1f, 0f);

	private final float r, g, b;

	public Colorf(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public float r() { return r; }

	public float g() { return g; }

	public float b() { return b; }
}
