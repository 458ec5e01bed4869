/*
 * Type filter that accepts any SurfaceTokenHost implementer; get casts without checking, so
 * matches goes first.
 */
package com.dalmedex.system.surfacetokens.entities;

import net.dirtt.utilities.TypeFilter;

public class SurfaceTokenHostFilter implements TypeFilter<SurfaceTokenHost>
{
	public boolean matches(Object object)
	{
		return object instanceof SurfaceTokenHost;
	}

	@Override
	public SurfaceTokenHost get(Object object)
	{
		return (SurfaceTokenHost) object;
	}
}
