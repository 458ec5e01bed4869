// Working replacement for the host's XML node: one element that the JDK's parser reads from text.
package net.dalmedex.icebox.utilities;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class Node {
	private final Element element;

	public Node(String xml) throws Exception {
		element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	public Element getElement() {
		return element;
	}
}
