package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadSign;
import com.solrotec.mbyy.util.DialogUtil2;

/** 照片上传结果：成功则关闭发布页 */
class SummerUploadCallback implements ResponseCallback<ResponseUploadSign> {
	private final SummerActiveActivity activity;

	SummerUploadCallback(SummerActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseUploadSign r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
		activity.clearImage();
		activity.finish();
	}
}
