package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.util.image.ImageLoadListener;

/** The banner image arrived: show it. */
class AdImageCallback implements ImageLoadListener {
	final HomeMessageActivity activity;

	AdImageCallback(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(String url, String localPath) {
		Bitmap bitmap = localPath == null ? null : BitmapFactory.decodeFile(localPath);
		if (bitmap == null)
			return;
		activity.adImageView.setImageBitmap(bitmap);
		activity.adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.adLayout.setVisibility(View.VISIBLE);
	}
}
