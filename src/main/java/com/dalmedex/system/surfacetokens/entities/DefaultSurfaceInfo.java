/*
 * Per-face surface data that holds one face id, persists it as a single surfaceFaceId XML element,
 * and copies it when cloned.
 */
package com.dalmedex.system.surfacetokens.entities;

import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

import net.dirtt.utilities.PersistentFileManager;
import net.dirtt.xmlFiles.XMLWriter;
import net.dirtt.xmlFiles.XmlFileUtilities;
import net.dalmedex.icebox.utilities.Node;

public class DefaultSurfaceInfo implements SurfaceInfo
{
	/**
	 * -1 means no face is set; reading XML that lacks the element also falls back to -1.
	 */
	private int surfaceFaceId = -1;
	
	@Override
	public void writeXMLFields(XMLWriter xmlWriter, PersistentFileManager.FileWriter fileWriter) throws IOException
	{
		// Written as decimal text so setFieldInfoFromXML can read it back as an int.
		xmlWriter.writeTextElement("surfaceFaceId", surfaceFaceId + "");
	}
	
	@Override
	public void setFieldInfoFromXML(Node xmlNode, DefaultMutableTreeNode treeNode, PersistentFileManager.FileReader fileReader)
	{
		surfaceFaceId = XmlFileUtilities.getIntValueFromXML("surfaceFaceId", xmlNode, -1);
	}
	
	@Override
	public Object clone()
	{
		return buildClone(new DefaultSurfaceInfo());
	}
	
	/**
	 * Copies the face id into the given instance and returns that same instance, so subclasses can
	 * reuse it.
	 */
	public DefaultSurfaceInfo buildClone(DefaultSurfaceInfo newObject)
	{
		newObject.surfaceFaceId = surfaceFaceId;
		return newObject;
	}
	public int getSurfaceFaceId()
	{
		return surfaceFaceId;
	}
	
	/**
	 * The face id doubles as the SurfaceInfo id.
	 */
	@Override
	public int getId()
	{
		return surfaceFaceId;
	}
	
	public void setSurfaceFaceId(int surfaceId)
	{
		this.surfaceFaceId = surfaceId;
	}
}
