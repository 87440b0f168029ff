package com.galnovex.uap.um.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;

/**
 * Shares text, an image file or a web page to WeChat ("timeline" type: to the moments, else to a
 * chat) by handing it to the installed WeChat app.
 */
public class WeiXinHelper {
	private static final String WX = "com.tencent.mm";
	private Context ctx;
	private String appid;

	public WeiXinHelper(Context ctx, String appid) {
		this.ctx = ctx;
		this.appid = appid;
	}

	public void text(IWXAPI api, String text, String type) {
		send(ctx, text, null, type);
	}

	public void image(Activity activity, IWXAPI api, String image, String type) {
		send(activity, null, image, type);
	}

	public void webpage(Activity activity, IWXAPI api, String url, String title, String des, String image, String type) {
		send(activity, title + "\n" + des + "\n" + url, image, type);
	}

	private void send(Context c, String text, String image, String type) {
		Intent i = new Intent(Intent.ACTION_SEND);
		File f = image == null ? null : new File(image);
		if (f != null && f.isFile()) {
			i.setType("image/*");
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		} else
			i.setType("text/plain");
		if (text != null)
			i.putExtra(Intent.EXTRA_TEXT, text);
		i.putExtra("appid", appid);
		if ("timeline".equalsIgnoreCase(type))
			i.setClassName(WX, WX + ".ui.tools.ShareToTimeLineUI");
		else
			i.setPackage(WX);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(c, "没有安装微信", Toast.LENGTH_SHORT).show();
		}
	}
}
