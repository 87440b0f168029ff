package com.galnovex.sns.im.util.message;

import org.apache.http.Header;

/**
 * 资源请求的回调函数
 * 
 */
public interface ResHttpCallBack {
	/**
	 * 正确执行
	 * 
	 * @param statusCode
	 * @param headers
	 * @param response
	 */
	public void onSuccess(int statusCode, Header[] headers, String response);

	/**
	 * 错误回调
	 * 
	 * @param statusCode
	 * @param headers
	 * @param throwable
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable);

	/**
	 * 正在下载或者上传时的回调，即正在进行任务时的回调（在下载、上传过程中会被频繁调用）
	 * 
	 * 下载时用户可以用其来完成进度对话框的显示
	 * 
	 * @param length
	 * @param totalBytes
	 */
	public void onProgress(int length, int totalBytes);

	/**
	 * For uploads the third argument of onSuccess is the attachId, not the raw response. It is
	 * empty when the stored record shows the file as already sending or sent.
	 */
	public static interface ResUploadCallBack extends ResHttpCallBack {
		/**
		 * 上传结束
		 * 
		 * @param statusCode
		 * @param headers
		 * @param attachId
		 */
		public void onSuccess(int statusCode, Header[] headers, String attachId);

		/**
		 * 上传过程中的错误回调
		 * 
		 * @param statusCode
		 * @param headers
		 * @param throwable
		 */
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable);

		/**
		 * 正在下载或者上传时的回调，即正在进行任务时的回调（在下载、上传过程中会被频繁调用）
		 * 
		 * 下载时用户可以用其来完成进度对话框的显示
		 * 
		 * @param length
		 * @param totalBytes
		 */
		public void onProgress(int length, int totalBytes);
	}

	/**
	 * For downloads the third argument of onSuccess is the local path of the saved file.
	 */
	public static interface ResDownloadCallBack extends ResHttpCallBack {
	}
}
