package com.solrotec.mbyy.util.image;

import android.os.Handler;
import android.os.Looper;

import com.solrotec.mbyy.util.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片/文件下载与磁盘缓存：已缓存则直接返回本地路径；否则返回 null，后台下载后在主线程回调 listener。
 */
public class ImageLoader2 {
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	static File cacheFile(String url) {
		String name = Integer.toHexString(url.hashCode());
		int slash = url.lastIndexOf('/'), dot = url.lastIndexOf('.');
		if (dot > slash && url.length() - dot <= 5) {
			name += url.substring(dot);
		}
		return new File(AppPaths.rootDir + AppPaths.cacheDir + "/img", name);
	}

	/** refresh 为 true 时忽略缓存重新下载 */
	public String loadImage(final String url, final ImageLoadListener listener, boolean refresh) {
		if (url == null || url.length() == 0) {
			return null;
		}
		if (new File(url).isFile()) {
			return url;
		}
		final File file = cacheFile(url);
		if (file.isFile() && !refresh) {
			return file.getPath();
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final String path = download(url, file);
				if (listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.loadImage(url, path);
						}
					});
				}
			}
		});
		return null;
	}

	public String loadImage(String url, ImageLoadListener listener) {
		return loadImage(url, listener, false);
	}

	public String load(String url, ImageLoadListener listener, boolean refresh) {
		return loadImage(url, listener, refresh);
	}

	public String load(String url, ImageLoadListener listener) {
		return loadImage(url, listener, false);
	}

	public String downloadFile(String url, ImageLoadListener listener) {
		return loadImage(url, listener, false);
	}

	private static String download(String url, File file) {
		File tmp = null;
		try {
			file.getParentFile().mkdirs();
			// 每次下载写自己的临时文件：下载未完时列表重绘会再次请求同一地址
			tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
				return null;
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
			return tmp.renameTo(file) ? file.getPath() : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
		}
	}
}
