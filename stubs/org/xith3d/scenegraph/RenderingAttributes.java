// Stand-in for the host application's rendering attributes: holds nothing, renders nothing.
package org.xith3d.scenegraph;

/**
 * Holds no depth-buffer or alpha-test settings, unlike the Xith3D class.
 */
public class RenderingAttributes {
}
