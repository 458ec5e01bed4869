// Stand-in for the host application: it has no main frame here.
package net.dirtt.icebox;

import javax.swing.JFrame;

public class IceBoxApp {
	public static JFrame getAAppFrame() {
		return null;
	}
}
