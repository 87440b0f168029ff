package com.galnovex.uap.um.control.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails of local pictures on a background thread and keeps them in a memory cache; the
 * callback gets each one on the main thread.
 */
public class NativeImageLoader {
	private static final NativeImageLoader sInstance = new NativeImageLoader();
	private final LruCache<String, Bitmap> mCache;
	private final ExecutorService mPool = Executors.newFixedThreadPool(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private NativeImageLoader() {
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static NativeImageLoader getInstance() {
		return sInstance;
	}

	/**
	 * Returns the cached thumbnail at once, or null and loads it (scaled down to about the size of
	 * point) for the callback.
	 */
	public Bitmap loadNativeImage(final String path, final Point point, final NativeImageCallBack callBack) {
		Bitmap bitmap = mCache.get(path);
		if (bitmap != null)
			return bitmap;
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap thumb = decodeThumbBitmap(path, point == null ? 0 : point.x, point == null ? 0 : point.y);
				if (thumb != null)
					mCache.put(path, thumb);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onImageLoader(thumb, path);
					}
				});
			}
		});
		return null;
	}

	private Bitmap decodeThumbBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (width > 0 && height > 0)
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
				sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}
}
