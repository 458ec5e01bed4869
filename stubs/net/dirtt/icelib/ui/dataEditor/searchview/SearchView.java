// Stand-in for the host application's search view: a modal choice among named items.
package net.dirtt.icelib.ui.dataEditor.searchview;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

public abstract class SearchView {
	protected abstract List<String> getChoices();

	/** Index of the picked choice, or -1 when cancelled. */
	protected abstract void picked(int index);

	public static void showView(SearchView view, String title, String filter, Component parent) {
		List<String> choices = view.getChoices();
		Object choice = JOptionPane.showInputDialog(parent, title, title, JOptionPane.PLAIN_MESSAGE, null, choices.toArray(),
				choices.isEmpty() ? null : choices.get(0));
		view.picked(choices.indexOf(choice));
	}
}
