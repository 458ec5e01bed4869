// Stand-in for the host application's marker of an unfoldable elevation.
package com.dalmedex.icebox.icecore.aspects;

public interface IceUnfoldableElevationAspect {
}
