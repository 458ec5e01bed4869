// Stand-in for the host application's solution settings: empty.
package net.dirtt.icelib.main;

public class SolutionSetting {
}
