// Stand-in for the host application's snapshot list.
package net.dirtt.utilities;

import java.util.Vector;

public class SnapshotVector<E> extends Vector<E> {
}
