/*
 * Fixed integer resource ids for the two launcher icon drawables, kept as compile-time constants.
 */
package com.pelnemex.mirrorcast;

public final class DrawableIds {
	
	public static final int ic_launcher = 2131623966;

	public static final int ic_launcher_round = 2131623967;

}
