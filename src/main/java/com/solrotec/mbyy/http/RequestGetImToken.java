package com.solrotec.mbyy.http;

import com.solrotec.mbyy.http.request.BaseRequest;

/** The IM login token of a user (IM_GetUserToken). */
public class RequestGetImToken extends BaseRequest {
	private String uid = "";
	private String nickname = "";
	private String signature = "";

	public String buildRequest() {
		return build("IM_GetUserToken", "uid", uid, "nickname", nickname, "signature", signature);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
