package com.solrotec.mbyy.util.image;

/** ImageLoader2 下载完成：localPath 为本地文件，失败为 null。 */
public interface ImageLoadListener {
	void loadImage(String url, String localPath);
}
