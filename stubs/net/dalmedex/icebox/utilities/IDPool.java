// Working replacement for the host's id pool: a new id at each call.
package net.dalmedex.icebox.utilities;

public class IDPool {
	private static final IDPool POOL = new IDPool();

	private int lastId = 0;

	public static IDPool getIDPool() {
		return POOL;
	}

	public synchronized int getUniqueId() {
		return ++lastId;
	}
}
