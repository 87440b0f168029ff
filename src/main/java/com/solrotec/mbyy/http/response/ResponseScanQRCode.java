/*
 * Parses a QR code scan reply. The response object is read only when flag is 0. Its msg then
 * replaces the top-level message, and a QrCodeInfo is filled with type, url and msg.
 */
package com.solrotec.mbyy.http.response;

import android.util.Log;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseScanQRCode extends Data {

	/**
	 * Null on a non-zero flag, a missing response object or a parse failure, so callers must check
	 * it.
	 */
	private QrCodeInfo qrCode;

	public QrCodeInfo getQrCode() {
		return qrCode;
	}

	public ResponseScanQRCode(JSONObject response) {
		super(response);
		try {
			LogUtil.log(this.getClass().getSimpleName(), jsonString);
			JSONObject temp = new JSONObject(jsonString);
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
			Log.i(ResponseLogin.class.getSimpleName(), "====>>>message:" + message);
			setFlag(flag);
			setMessage(message);
			if (flag != 0) {
				JSONObject error = temp.optJSONObject("error");
				if (error != null) {
					String errormsg = error.optString("errormsg");
					setMessage(errormsg);
				}
			} else {
				// 成功的时候去掉外层对象
				JSONObject resp = temp.optJSONObject("response");
				if (resp != null) {
					setMessage(resp.optString("msg"));
					qrCode = new QrCodeInfo(this);
					qrCode.setType(resp.optInt("type"));
					qrCode.setUrl(resp.optString("url"));
					qrCode.setMsg(resp.optString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
