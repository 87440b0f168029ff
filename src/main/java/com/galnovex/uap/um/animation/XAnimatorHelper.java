package com.galnovex.uap.um.animation;

import android.content.Context;

import com.galnovex.uap.um.util.ResourceUtil;

public class XAnimatorHelper {
	/** Id of the anim resource of that name; 0 when there is none. */
	public static int getAnimResourceId(Context context, String animName) {
		return ResourceUtil.getAnimId(context, animName);
	}
}
