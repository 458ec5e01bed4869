// Stand-in for the host application's aspect that is told of a modification.
package com.dalmedex.icebox.icecore.aspects;

public interface IceModificationProvisoryAspect {
	void setModified(boolean modified);
}
