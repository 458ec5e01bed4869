// Stand-in for the host application's configuration: the authoring-rights check always refuses.
package net.dirtt.icelib.constants;

public class IceBoxConfiguration {
	private IceBoxConfiguration() {
	}

	/** No authoring rights can be had here: always false, and nothing sets it. */
	public static boolean isCatalogAuthorsEnabledAndAuthorsRightNotRevoked() {
		return false;
	}
}
