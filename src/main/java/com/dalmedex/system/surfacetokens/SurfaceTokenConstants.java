package com.dalmedex.system.surfacetokens;

/**
 * This Class contains constants that are accessed by multiple SurfaceToken related Classes
 */
public final class SurfaceTokenConstants
{
	private SurfaceTokenConstants()
	{
		// nothing to construct
		// this class is just used for holding constants
	}

	// list of Surface Items available for Users
	public static final String SURFACE_ITEMS_FOR_USER = "Valid_Surface_Items";
	// Type of Surface Token
	public static final String SURFACE_TOKEN_TYPE = "SurfaceToken_Type";
	/**
	 * Values of the SURFACE_TOKEN_TYPE key; each names the cutout shape a token builds, or
	 * placement with no cutout.
	 */
	public static final String CUTOUT_CIRCLE = "Circle Cutout";
	public static final String CUTOUT_ROUNDED_RECT = "Rounded Rectangle Cutout";
	public static final String CUTOUT_SLOT = "Slot Cutout";
	public static final String CUTOUT_POLYLINE = "Polyline Cutout";
	public static final String SURFACE_TOKEN_PLACEMENT_ONLY = "Placement Only";

	// Keys For Extrusion Depth distance
	public static final String CUTOUT_EXTRUSION_DEPTH = "CutoutExtrusionDepth";

	// Determines if a Cutout Extrudes to Infinity.
	public static final String CUTOUT_EXTRUSION_DEPTH_TYPE_INFINITE = "Infinite";

	// Cutout Depth Type
	public static final String CUTOUT_EXTRUSION_DEPTH_TYPE = "CutoutExtrusionDepthType";

	// Keys for the points needed to create Polyline Cutout
	public static final String DEFAULT_POLYLINE_CUTOUT_POINTS= "2.0,2.0;-2.0,2.0;-2.0,-2.0;2.0,-2.0";
	/**
	 * Polyline points are "x,y" pairs split by ';', and the parser also reads "a" or "-a" followed
	 * by a radius or center as an arc. The default is a 4 by 4 square around the center.
	 */
	public static final String POLYLINE_CUTOUT_POINTS = "PolylineCutoutPoints";
	
	// Keys for the points needed to create Slot Cutout
	public static final String DEFAULT_SLOT_CUTOUT_END_POINT = "2.0,0.0";
	/**
	 * The default slot runs 4 units along X, centered; with the 1 unit cap radius it is 6 units
	 * long overall.
	 */
	public static final String DEFAULT_SLOT_CUTOUT_START_POINT = "-2.0,0.0";
	public static final String SLOT_CUTOUT_END_POINT = "SlotCutoutEndPoint";
	public static final String SLOT_CUTOUT_START_POINT= "SlotCutoutStartPoint";

	//Keys to know which item need to be instaniated for Polyline Cutout 
	public static final String POLYLINE_CUTOUT_PATH_OPTION = "PolylineCutoutPath";
	/**
	 * Like POLYLINE_CUTOUT_PATH_OPTION, these keys pick which path shape is instantiated.
	 */
	public static final String CIRCLE_CUTOUT_PATH_OPTION = "CircleCutoutPath";
	public static final String SLOT_CUTOUT_PATH_OPTION = "SlotCutoutPath";
	public static final String ROUNDED_RECTANGLE_CUTOUT_PATH_OPTION = "RoundedRectangleCutoutPath";
	
	// Keys for offsetting Center position of Surface Token
	// Y Center Offset
	public static final float DEFAULT_CENTER_OFFSET_Y = 0f;
	// X Center Offset
	public static final float DEFAULT_CENTER_OFFSET_X = 0f;
	// Z Center Offset
	public static final float DEFAULT_CENTER_OFFSET_Z = 0f;
	
	/**
	 * Keys under which the center offsets are stored; the DEFAULT_CENTER_OFFSET values above apply
	 * when they are absent.
	 */
	public static final String SURFACE_TOKEN_CENTER_OFFSET_Y ="CenterOffsetY";
	public static final String SURFACE_TOKEN_CENTER_OFFSET_X="CenterOffsetX";
	public static final String SURFACE_TOKEN_CENTER_OFFSET_Z="CenterOffsetZ";
	
	// Keys for Cutout default values
	public static final float DEFAULT_CUTOUT_RECTANGLE_RADIUS = 0.25f; // for rounded rectangle corners
	/**
	 * A slot radius of 1 gives a slot 2 units wide.
	 */
	public static final float DEFAULT_CUTOUT_SLOT_RADIUS = 1f; // for slot caps
	public static final float DEFAULT_CUTOUT_CIRCLE_RADIUS = 2f;
	/**
	 * Default height and width of a cutout path, in the same units as the other defaults.
	 */
	public static final float DEFAULT_CUTOUT_PATH_HEIGHT = 2f;
	public static final float DEFAULT_CUTOUT_PATH_WIDTH = 2f;

	// Keys to help locate path parameters
	public static final String CUTOUT_PATH_CIRCLE_RADIUS = "CutoutPathCircleRadius";
	public static final String CUTOUT_PATH_CORNER_RADIUS = "CutoutPathCornerRadius";
	public static final String CUTOUT_PATH_SLOT_RADIUS = "CutoutPathSlotRadius";
	public static final String CUTOUT_PATH_HEIGHT = "CutoutPathHeight";
	public static final String CUTOUT_PATH_WIDTH = "CutoutPathWidth";
	
	// Once surface has been located this specifies the location at which to place the surface token.
	// this is a percent along the x coordinate
	public final static float DEFAULT_SURFACE_TOKEN_CENTER_POINT_PERCENT_X = 0.5f;
	/**
	 * Fractions from 0 to 1 of the surface size, so 0.5 and 0.5 place the token at the middle of
	 * the surface.
	 */
	public final static float DEFAULT_SURFACE_TOKEN_CENTER_POINT_PERCENT_Y = 0.5f;
	public final static String SURFACE_TOKEN_CENTER_POINT_PERCENT_X = "CenterPointPercentX";
	public final static String SURFACE_TOKEN_CENTER_POINT_PERCENT_Y = "CenterPointPercentY";
	
	// This specifies the surface accept using 2 1/2 D placement on solids without the specified parent
	public static final String CUTOUT_DEFAULT_FACE ="CutoutDefaultFace";
	
	// The smallest radius which we will use, to prevent some nasty errors from the SurfaceToken being SUPER tiny
	public final static double SMALLEST_RADIUS = 0.00001;
	
	/**
	 * Key whose value is CENTERED or one of the position names below.
	 */
	public static final String CUTOUT_PATH_ALIGNMENT = "CutoutPathAlignment";
	// For centered cutouts/ centered SurfaceToken paths
	public static final String CENTERED = "Centered";
	// Legal aligments for Surface Token paths
	public static final String TOP_CENTER = "Top Center";
	public static final String TOP_LEFT = "Top Left";
	public static final String TOP_RIGHT = "Top Right";
	public static final String BOTTOM_CENTER = "Bottom Center";
	public static final String BOTTOM_LEFT = "Bottom Left";
	public static final String BOTTOM_RIGHT = "Bottom Right";
	public static final String CENTER_LEFT = "Center Left";
	public static final String CENTER_RIGHT = "Center Right";

	/**
	 * Cutout paths are centered unless an alignment is stored.
	 */
	public static final String DEFAULT_CUTOUT_PATH_ALIGNMENT = CENTERED;
}
