// Stand-in for ShareSDK's entry class: initSDK prepares the share cache folder; no platform is reached.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.framework.utils.R;

import java.io.File;

public class ShareSDK {
	public static void initSDK(Context context) {
		new File(R.getCachePath(context, null)).mkdirs();
	}
}
