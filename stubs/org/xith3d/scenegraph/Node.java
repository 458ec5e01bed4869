// Stand-in for the host application's scene-graph node: holds state, renders nothing.
package org.xith3d.scenegraph;

public abstract class Node {
}
