// Stand-in for the host application's CAD block: empty.
package net.dalmedex.icecore.icecad.ice.tree;

public class IceCadBlock {
}
