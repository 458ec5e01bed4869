// Stand-in for the host application's marker of an entity that hosts dimensions.
package com.dalmedex.dimensions.aspect;

public interface DimensionNodeHostAspect {
}
