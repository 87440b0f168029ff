/*
 * Builds the JSON body for the createGroup call from a creator's userId, a group name, a group id
 * and a member list gathered through addMember. buildRequest turns each stored member string into
 * an object with one "id" key and puts the objects under "members" in insertion order.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群组-创建
 *
 */
public class RequestSummerGroupCreate extends BaseRequest {

	/**
	 * 用户ID
	 */
	private String userId = "";

	/**
	 * 群组名称
	 */
	private String groupName = "";

	/**
	 * IM 群 ID
	 */
	private String groupId = "";

	/**
	 * Stays null until the first addMember call creates it. It is never cleared, so members stay
	 * across repeated buildRequest calls.
	 */
	private ArrayList<String> members;

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "createGroup");

			JSONObject param = new JSONObject();
			param.put("userId", userId);
			param.put("groupName", groupName);
			param.put("groupId", groupId);
			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");

			JSONArray membersArr = new JSONArray();
			// If addMember was never called, members is null and an empty
			// members array is sent.
			for (int i = 0; members != null && i < members.size(); i++) {
				String member = members.get(i);
				JSONObject obj = new JSONObject();
				obj.put("id", member);
				membersArr.put(obj);
			}
			param.put("members", membersArr);

			JSONObject obj = new JSONObject();
			obj.put("serverid", service);
			obj.put("param", param);
			json = obj.toString();

			LogUtil.log(this.getClass().getSimpleName(), json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Appends without checking for duplicates: addMember("a"), addMember("b"), addMember("a")
	 * yields three entries, [{"id":"a"},{"id":"b"},{"id":"a"}].
	 */
	public void addMember(String member) {
		if (members == null) {
			members = new ArrayList<String>();
		}
		members.add(member);
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Alias of setUserId; both write userId.
	 */
	public void setCreator(String value) {
		this.userId = value;
	}
}
