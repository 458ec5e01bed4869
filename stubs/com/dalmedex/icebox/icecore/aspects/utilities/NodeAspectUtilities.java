// Stand-in for the host application's tree utility: parents, children and typed creation.
package com.dalmedex.icebox.icecore.aspects.utilities;

import com.dalmedex.icebox.icecore.entity.IceEntity;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import net.dalmedex.icebox.utilities.SolutionUtilities;
import net.dirtt.icelib.main.EntityObject;
import net.dirtt.icelib.main.OptionObject;
import net.dirtt.icelib.main.TypeObject;
import net.dirtt.utilities.TypeFilter;

public class NodeAspectUtilities {
	public static IceEntity getParent(IceEntity entity) {
		return (IceEntity) ((TreeNode) entity).getParent();
	}

	/** The nearest ancestor that the filter matches, else null. */
	public static <T> T getParent(IceEntity entity, TypeFilter<T> filter) {
		for (TreeNode node = ((TreeNode) entity).getParent(); node != null; node = node.getParent()) {
			if (filter.matches(node)) {
				return filter.get(node);
			}
		}
		return null;
	}

	public static <T> List<T> getFilteredChildren(IceEntity entity, TypeFilter<T> filter) {
		List<T> result = new ArrayList<T>();
		TreeNode node = (TreeNode) entity;
		for (int i = 0; i < node.getChildCount(); i++) {
			if (filter.matches(node.getChildAt(i))) {
				result.add(filter.get(node.getChildAt(i)));
			}
		}
		return result;
	}

	/** Builds the registered type's entity with that option and adds it under parent; null when any part is missing. */
	@SuppressWarnings("unchecked")
	public static <T> T createTypeableEntityAndAdd(IceEntity parent, String id, String typeId, String optionId) {
		TypeObject type = SolutionUtilities.getType(typeId);
		OptionObject option = type == null ? null : type.getOption(optionId);
		if (option == null) {
			return null;
		}
		try {
			EntityObject entity = (EntityObject) type.getEntityClass()
					.getConstructor(String.class, TypeObject.class, OptionObject.class).newInstance(id, type, option);
			((EntityObject) parent).add(entity);
			return (T) entity;
		}
		catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
