package com.solrotec.mbyy.http.request;

public class RequestAddFriend extends BaseRequest {
	private String uid = "";
	private String friendid = "";

	public String buildRequest() {
		return build("AddFriend", "uid", uid, "friendid", friendid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setFriendId(String friendid) {
		this.friendid = friendid;
	}
}
