// Stand-in for the host application's event queue: runs each task on the Swing event thread.
package net.dirtt.icebox.canvas2d;

import javax.swing.SwingUtilities;

public class ICEEventQueue {
	public static void scheduleEvent(IceQueueExecutable task) {
		SwingUtilities.invokeLater(task::executeTask);
	}
}
