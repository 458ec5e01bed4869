// Stand-in for the host application's command module: there is no console here.
package net.dirtt.icelib.main.commandmodules;

public class CommandModule {
	public static Object getIceConsole() {
		return null;
	}
}
