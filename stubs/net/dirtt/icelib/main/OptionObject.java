// Stand-in for the host application's catalog option: an id and its attributes.
package net.dirtt.icelib.main;

import java.util.HashMap;
import java.util.Map;

public class OptionObject {
	private final String id;
	private final Map<String, String> attributes = new HashMap<String, String>();

	public OptionObject(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getAttributeValueAsString(String key, String defaultValue) {
		return attributes.getOrDefault(key, defaultValue);
	}
}
