/*
 * Builds two application-styled dialogs: a progress dialog the user cannot cancel, and a menu
 * dialog as wide as the screen that is anchored to the bottom. The shared Handler is created when
 * the class loads, on a thread that must have a Looper.
 */
package com.solrotec.mbyy.im.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.solrotec.mbyy.R;
import com.galnovex.sns.im.util.common.DensityUtils;

public class DialogUtil {
	public static final Handler handler = new Handler();

	public static Dialog getProgressDialog(Activity activity, int type){
		Dialog dialog = new Dialog(activity, R.style.LoadingDialogStyle);
		// The back key cannot dismiss it, so the caller must dismiss it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_progress);
		
		return dialog;
	}
	
	public static Dialog getMenuDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity, R.style.MenuDialogStyle);
		dialog.setContentView(view);
		
		Window w = dialog.getWindow();
		LayoutParams lp = w.getAttributes();
		// Width is the full screen width. Combined with bottom gravity, this makes the menu a
		// sheet along the screen's bottom edge.
		lp.width = DensityUtils.getScreenWidth(activity);
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.MenuDialogAnim);
		
		return dialog;
	}
	
	
}
