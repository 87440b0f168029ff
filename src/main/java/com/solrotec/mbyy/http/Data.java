package com.solrotec.mbyy.http;

import org.json.JSONObject;

/**
 * Base of every reply. HttpTask hands the constructor a wrapper {"success","code","content"}: success tells the
 * transport, content is the decoded body that subclasses parse. flag is the server's own
 * status (0 = done); code and resultCode mirror it.
 */
public class Data {
	protected String content;
	protected String jsonString;
	public int code;
	public int resultCode;
	private final boolean success;
	private int flag;
	private String message = "";

	public Data(JSONObject wrapper) {
		success = wrapper.optBoolean("success");
		content = jsonString = wrapper.optString("content");
	}

	/** A parsed reply's JSON: flag and message set (error.errormsg when flag != 0); null when content is no JSON. */
	protected JSONObject parse() {
		try {
			JSONObject json = new JSONObject(content);
			setFlag(json.optInt("flag", 0));
			setMessage(json.optString("message", ""));
			JSONObject error = json.optJSONObject("error");
			if (flag != 0 && error != null) setMessage(error.optString("errormsg"));
			return json;
		} catch (Exception e) {
			return null;
		}
	}

	/** The "response" object of the reply, or an empty one. */
	protected JSONObject response() {
		JSONObject json = parse();
		JSONObject r = json == null ? null : json.optJSONObject("response");
		return r == null ? new JSONObject() : r;
	}

	public void setFlag(int flag) {
		this.flag = code = resultCode = flag;
	}

	public int getFlag() {
		return flag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isRequestOk() {
		return success;
	}

	public boolean isOk() {
		return success && flag == 0;
	}

	public boolean isResponseOk() {
		return isOk();
	}

	public boolean isResultOk() {
		return isOk();
	}

	public boolean isCodeOk() {
		return isOk();
	}

	public String getErrorMessage() {
		if (!success) return "网络连接失败，请稍后重试";
		return message == null || message.length() == 0 ? "服务器处理失败" : message;
	}
}
