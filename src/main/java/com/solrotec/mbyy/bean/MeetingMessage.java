package com.solrotec.mbyy.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议通知消息（存在本地 message 表的 serverContent 中）：title 会议地点、body 主题、date 时间、sname 主持人、
 * receiever 参会人；createTime 为收到时间（毫秒）。
 */
public class MeetingMessage {
	private String title, body, sender, date, recipientIds;
	private long createTime;

	/** json 无法解析时各字段为空串 */
	public static MeetingMessage parse(String json, String msgtime) {
		MeetingMessage m = new MeetingMessage();
		JSONObject o;
		try {
			o = new JSONObject(json);
		} catch (JSONException | NullPointerException e) {
			o = new JSONObject();
		}
		m.title = o.optString("title", "");
		m.body = o.optString("body", "");
		m.sender = o.optString("sname", o.optString("sender", ""));
		m.date = o.optString("date", "");
		m.recipientIds = o.optString("receiever", "");
		try {
			m.createTime = Long.parseLong(msgtime);
		} catch (NumberFormatException e) {
			m.createTime = 0;
		}
		return m;
	}

	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("title", title).put("body", body).put("sname", sender).put("date", date).put("receiever", recipientIds)
					.put("msgtimer", createTime);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getSender() {
		return sender;
	}

	public String getDate() {
		return date;
	}

	public String getRecipientIds() {
		return recipientIds;
	}

	public long getCreateTime() {
		return createTime;
	}
}
