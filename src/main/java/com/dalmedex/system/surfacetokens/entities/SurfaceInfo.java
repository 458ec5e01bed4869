/*
 * Contract for per-face surface data: fields round-trip through XML, the object can be cloned, and
 * it exposes an integer id used by SurfaceTokenHost lookups.
 */
package com.dalmedex.system.surfacetokens.entities;

import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

import net.dirtt.utilities.PersistentFileManager;
import net.dirtt.xmlFiles.XMLWriter;
import net.dalmedex.icebox.utilities.Node;

public interface SurfaceInfo
{
	public void writeXMLFields(XMLWriter xmlWriter, PersistentFileManager.FileWriter fileWriter) throws IOException;
	public void setFieldInfoFromXML(Node xmlNode, DefaultMutableTreeNode treeNode, PersistentFileManager.FileReader fileReader);
	public Object clone();
	public int getId();
}
