// Stand-in for the host application's solution: its root entities and its selection.
package net.dirtt.icelib.main;

import java.util.ArrayList;
import java.util.List;

import net.dalmedex.icecore.basemodule.interfaces.lightweight.Selectable;
import net.dirtt.utilities.SnapshotVector;

public class Solution {
	private final List<TransformableEntity> entities = new ArrayList<TransformableEntity>();
	private final SnapshotVector<Selectable> selectedEntities = new SnapshotVector<Selectable>();

	public void addEntity(TransformableEntity entity) {
		entities.add(entity);
		entity.solution = this;
	}

	public void solve() {
		for (TransformableEntity entity : entities) {
			entity.solve();
		}
	}

	public SnapshotVector<Selectable> getSelectedEntities() {
		return selectedEntities;
	}

	/** No listeners here. */
	public void fireModelEvents() {
	}
}
