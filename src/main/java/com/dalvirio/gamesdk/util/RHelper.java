/*
 * Resolves resources by name rather than through generated constants, with each typed helper
 * passing a fixed resource type to getIdentifier.
 */
package com.dalvirio.gamesdk.util;

import android.content.Context;

/**
 * Finds resources by name in the context's package.
 */
public class RHelper {

	public static int getIdentifier(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists in the context's package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}
}
