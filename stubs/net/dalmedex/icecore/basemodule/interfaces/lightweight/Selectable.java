// Stand-in for the host application's marker of what can be selected.
package net.dalmedex.icecore.basemodule.interfaces.lightweight;

public interface Selectable {
}
