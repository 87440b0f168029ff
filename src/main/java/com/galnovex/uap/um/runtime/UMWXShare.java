/*
 * Static bridge that keeps one shared helper and one IWXAPI instance, both built from the "appid"
 * argument. init must run first. Each send method records entry through RTHelper and then either
 * shows a message, because the shared helper is still null, or forwards the named arguments to the
 * helper. getCaptureBitmap stands apart: it grabs the decor view's drawing cache and crops off the
 * status bar.
 */
package com.galnovex.uap.um.runtime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.share.WeiXinHelper;

public class UMWXShare {
	private static WeiXinHelper wx = null;
	private static IWXAPI wxApi;

	public static Bitmap getCaptureBitmap(Activity activity) {
		View dView = activity.getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		Bitmap bitmap = dView.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame equals the status bar height, so the crop below starts just
		// under it.
		int statusBarHeight = frame.top;
		Log.i("TAG", "" + statusBarHeight);
		Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay()
				.getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight()
				- statusBarHeight);
		// The cache is destroyed after the crop so it is not kept between calls.
		dView.destroyDrawingCache();
		return b;
	}

	public static void init(UMEventArgs eventArg) {
		RTHelper.enterService(UMWXShare.class, "init", eventArg);
		// Checks for "appid" before it is used three times, for the helper, the API instance and
		// registration.
		eventArg.check("appid");
		wx = new WeiXinHelper(eventArg.getUMActivity(), eventArg.getString("appid"));
		wxApi = WXAPIFactory.createWXAPI(eventArg.getUMActivity(), eventArg.getString("appid"), true);
		// Registration with the app id makes the API instance usable by the send methods.
		wxApi.registerApp(eventArg.getString("appid"));
	}

	public static void sendImage(UMEventArgs eventArg) {
		RTHelper.enterService(UMWXShare.class, "sendImage", eventArg);
		// Calling a send method before init only shows a message; nothing is sent.
		if (wx == null) {
			eventArg.getUMActivity().showMessage("没有初始化微信服务");
		} else {
			wx.image(eventArg.getUMActivity(), wxApi, eventArg.getString("image"), eventArg.getString("type"));
		}
	}

	public static void sendText(UMEventArgs eventArg) {
		RTHelper.enterService(UMWXShare.class, "sendText", eventArg);
		if (wx == null) {
			eventArg.getUMActivity().showMessage("没有初始化微信服务");
		} else {
			wx.text(wxApi, eventArg.getString("text", "UAP Mobile"), eventArg.getString("type"));
		}
	}

	public static void sendTextandImage(UMEventArgs eventArg) {
		RTHelper.enterService(UMWXShare.class, "sendImage", eventArg);
		if (wx == null) {
			eventArg.getUMActivity().showMessage("没有初始化微信服务");
		} else {
			wx.webpage(eventArg.getUMActivity(), wxApi, eventArg.getString("url"), eventArg.getString("title"),
					eventArg.getString("des"), eventArg.getString("image"), eventArg.getString("type"));
		}
	}
}
