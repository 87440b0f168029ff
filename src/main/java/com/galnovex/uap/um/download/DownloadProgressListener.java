package com.galnovex.uap.um.download;

public interface DownloadProgressListener {
	void updateDownloading(int flag, long nowsize, long totalsize, double downloadspeed, double fromStartToNow);

	void onDownloaded(String downloadfile);

	void onBeforeDownload(String url);

	void onDownloadFailed(String url);
}
