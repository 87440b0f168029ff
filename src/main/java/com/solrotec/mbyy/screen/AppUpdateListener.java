package com.solrotec.mbyy.screen;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.solrotec.mbyy.util.image.ImageLoadListener;

/** Shows the downloaded update-hint image. */
class AppUpdateListener implements ImageLoadListener {
	final LoginActivity activity;

	AppUpdateListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(String url, String localPath) {
		if (localPath == null || activity.isFinishing())
			return;
		ImageView image = new ImageView(activity);
		image.setImageBitmap(BitmapFactory.decodeFile(localPath));
		new AlertDialog.Builder(activity).setView(image).setPositiveButton("确定", null).show();
	}
}
