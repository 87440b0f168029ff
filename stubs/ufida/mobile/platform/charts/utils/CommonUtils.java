// Stand-in for the UFIDA mobile chart library's CommonUtils: pixel to dp conversion on this display.
package ufida.mobile.platform.charts.utils;

import android.content.res.Resources;

public class CommonUtils {
	public static int getPx2dp(int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
