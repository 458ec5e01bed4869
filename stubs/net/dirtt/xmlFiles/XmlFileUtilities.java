// Working replacement for the host's XML reading utility.
package net.dirtt.xmlFiles;

import net.dalmedex.icebox.utilities.Node;

public class XmlFileUtilities {
	/** The child element's text as an int, the default when it is absent or not a number. */
	public static int getIntValueFromXML(String name, Node node, int defaultValue) {
		for (org.w3c.dom.Node child = node.getElement().getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				try {
					return Integer.parseInt(child.getTextContent().trim());
				}
				catch (NumberFormatException e) {
					return defaultValue;
				}
			}
		}
		return defaultValue;
	}
}
