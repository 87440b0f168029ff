package com.galnovex.sns.im.core;

public interface YYIMCallBack {
	int ERROR_DELETE_CLOUD_FLODER = 8003;
	int ERROR_RENAME_CLOUD_FILE = 8005;

	void onSuccess(Object object);

	void onError(int errno, String errMsg);

	void onProgress(int progress, String status);
}
