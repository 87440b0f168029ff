package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseMobileProof;
import com.solrotec.mbyy.util.DialogUtil2;

/** 扫码证明的结果：显示服务器给的文字 */
class ProofResultCallback implements ResponseCallback<ResponseMobileProof> {
	private final MainPageActivity activity;

	ProofResultCallback(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseMobileProof r) {
		DialogUtil2.dismissLoading();
		String text = r == null ? null : r.isOk() ? r.getMsg() : r.getErrorMessage();
		Toast.makeText(activity, text == null || text.length() == 0 ? r == null ? "网络连接失败，请稍后重试" : r.getMessage() : text, Toast.LENGTH_LONG).show();
	}
}
