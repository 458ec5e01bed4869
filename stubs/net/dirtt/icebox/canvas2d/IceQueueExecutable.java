// Stand-in for the host application's queued task.
package net.dirtt.icebox.canvas2d;

public abstract class IceQueueExecutable {
	private final String name;

	public IceQueueExecutable(String name) {
		this.name = name;
	}

	public abstract void executeTask();
}
