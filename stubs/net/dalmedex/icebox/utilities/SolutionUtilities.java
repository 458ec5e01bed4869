// Stand-in for the host application's catalog: the types registered, by id and by entity class.
package net.dalmedex.icebox.utilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dirtt.icelib.main.TypeObject;

public class SolutionUtilities {
	private static final Map<String, TypeObject> TYPES = new LinkedHashMap<String, TypeObject>();

	/** Registers the type, replacing one of the same id. */
	public static void registerType(TypeObject type) {
		TYPES.put(type.getId(), type);
	}

	public static TypeObject getType(String typeId) {
		return TYPES.get(typeId);
	}

	public static List<TypeObject> getTypesForClass(Class<?> entityClass) {
		List<TypeObject> result = new ArrayList<TypeObject>();
		for (TypeObject type : TYPES.values()) {
			if (type.getEntityClass() == entityClass) {
				result.add(type);
			}
		}
		return result;
	}
}
