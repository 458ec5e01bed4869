// Stand-in for the host application's type picker: offers the given types by id.
package net.dirtt.icelib.ui.dataEditor.searchview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dirtt.icelib.main.TypeObject;

public class ConcreteTypeSearchView extends SearchView {
	private final List<TypeObject> types;
	private TypeObject typePicked;

	public ConcreteTypeSearchView(Collection<TypeObject> types) {
		this.types = new ArrayList<TypeObject>(types);
	}

	protected List<String> getChoices() {
		List<String> ids = new ArrayList<String>();
		for (TypeObject type : types) {
			ids.add(type.getId());
		}
		return ids;
	}

	protected void picked(int index) {
		typePicked = index < 0 ? null : types.get(index);
	}

	/** Null when cancelled. */
	public TypeObject getTypePicked() {
		return typePicked;
	}
}
