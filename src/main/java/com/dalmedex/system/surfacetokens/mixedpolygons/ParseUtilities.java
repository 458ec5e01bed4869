package com.dalmedex.system.surfacetokens.mixedpolygons;

import javax.vecmath.Point3d;

public class ParseUtilities
{
	/**
	 * Parses "x,y" as an offset from center, or "x%,xOffset,y%,yOffset" as fractions of xDim and
	 * yDim. With 4 tokens, "50%,1,25%,0" on a 10 by 8 surface gives (6, 2), and center is not
	 * added. Any other token count falls back to defaultString, else null.
	 */
	public static Point3d parsePoint(String start, String defaultString, double xDim, double yDim, Point3d center)
	{
		// "x,y" is an exact offset from the center; "x%,xOffset,y%,yOffset" is relative to the surface size
		String[] token = start.split(",");
		if (token.length == 2)
		{
			Point3d point = new Point3d();
			try
			{
				point.x = Double.parseDouble(token[0]);
				point.y = Double.parseDouble(token[1]);
				point.add(center);
			} catch (NumberFormatException e)
			{
				// keep whatever was parsed so far
			}
			// On a bad number the point is still returned, holding whatever was parsed before the
			// error, and not the default.
			return point;

		} else if (token.length == 4)
		{
			Point3d point = new Point3d();
			try
			{
				token[0] = token[0].replaceAll("\\%", "");
				double xpercent = Double.parseDouble(token[0]);
				double xoffset = Double.parseDouble(token[1]);

				token[2] = token[2].replaceAll("\\%", "");
				double ypercent = Double.parseDouble(token[2]);
				double yoffset = Double.parseDouble(token[3]);

				point.x = (xpercent / 100.0) * xDim + xoffset;
				point.y = (ypercent / 100.0) * yDim + yoffset;
			} catch (NumberFormatException e)
			{
				// keep whatever was parsed so far
			}
			return point;
		}

		if (defaultString != null)
			return parsePoint(defaultString, null, xDim, yDim, center);

		return null;
	}

	/**
	 * Grammar: ';' separated tokens, each a point, or "a"/"-a" followed by a radius or an arc
	 * center. The segment count is kept equal to the point count so MixedPolygon can draw the
	 * shape.
	 */
	public static void parseMixedPolygonString(String pointsString, MixedPolygon path, Point3d center, double surfaceXDim, double surfaceYDim)
	{
		// tokens are separated by ';'
		String[] token = pointsString.split(";");

		boolean isArcNext = false;
		
		boolean lastThingAddedWasArcSegment = false;

		boolean pointsAdded = false;
		
		for (int i = 0; i < token.length; i++)
		{
			String tokenStr = token[i].trim();

			// "a" (outward) or "-a" (inward) marks an arc; the next token is either a radius or a center point

			boolean inwardArc = false;

			// check this first
			if (!isArcNext)
			{
				// Only the arc marker token sets the direction; inwardArc is false on every other
				// token.
				inwardArc = tokenStr.equalsIgnoreCase("-a");
				isArcNext = inwardArc || tokenStr.equalsIgnoreCase("a");
			}

			if (!isArcNext)
			{
				Point3d point = parsePoint(tokenStr, null, surfaceXDim, surfaceYDim, center);

				// a point that cannot be parsed is left out, with no segment to it
				if (point != null)
				{
					// a line joins this point to the previous one unless an arc already does
					if (!lastThingAddedWasArcSegment)
					    if (pointsAdded)
						path.addSegment(new LineSegment());

					path.addPoint(point);
					pointsAdded = true;
					lastThingAddedWasArcSegment = false;
				}

			} else
			{
				isArcNext = false;

				// the arc definition is the following token
				i++;
				// a trailing "a" with nothing after it is left out, as a bad point is
				if (i >= token.length)
					break;
				tokenStr = token[i].trim();
			
				// if we have only 1 value, and it is radius
				String[] t = tokenStr.split(",");
				if (t.length == 1)
				{
					// parse a radius
					double radius = -1;
					try
					{
						radius = Double.parseDouble(t[0]);
					} catch (NumberFormatException e)
					{
						// radius stays at -1
					}
					
					// An unparseable radius stays -1; the later square root then gives NaN unless
					// the chord is near zero.
					path.addSegment(new ArcSegment(radius, (inwardArc) ? ArcSegment.ArcDirection.INWARD : ArcSegment.ArcDirection.OUTWARD));

				} else
				{
					// okay its a point
					Point3d arcCenter = parsePoint(tokenStr, null, surfaceXDim, surfaceYDim, center);

					// A center point that cannot be parsed is null, and getPoints will then fail
					// on it.
					path.addSegment(new ArcSegment(arcCenter, (inwardArc) ? ArcSegment.ArcDirection.INWARD : ArcSegment.ArcDirection.OUTWARD));
				}

				lastThingAddedWasArcSegment = true;
			}
		}

		// close the polygon back to the first point
		if (!lastThingAddedWasArcSegment)
			if (pointsAdded)
				path.addSegment(new LineSegment());
		
		// arcs given by a radius need their centers now that all points are known
		path.initializeArcCenters();
	}
}
