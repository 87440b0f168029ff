/*
 * Runs when the image loader reports an avatar file and applies the same display rule as
 * PersonAdapter.getView. Status "0" shows a grayscale copy only when the adapter's grayEnabled is
 * set and otherwise leaves the view as it is. Any other status shows the bitmap unchanged.
 */
package com.solrotec.mbyy.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.image.ImageLoadListener;

class AvatarLoadCallback implements ImageLoadListener {
	final PersonAdapter adapter;
	final PersonBean person;
	final ImageView avatarView;

	AvatarLoadCallback(PersonAdapter adapter, PersonBean person, ImageView avatarView) {
		this.adapter = adapter;
		this.person = person;
		this.avatarView = avatarView;
	}

	@Override
	public void loadImage(String url, String path) {
		// A null path or a file that fails to decode leaves the ImageView untouched.
		if (path != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				Log.i(UserSession.class.getSimpleName(), "获得的状态是: " + person.getEnterpriseStatus());
				if ("0".equals(person.getEnterpriseStatus())) {
					if (adapter.grayEnabled) {
						bitmap = UserSession.toGrayscale(bitmap);
						avatarView.setImageBitmap(bitmap);
					}
				} else
					avatarView.setImageBitmap(bitmap);
			}
		}
	}
}
