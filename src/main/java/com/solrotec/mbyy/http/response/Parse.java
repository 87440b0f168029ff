package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.NewsBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.util.AlarmUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shared readers of the person entries that several replies carry. */
final class Parse {
	private Parse() {
	}

	static PersonBean person(JSONObject o) {
		PersonBean bean = new PersonBean();
		bean.setUserId(o.optString("uid", ""));
		bean.setDisplayName(o.optString("name", ""));
		bean.setNameKey(AlarmUtil.convertName(bean.getName()));
		bean.setDepartmentName(o.optString("department", ""));
		bean.setPhone(o.optString("phone", ""));
		bean.setHeadUrl(o.optString("headurl", ""));
		bean.setEmail(o.optString("email", ""));
		bean.setSex(o.optInt("sex", 0));
		bean.setPosDegree(o.optInt("posdegree", 0));
		bean.setPosName(o.optString("posname", ""));
		bean.setType(o.optInt("type", 0));
		bean.setSignature(o.optString("signature", ""));
		return bean;
	}

	static ArrayList<PersonBean> persons(JSONArray list) {
		ArrayList<PersonBean> persons = new ArrayList<PersonBean>();
		for (int i = 0; list != null && i < list.length(); i++) {
			persons.add(person(list.optJSONObject(i)));
		}
		return persons;
	}

	static ApplyDetail apply(JSONObject o) {
		ApplyDetail bean = new ApplyDetail();
		bean.setApplyId(o.optString("id"));
		bean.setApplicantName(o.optString("name"));
		bean.setDepartment(o.optString("department"));
		bean.setPhone(o.optString("phone"));
		bean.setStartDate(o.optString("startdate"));
		bean.setEndDate(o.optString("enddate"));
		bean.setReason(o.optString("reason"));
		bean.setApprover(o.optString("approver"));
		bean.setRemarks(o.optString("remarks"));
		bean.setStatus(o.optInt("status"));
		return bean;
	}

	static ArrayList<NewsBean> news(JSONArray list) {
		ArrayList<NewsBean> news = new ArrayList<NewsBean>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			NewsBean bean = new NewsBean();
			bean.setNewsId(o.optString("id"));
			bean.setTitle(o.optString("title"));
			bean.setSummary(o.optString("summary"));
			bean.setPicUrl(o.optString("picurl"));
			bean.setUrl(o.optString("url"));
			news.add(bean);
		}
		return news;
	}

	static ArrayList<DailyBean> dailies(JSONArray list) {
		ArrayList<DailyBean> dailies = new ArrayList<DailyBean>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			DailyBean bean = new DailyBean();
			bean.setTitle(o.optString("title"));
			bean.setDate(o.optString("date"));
			bean.setContent(o.optString("content"));
			bean.setAuthor(o.optString("author"));
			bean.setRemark(o.optString("remark"));
			bean.setScheduleID(o.optString("id"));
			bean.setStatus(o.optString("status"));
			bean.setUrl(o.optString("url"));
			dailies.add(bean);
		}
		return dailies;
	}

	static TaskInfo group(JSONObject o) {
		TaskInfo group = new TaskInfo();
		group.setCode(o.optString("groupId"));
		group.setNote(o.optString("groupName"));
		return group;
	}
}
