package com.dalmedex.system.surfacetokens.entities;

import javax.vecmath.Matrix4d;
import javax.vecmath.Matrix4f;

/**
 * This interface is for all objects "Hosting" Surface Tokens Cutout. 
 */
public interface SurfaceTokenHost
{
	/**
	 * If Status is true the implementer must add SurfaceTokenCutoutAppearances correctly when
	 * refreshAppearances method is called when Host is refreshed.
	 * 
	 * If Status is false the implementer should NOT add SurfaceTokenCutoutAppearances when
	 * refreshAppearances method is called when Host is refreshed.
	 * 
	 * This method may return a status of true still when hosting on face 0 if the implementer
	 * of this method still wishes to render the SurfaceToken.
	 * 
	 * @return status
	 */
	public boolean hostRendersSurfaceToken();
	/**
	 * If status of true is returned by this method implementer must support
	 * a method: getLocationTextSpecial
	 * 
	 * This method is used to determine if the Host is reporting of placement or not
	 * If the status is true then the Host is reporting on SurfaceTokens.
	 * If the statues is false the Host is NOT reporting on SurfaceTokens
	 * 
	 * @return status
	 */
	public boolean hostReportsOnSurfaceToken();
	
	/**
	 * Returns a Matrix4d to go from the current SurfaceInfo, the world coordinate system
	 * using a combination of multiplications.  This matrix can then be used to test which
	 * geometric points reside on each face.
	 * 
	 * The simplest case is a Matrix4d that does the following:
	 * Transform from world to local Host.
	 * Transform from old surface face to the plane of XY (Z = 0) 
	 * Transform surface face back to "world"
	 * 
	 * It is encouraged to keep things as minimal as possible, if done incorrectly performance will drop.
	 * 
	 * @param surfaceInfo
	 */
	public Matrix4d getTransformToSurfaceSpace(SurfaceInfo surfaceInfo);
	
	/**
	 * Returns the SurfaceInfo of the given face, typed as the caller expects.
	 */
	public <T extends SurfaceInfo> T getSurfaceInfo(int faceId);

	/**
	 * Extents of the surface described by surfaceInfo; percent-based path points scale by the X
	 * and Y values.
	 */
	public double getXSurfaceDimension(SurfaceInfo surfaceInfo);

	public double getYSurfaceDimension(SurfaceInfo surfaceInfo);

	public double getZSurfaceDepthDimension(SurfaceInfo surfaceInfo);

	/**
	 * This method must be implemented by all classes implementing the SurfaceTokenHost Interface
	 * so objects such as SurfaceTokens can get a unique identifier for themselves based off of their Hosts.
	 * If the identifier is not known at the Host level then the SurfaceToken will not react to become the
	 *  top most SurfaceToken properly if more than one Host of the same identifier is on the scene,
	 *  but will still have a local record of the hosts identifier which will be useful for other operations 
	 *  later on.
	 */
	public String getId();

	/**
	 * Matrix from the host entity to its parent's space.
	 */
	public Matrix4f getEntParentSpaceMatrix();
	
	/**
	 * This method allows SurfaceTokens to notify the host that something 
	 * relevant has changed
	 */
	public void notifyHostModified();
}
