// Stand-in for the old WeChat SDK's WXAPIFactory: the API registers only when the WeChat app is installed, so here it answers not registered.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return id != null && id.equals(appId);
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
