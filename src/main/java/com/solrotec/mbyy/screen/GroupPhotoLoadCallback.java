/*
 * Shows a loaded image in SummerGroupActivity's preview layout. It decodes the image from the
 * local path, sets the title text and makes a tap on the layout close the preview.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

class GroupPhotoLoadCallback implements ImageLoadListener {

	final SummerGroupActivity activity;

	GroupPhotoLoadCallback(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(String tag, String localPath) {
		if (localPath != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(localPath);
			activity.previewBitmap = bitmap;
			activity.previewImage.setImageBitmap(bitmap);
			activity.previewLayout.setVisibility(View.VISIBLE);
			activity.setRightText(R.string.summer_preview_image);
			activity.previewLayout.setOnClickListener(new GroupPhotoCloseListener(this));
		}
		// The progress dialog closes even when the path is null and no image is shown.
		DialogUtil2.dismissProgress();
	}

}
