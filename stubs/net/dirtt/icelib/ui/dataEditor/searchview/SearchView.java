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
		Object[] choices = view.getChoices().toArray();
		Object choice = JOptionPane.showInputDialog(parent, title, title, JOptionPane.PLAIN_MESSAGE, null, choices,
				choices.length > 0 ? choices[0] : null);
		view.picked(view.getChoices().indexOf(choice));
	}
}
