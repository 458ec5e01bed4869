/*
 * Type filter that accepts SurfaceToken objects; get casts them, so matches should be checked
 * first.
 */
package com.dalmedex.system.surfacetokens.entities;

import net.dirtt.utilities.TypeFilter;

public class SurfaceTokenFilter implements TypeFilter<SurfaceToken>
{
	public boolean matches(Object object)
	{
		return object instanceof SurfaceToken;
	}

	@Override
	public SurfaceToken get(Object object)
	{
		return (SurfaceToken) object;
	}
}
