// Stand-in for the host application's command failure.
package net.dirtt.icelib.main.commandmodules.exception;

public class CommandException extends Exception {
}
