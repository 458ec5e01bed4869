// Working replacement for the host's XML writer: writes text elements to a Writer.
package net.dirtt.xmlFiles;

import java.io.IOException;
import java.io.Writer;

public class XMLWriter {
	private final Writer out;

	public XMLWriter(Writer out) {
		this.out = out;
	}

	public void writeTextElement(String name, String value) throws IOException {
		out.write("<" + name + ">" + value + "</" + name + ">");
	}
}
