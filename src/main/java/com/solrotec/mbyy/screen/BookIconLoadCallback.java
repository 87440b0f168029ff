package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrotec.mbyy.util.image.ImageLoadListener;

/** 第 index 个订阅的图标下载完成：显示 */
class BookIconLoadCallback implements ImageLoadListener {
	private final MyBooksActivity activity;
	private final int index;

	BookIconLoadCallback(MyBooksActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void loadImage(String url, final String localPath) {
		if (localPath == null) return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bitmap b = BitmapFactory.decodeFile(localPath);
				if (b != null && index < activity.bookIcons.size()) activity.bookIcons.get(index).setImageBitmap(b);
			}
		});
	}
}
