/*
 * Builds server URLs from the context's host and port and runs HTTP GETs on new threads, handing
 * each result back through a Handler; the static mHandler is what UrlFetcher posts to.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;

public class NativeWebHelper {
	static Handler mHandler = null;
	
	public static final String DRAWABLE = "drawable";
	
	private static final String STATUSCODE = "umstatuscode";
	/**
	 * 获得url地址
	 * @param activity
	 * @return
	 */
	public static String getUrl(UMActivity activity) {
		ApplicationContext ac = ApplicationContext.getCurrent(activity);
		return "http://" + ac.getHost() + ":" + ac.getPort() + "/UMShine/";
	}
	
	public static void get(String url,SimpleCallback callback){
		// Created here, on the calling thread, so the callback later runs on that thread's Looper.
		final Handler h = new CallbackHandler(callback);
		final Runnable r = new UrlFetcher(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Holding the class lock across set and fetch runs fetches one at a time, so
				// mHandler cannot be swapped to another caller's handler mid-fetch.
				synchronized (NativeWebHelper.class) {
					mHandler = h;
					r.run();
				}
			}
		}).start();
	}

	public static String getNativeWebImageUrl(String imageName, Context context) {
		String imagefullname = NativeWebAdapter.getFileName(imageName, true);
		
		StringBuilder sb = new StringBuilder();
		sb.append(getUrl((UMActivity)context));
		sb.append("drawable");
		sb.append("/");
		sb.append(imagefullname);
		return sb.toString();
	}

	public static void displayNativeWebImage(ImageView imageView, String imageName, Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("drawable");
		sb.append("/");
		sb.append(imageName);
		BitmapUtil.displayRelativePathImage(imageView, sb.toString(), context);
	}
	
	
}
