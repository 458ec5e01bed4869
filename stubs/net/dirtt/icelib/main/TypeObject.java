// Stand-in for the host application's catalog type: an id, the entity class it builds and its options.
package net.dirtt.icelib.main;

import java.util.HashMap;
import java.util.Map;

public class TypeObject {
	private final String id;
	private final Class<?> entityClass;
	private final Map<String, OptionObject> options = new HashMap<String, OptionObject>();

	public TypeObject(String id, Class<?> entityClass) {
		this.id = id;
		this.entityClass = entityClass;
	}

	public String getId() {
		return id;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public void addOption(OptionObject option) {
		options.put(option.getId(), option);
	}

	public OptionObject getOption(String optionId) {
		return options.get(optionId);
	}
}
