package com.galnovex.uap.um.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the application's package; 0 when there is none.
 */
public class ResourceUtil {
	private static int get(Context ctx, String name, String type) {
		if (name == null || name.length() == 0)
			return 0;
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static int getId(Context ctx, String name) {
		return get(ctx, name, "id");
	}

	public static int getLayoutId(Context ctx, String name) {
		return get(ctx, name, "layout");
	}

	public static int getDrawableId(Context ctx, String name) {
		return get(ctx, name, "drawable");
	}

	public static int getAnimId(Context ctx, String name) {
		return get(ctx, name, "anim");
	}

	public static int getStyleId(Context ctx, String name) {
		return get(ctx, name, "style");
	}

	public static int getStringId(Context ctx, String name) {
		return get(ctx, name, "string");
	}
}
