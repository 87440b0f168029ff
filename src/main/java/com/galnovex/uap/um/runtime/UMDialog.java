/*
 * Opens another activity as a dialog, and closes the current one with a result. showModalDialog
 * turns the sizes in the features object into intent extras, marks the intent as a dialog, and
 * starts it either plainly or, when a callback name is given, for a result handled by a
 * UMView.OpenViewCallBack. animMap turns an animation-type word into the name of an animation
 * resource for the entry transition. close sends every argument back to the opener as string
 * extras, together with a result code.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galnovex.uap.um.animation.XAnimatorHelper;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class UMDialog {
	
	/**
	 * Types not found here get resource id 0, which overridePendingTransition treats as no
	 * animation.
	 */
	private static HashMap<String, String> animMap = null;
	
	static {
		animMap = new HashMap<String, String>();
		animMap.put("bottom", "slide_in_bottom");
		animMap.put("left", "slide_in_left");
		animMap.put("right", "slide_in_right");
		animMap.put("top", "slide_in_top");
		animMap.put("scale_rotate", "scale_rotate");
		animMap.put("center", "fade_in_fast");
	}
	
	public static void close(com.galnovex.uap.um.base.UMEventArgs e) {
		RTHelper.enterService(UMView.class, "close", e);
		UMActivity activity = e.getUMActivity();
		Intent intent = new Intent();
		// Every argument is copied as a string extra, including the result code argument itself.
		for (String key : e.keySet()) {
			intent.putExtra(key, e.getString(key));
		}
		// The default result code is 15; a lowercase "resultcode" argument wins over "resultCode"
		// when both are present.
		int resultCode = 15;
		if (e.containkey("resultcode")) {
			resultCode = e.getInt("resultcode");
		} else if (e.containkey("resultCode")) {
			resultCode = e.getInt("resultCode");
		}
		
		activity.setResult(resultCode, intent);
		activity.finish();
	}
	
	private static int getDialogAnimationResourceId(Context context,
			String animType) {
		if (animMap.containsKey(animType)) {
			String animName = "";
			animName = animMap.get(animType);
			return XAnimatorHelper.getAnimResourceId(context, animName);
		}
		return 0;
	}
	
	public static void showModalDialog(com.galnovex.uap.um.base.UMEventArgs e) {
		RTHelper.enterService(UMView.class, "open", e);
		// The dialog id becomes the intent action; an empty id returns without opening anything.
		String viewId = e.popString("dialogId", "");
		if (Common.isEmpty(viewId)) {
			return;
		}
		
		Intent intent = new Intent(viewId);
		
		UMActivity activity = e.getUMActivity();
		
		String animType = e.popString("animation-type", "center");
		// These two arguments are read with popString and their values are not used.
		e.popString("animation-direction", "");
		e.popString("animation-time", "500");
		
		try {
			// Both features and arguments must be JSON objects. If either one is missing or any
			// step throws, a toast is shown and the intent is still started without the extras
			// that were not yet added.
			JSONObject features = e.getJSONObject("features");
			JSONObject arguments = e.getJSONObject("arguments");
			
			int dialogLeft = UMAttributeHelper.getSize(features.optString(
					"dialogLeft", null));
			int dialogTop = UMAttributeHelper.getSize(features.optString(
					"dialogTop", null));
			int dialogWidth = UMAttributeHelper.getSize(features.optString(
					"dialogWidth", null));
			int dialogHeight = UMAttributeHelper.getSize(features.optString(
					"dialogHeight", null));
			intent.putExtra("dialogLeft", dialogLeft);
			intent.putExtra("dialogTop", dialogTop);
			intent.putExtra("dialogWidth", dialogWidth);
			intent.putExtra("dialogHeight", dialogHeight);
			intent.putExtra("arguments", arguments.toString());
			intent.putExtra("isdialog", true);
		} catch (Exception ex) {
			Toast.makeText(activity, "json error  check features{} or arguments{}",
					Toast.LENGTH_SHORT).show();
		}
		
		String callBacKType = e.popString("callback", "");
		
		int animation = getDialogAnimationResourceId(activity, animType);
		Log.d("UMDialog", "enter anim - " + animation);
		
		try {
			// A generated request code ties the result to this call; the listener is registered
			// before the activity starts so that it is in place when the result comes back.
			if (!Common.isEmpty(callBacKType)) {
				int callBackId = Common.genericId();
				activity.setOnUMActivityResultListener(new UMView().new OpenViewCallBack(
						callBackId, callBacKType));
				activity.startActivityForResult(intent, callBackId);
			} else {
				activity.startActivity(intent);
			}
			
			// Applies the chosen entry animation to the new screen and none to the screen being
			// left.
			activity.overridePendingTransition(animation, 0);
		} catch (Exception e2) {
			e2.printStackTrace();
			activity.showMessage("Error", e2.getMessage());
		}
	}
}
