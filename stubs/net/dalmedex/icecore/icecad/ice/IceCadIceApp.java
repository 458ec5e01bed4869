// Stand-in for the host application's CAD export application: empty.
package net.dalmedex.icecore.icecad.ice;

public class IceCadIceApp {
}
