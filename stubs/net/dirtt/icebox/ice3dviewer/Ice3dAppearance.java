// Stand-in for the host application's appearance factory: makes plain attribute holders.
package net.dirtt.icebox.ice3dviewer;

import org.jagatoo.opengl.enums.TestFunction;
import org.openmali.vecmath2.Colorf;
import org.xith3d.scenegraph.ColoringAttributes;
import org.xith3d.scenegraph.RenderingAttributes;

public class Ice3dAppearance {
	public static ColoringAttributes getNewOrExistingColoringAttributes(Colorf color) {
		return new ColoringAttributes(color);
	}

	public static RenderingAttributes getNewOrExistingRenderingAttributes(boolean depthBufferEnabled, boolean depthBufferWriteEnabled, float alphaTestValue, TestFunction alphaTestFunction) {
		return new RenderingAttributes();
	}
}
