package com.cyrorel.utils;

import android.content.Context;

import com.cyrorel.os.MyEngine;

/**
 * Looks resources up by name in the package of MyEngine's context; an unknown name gives 0.
 */
public class ResUtil {

	private static int getId(String name, String type) {
		Context context = MyEngine.getEngine().getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public static int getViewId(String name) {
		return getId(name, "id");
	}

	public static int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public static int getStringId(String name) {
		return getId(name, "string");
	}

	/**
	 * An unknown name throws Resources.NotFoundException.
	 */
	public static String getString(String name) {
		return MyEngine.getEngine().getContext().getString(getStringId(name));
	}
}
