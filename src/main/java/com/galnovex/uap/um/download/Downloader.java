/*
 * Downloads a URL to a file on an AsyncTask worker thread and reports progress to a
 * DownloadProgressListener. If part of the file is already on disk, it resumes with an HTTP Range
 * request. The static run methods choose a target path and start the task with its parameters in
 * (file, url) order, which doInBackground unpacks before calling downloadFile. downloadFile
 * publishes progress tuples tagged with an integer flag, and onProgressUpdate, which AsyncTask
 * runs on the UI thread, passes each one to the listener according to that flag. Cancelling the
 * task stops the copy loop and leaves the partial file on disk for the next run to resume.
 */
package com.galnovex.uap.um.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.galnovex.uap.um.util.UMFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Downloader extends AsyncTask<String, Object, Void> {

	/**
	 * These negative flags head every publishProgress tuple and select the branch taken in
	 * onProgressUpdate.
	 */
	public static final int FINISH = -1;
	public static final int PAUSE = -2;
	private static final int BEGIN = -3;
	private static final int RUNNING = -4;
	private static final int ERROR = -5;
	private static final int SIZE = 1024;
	private Context mCtx = null;
	/**
	 * mURL and mLocateFile are set in doInBackground before downloading starts, so the BEGIN and
	 * ERROR callbacks can report the address.
	 */
	private String mURL = "";
	private String mLocateFile = "";

	private DownloadProgressListener pgrListener = null;
	public Downloader(Context ctx, DownloadProgressListener listener) {
		mCtx = ctx;
		pgrListener = listener;
	}

	/**
	 * Copies the response body into file. Returns file when the loop ends by completion or
	 * cancellation, and null when the URL is malformed or an IOException occurs; doInBackground
	 * turns null into ERROR.
	 */
	private String downloadFile(String url, String file) {

		publishProgress(BEGIN);
		File downloadFile = new File(file);
		// 获取之前下载了多少
		long downloadedAllSize = 0;
		// The existing length becomes the first byte requested, so 4000 bytes on disk asks for
		// bytes=4000- below.
		if (downloadFile.exists()) {
			downloadedAllSize = downloadFile.length();
		}
		URL mURL = null;
		InputStream input = null;
		FileOutputStream output = null;
		try {
			mURL = new URL(url);
		} catch (MalformedURLException e) {
			return null;
		}

		try {

			URLConnection connection = mURL.openConnection();
			// Identity encoding keeps the transferred bytes equal to the bytes written, so the
			// content length and the resume offset line up.
			connection.setRequestProperty("Accept-Encoding", "identity");

			if (downloadedAllSize > 0) {

				connection.setRequestProperty("Range", "bytes="
						+ downloadedAllSize + "-");

			}

			input = connection.getInputStream();
			// A server that ignores the range sends the whole body, so the file is rewritten.
			if (downloadedAllSize > 0 && connection.getHeaderField("Content-Range") == null) {
				downloadedAllSize = 0;
			}
			byte[] buffer = new byte[10240];
			int readedSize = 0;

			// Remaining length plus bytes already on disk. For example, 4000 bytes on disk and
			// 6000 sent gives 10000. An unknown length stays -1.
			long contentLength = connection.getContentLength();
			long allSize = contentLength < 0 ? -1 : contentLength + downloadedAllSize;
			// The file is appended to only when resuming; otherwise it is truncated, which also
			// covers a server that ignored the range.
			output = new FileOutputStream(file, downloadedAllSize > 0);

			long mStartTime = System.currentTimeMillis();
			// Counts only this session's bytes, so the speed excludes data from an earlier run.
			long mDownloadedSize = 0;

			// Progress is throttled to roughly once per second, and updateTime moves forward after
			// each publish.
			long updateTime = mStartTime + 1000;
			int flagEnd = FINISH;
			while ((readedSize = input.read(buffer)) != -1) {

				output.write(buffer, 0, readedSize);
				downloadedAllSize += readedSize;
				mDownloadedSize+= readedSize;
				if (System.currentTimeMillis() > updateTime) {
					updateTime = System.currentTimeMillis() + 1000;
					double durTime = (System.currentTimeMillis() - mStartTime) / 1000.0;
					double speed = mDownloadedSize / durTime;
					
					publishProgress(RUNNING,downloadedAllSize,allSize,speed,durTime);

				}

				// 设定用户能暂停下载
				if (this.isCancelled()) {
					flagEnd = PAUSE;
					break;
				}
			}

			output.close();
			double durTime = (System.currentTimeMillis() - mStartTime) / 1000.0;
			double speed = mDownloadedSize / durTime;
			// On completion, a last RUNNING tuple reports the downloaded size as the total, so
			// listeners see a full bar even when the length was unknown (-1). FINISH then carries
			// the path.
			if (flagEnd == FINISH){
				publishProgress(RUNNING,downloadedAllSize,downloadedAllSize,speed,durTime);
				
				publishProgress(FINISH,file);
			}
			else
				publishProgress(flagEnd,allSize,speed,durTime);
			
			// A paused download also returns the path, so a cancelled task is not reported as
			// failed.
			return file;
		} catch (MalformedURLException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed here on every path out of the try, including after the
			// explicit close above.
			UMFileManager.closeQuietly(input);
			UMFileManager.closeQuietly(output);
		}
		return null;
	}

	/**
	 * Formats a byte count with two truncated decimals and a unit: 1536 gives 1.50KB, 5 gives
	 * 5.00B, and 0.5 gives 0.50B after "50" is padded to "050". The thresholds are strict, so
	 * exactly 1024 gives 1024.00B.
	 */
	public static String getSize(
			double k
	) {
		double m = k;
		String unit = "B";
		if (m > 1024 * 1024) {
			unit = "MB";
			m /= 1024 * 1024;
		} else if (m > 1024) {
			unit = "KB";
			m /= 1024;
		}

		String m1 = ((int) (m * 100)) + "";
		// 保证小数点前至少有一位数字
		while (m1.length() < 3) {
			m1 = "0" + m1;
		}
		m1 = m1.substring(0, m1.length() - 2) + "." + m1.substring(m1.length() - 2);
		return m1 + unit;
	}

	/**
	 * Takes the file name from the URL's last path segment and deletes a same-named file from the
	 * app's private files directory. It then picks a free name in Download on external storage by
	 * prefixing x1, x2 and so on; if a.apk and x1a.apk exist, the result is x2a.apk.
	 */
	public static Downloader run(Context context, DownloadProgressListener prog, String url) {
		Uri uri = Uri.parse(url);
		String fname = uri.getLastPathSegment();
		if (context.getFileStreamPath(fname).exists()) {
			context.deleteFile(fname);
		}
		String newfn = "";
		File rootpath = Environment.getExternalStorageDirectory();
		newfn = rootpath.getAbsolutePath() + "/Download/" + fname;
		int newfileindex = 1;
		while (new File(newfn).exists()) {
			newfn = rootpath.getAbsolutePath() + "/Download/x" + newfileindex
					+ fname;
			newfileindex++;
		}
		final String newfilename = newfn;
		return run(context, prog, url, newfilename);
	}

	/**
	 * Parameters go in (file, url) order, matching doInBackground, and the returned task can be
	 * cancelled to pause the download.
	 */
	@SuppressLint("NewApi")
	public static Downloader run(Context context, DownloadProgressListener prog, String url, String locate) {

		Downloader taskdown = new Downloader(context,prog);
		// HONEYCOMB 及以上版本使用线程池并行执行
		if (Build.VERSION.SDK_INT >= 11) {
			taskdown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					locate, url);
		} else {
			taskdown.execute(locate, url);
		}

		return taskdown;
	}

	@Override
	protected Void doInBackground(String... ps) {

		String file = null, url = null;


		// With fewer than two parameters nothing is downloaded and no progress is published. A bad
		// address or a failed transfer is reported to the listener with the address.
		if (ps != null && ps.length > 1) {
			file = ps[0];
			url = ps[1];
			this.mLocateFile = file;
			this.mURL = url;
			if (downloadFile(this.mURL, this.mLocateFile) == null) {
				publishProgress(ERROR);
			}
		}
		return null;
	}

	public String getLocateFile() {
		return mLocateFile;
	}

	public String getUrl() {
		return mURL;
	}

	/**
	 * Logs the tuple under tag "dd" and forwards it unchanged to the listener, if there is one.
	 */
	public void onDownloadUpdate(
			int flag,
			long nowSize, // 已经下载的大小
			long totalSize, // 总大小
			double speed, // 下载速度
			double fromStartToNow // 从开始到现在的时间
	) {
		Log.i("dd", "Downloaded " + nowSize + "/" + totalSize + " ("+ speed + "," + fromStartToNow + ")");
		if (this.pgrListener != null){
			pgrListener.updateDownloading(flag,nowSize,totalSize, speed,fromStartToNow);
		}
	}

	/**
	 * FINISH carries the file path. BEGIN and ERROR carry nothing and use mURL instead. Every
	 * other flag is unpacked as (flag, downloaded, total, speed, seconds).
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		int flag = (Integer)values[0];
		
		if (flag == FINISH) {
			// 结束之后返回文件名，便于下一步处理
			if (this.pgrListener != null)
				pgrListener.onDownloaded(values[1].toString());
		} else if (flag == BEGIN) {
			if (this.pgrListener != null)
				pgrListener.onBeforeDownload(this.mURL);
		} else if (flag == ERROR) {
			if (this.pgrListener != null)
				pgrListener.onDownloadFailed(this.mURL);
		} else {
			 onDownloadUpdate((Integer)values[0], (Long)values[1],
			 (Long)values[2], (Double)values[3], (Double)values[4]);
		}
	}

}
