// Stand-in for the host application's entity: id, type, option, aspects and a place in the tree.
package net.dirtt.icelib.main;

import com.dalmedex.icebox.icecore.aspects.utilities.NodeAspectUtilities;
import com.dalmedex.icebox.icecore.entity.MutableTreeNodeEntity;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import net.dalmedex.icecore.basemodule.interfaces.lightweight.Selectable;
import net.dirtt.utilities.TypeFilter;

public class EntityObject extends DefaultMutableTreeNode implements MutableTreeNodeEntity, Selectable {
	private final String id;
	private final Map<Class<?>, Object> aspects = new HashMap<Class<?>, Object>();
	protected TypeObject currentType;
	protected OptionObject currentOption;
	Solution solution;

	public EntityObject(String id, TypeObject type, OptionObject option) {
		this.id = id;
		this.currentType = type;
		this.currentOption = option;
		createAspects();
	}

	protected void createAspects() {
	}

	public String getId() {
		return id;
	}

	public TypeObject getCurrentType() {
		return currentType;
	}

	public OptionObject getCurrentOption() {
		return currentOption;
	}

	/** Its own solution, else its parent's. */
	public Solution getSolution() {
		if (solution == null && getParent() instanceof EntityObject) {
			return ((EntityObject) getParent()).getSolution();
		}
		return solution;
	}

	public <T> T getParent(TypeFilter<T> filter) {
		return NodeAspectUtilities.getParent(this, filter);
	}

	public Object findAspect(Class<?> aspectClass) {
		return aspects.get(aspectClass);
	}

	public void putAspect(Class<?> aspectClass, Object aspect) {
		aspects.put(aspectClass, aspect);
	}

	public String getAttributeValueAsString(String key, String defaultValue) {
		return currentOption == null ? defaultValue : currentOption.getAttributeValueAsString(key, defaultValue);
	}

	public float getAttributeValueAsFloat(String key, float defaultValue) {
		try {
			return Float.parseFloat(getAttributeValueAsString(key, "" + defaultValue));
		}
		catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public int getAttributeValueAsInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(getAttributeValueAsString(key, "" + defaultValue).trim());
		}
		catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
