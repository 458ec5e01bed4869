// Stand-in for the host application's dimension drawing: debug drawing, draws nothing here.
package com.dalmedex.dimensions;

import com.dalmedex.dimensions.aspect.DimensionNodeHostAspect;

public class DimensionNodeUtilities {
	public static void drawDimensionDebug(DimensionNodeHostAspect aspect) {
	}
}
