// Stand-in for the host application's undoable command: runs its action when executed, no undo.
package net.dirtt.icelib.main.commandmodules;

import net.dirtt.icelib.main.Solution;
import net.dirtt.icelib.main.commandmodules.exception.CommandException;

public abstract class Command {
	private final Solution solution;
	private final boolean undoable;

	public Command(Solution solution, boolean undoable) {
		this.solution = solution;
		this.undoable = undoable;
	}

	protected abstract boolean doAction() throws CommandException;

	public Solution getSolution() {
		return solution;
	}

	/** Runs the action; true when it changed the solution. */
	public boolean scheduleExecute(Object console) {
		try {
			return doAction();
		}
		catch (CommandException e) {
			return false;
		}
	}
}
