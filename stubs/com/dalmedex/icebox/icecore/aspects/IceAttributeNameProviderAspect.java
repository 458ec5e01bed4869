// Stand-in for the host application's aspect that renames attribute keys.
package com.dalmedex.icebox.icecore.aspects;

public interface IceAttributeNameProviderAspect {
	String getAttributeKey(String attributeKey);
}
