package com.solrotec.mbyy.im.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LruCache;
import android.widget.ImageView;

import com.solrotec.mbyy.util.BitmapRounder;
import com.solrotec.mbyy.util.image.ImageLoadListener;
import com.solrotec.mbyy.util.image.ImageLoader2;

/**
 * 头像/图片缓存：图片经 ImageLoader2 取到本地后缩到 size（dp）边长放进内存缓存；shape 1 为圆形。
 * 头像（avatar）没有图片地址时画一个带名字末字的色块，其他图片没有地址时显示默认图。
 */
public class BitmapCacheManager {
	private static final int[] COLORS = { 0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFF9575CD, 0xFF4DB6AC };
	private final Context context;
	private final boolean avatar;
	private final int shape, size;
	private int defaultImage;
	private LruCache<String, Bitmap> cache;
	private final ImageLoader2 loader = new ImageLoader2();

	public BitmapCacheManager(Context context, boolean avatar, int shape, int sizeDp) {
		this.context = context;
		this.avatar = avatar;
		this.shape = shape;
		this.size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
	}

	/** 建立内存缓存（应用可用内存的 1/16） */
	public void generateBitmapCacheWork() {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void setDefaultImage(int resId) {
		defaultImage = resId;
	}

	public void loadFormCache(String pathOrUrl, ImageView imageView) {
		loadFormCache(pathOrUrl, pathOrUrl, imageView);
	}

	public void loadFormCache(final String name, final String url, final ImageView imageView) {
		imageView.setTag(url);
		if (url == null || url.length() == 0) {
			if (avatar) {
				imageView.setImageBitmap(nameBitmap(name));
			} else if (defaultImage != 0) {
				imageView.setImageResource(defaultImage);
			}
			return;
		}
		Bitmap b = cache == null ? null : cache.get(url);
		if (b != null) {
			imageView.setImageBitmap(b);
			return;
		}
		if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		} else if (avatar) {
			imageView.setImageBitmap(nameBitmap(name));
		}
		String path = loader.loadImage(url, new ImageLoadListener() {
			@Override
			public void loadImage(String u, String localPath) {
				if (localPath != null && url.equals(imageView.getTag())) {
					show(url, localPath, imageView);
				}
			}
		});
		if (path != null) {
			show(url, path, imageView);
		}
	}

	public void loadPubAccountIconFormCache(String name, ImageView imageView) {
		imageView.setTag(null);
		imageView.setImageBitmap(nameBitmap(name));
	}

	private void show(String url, String path, ImageView imageView) {
		Bitmap b = BitmapFactory.decodeFile(path);
		if (b == null) {
			return;
		}
		b = Bitmap.createScaledBitmap(b, size, size * b.getHeight() / Math.max(1, b.getWidth()), true);
		if (shape == 1) {
			b = BitmapRounder.round(b);
		}
		if (cache != null) {
			cache.put(url, b);
		}
		imageView.setImageBitmap(b);
	}

	/** 名字末字的色块（颜色随名字而定） */
	private Bitmap nameBitmap(String name) {
		String key = "name:" + name;
		Bitmap b = cache == null ? null : cache.get(key);
		if (b != null) {
			return b;
		}
		String text = name == null || name.length() == 0 ? "?" : name.substring(name.length() - 1);
		b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.drawColor(COLORS[Math.abs(text.hashCode()) % COLORS.length]);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
		if (shape == 1) {
			b = BitmapRounder.round(b);
		}
		if (cache != null) {
			cache.put(key, b);
		}
		return b;
	}
}
