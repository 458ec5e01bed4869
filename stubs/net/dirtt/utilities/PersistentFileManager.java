// Stand-in for the host application's file manager: only its reader and writer types.
package net.dirtt.utilities;

public class PersistentFileManager {
	public static class FileWriter {
	}

	public static class FileReader {
	}
}
