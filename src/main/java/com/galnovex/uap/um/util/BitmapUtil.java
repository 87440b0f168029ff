package com.galnovex.uap.um.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;
import com.galnovex.uap.um.third.ThirdControl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Image loading. Bundled framework images are Java resources under com/galnovex/uap/um/drawable;
 * app images are drawables found by file name.
 */
public class BitmapUtil {
	private static final String DRAWABLE_PKG = "com.galnovex.uap.um.drawable";

	/** "logo.png" gives the id of drawable "logo"; 0 when there is none. */
	public static int getImageResourceIDByImageFileName(Context ctx, String fileName) {
		if (fileName == null)
			return 0;
		int dot = fileName.lastIndexOf('.');
		return ResourceUtil.getDrawableId(ctx, dot > 0 ? fileName.substring(0, dot) : fileName);
	}

	public static Bitmap loadIdImage(String name, Context ctx) {
		int id = getImageResourceIDByImageFileName(ctx, name);
		return id == 0 ? null : BitmapFactory.decodeResource(ctx.getResources(), id);
	}

	private static InputStream openSrc(String pkg, String file) {
		if (pkg == null || pkg.length() == 0)
			pkg = DRAWABLE_PKG;
		return BitmapUtil.class.getResourceAsStream("/" + pkg.replace('.', '/') + "/" + file);
	}

	public static Bitmap getBitmapFromSrc(String pkg, String file) {
		InputStream in = openSrc(pkg, file);
		if (in == null)
			return null;
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			UMFileManager.closeQuietly(in);
		}
	}

	public static Drawable getDrawableFromSrc(String pkg, String file) {
		Bitmap b = getBitmapFromSrc(pkg, file);
		return b == null ? null : new BitmapDrawable(b);
	}

	/** An absolute path, or one relative to the app's files; null when there is no such file. */
	public static Bitmap loadFileImage(String path, Context ctx) {
		File f = ThirdControl.getFile(ctx, path);
		return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
	}

	public static Bitmap newFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * src is an http(s) URL, a file (absolute, or relative to the app's files), or the name of an
	 * app drawable. Null when it cannot be loaded.
	 */
	public static Bitmap getBitmap(String src, Context ctx) {
		if (src == null || src.length() == 0)
			return null;
		try {
			if (src.startsWith("http://") || src.startsWith("https://")) {
				InputStream in = new URL(src).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			Bitmap b = loadIdImage(src, ctx);
			return b != null ? b : loadFileImage(src, ctx);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Loads on a thread; the callback runs on the main thread with state 1 and the bitmap, or 0. */
	public static void loadBitmapAsync(final String src, final Context ctx, final SimpleCallback callback) {
		final Handler h = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Bitmap b = getBitmap(src, ctx);
				h.post(new Runnable() {
					public void run() {
						callback.callback(b == null ? 0 : 1, b);
					}
				});
			}
		}).start();
	}

	public static void displayImage(ImageView view, String url, Context ctx) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	/** The path is taken relative to the native-web server. */
	public static void displayRelativePathImage(ImageView view, String path, Context ctx) {
		displayImage(view, NativeWebHelper.getUrl((UMActivity) ctx) + path, ctx);
	}

	/** Ids below 1 are left out. */
	public static StateListDrawable createSelector(Context ctx, int normal, int pressed, int disabled) {
		StateListDrawable d = new StateListDrawable();
		if (pressed > 0)
			d.addState(new int[] { android.R.attr.state_pressed }, ctx.getResources().getDrawable(pressed));
		if (disabled > 0)
			d.addState(new int[] { -android.R.attr.state_enabled }, ctx.getResources().getDrawable(disabled));
		if (normal > 0)
			d.addState(new int[] {}, ctx.getResources().getDrawable(normal));
		return d;
	}
}
