/*
 * Parses a reply listing people to share with, plus a maxsize value. After the shared flag and
 * message handling, it reads response.maxsize and walks response.list. Each entry becomes one
 * PersonBean with contact, profile and sort-key fields. getPersons and getRows return the same
 * list.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCGetShare extends Data{
	
	/**
	 * Set from response.maxsize, defaulting to 0.
	 */
	private int maxSize;
	/**
	 * Stays null unless response.list is present, because it is created only inside that branch;
	 * callers must handle null.
	 */
	private ArrayList<PersonBean>  persons;
	
	public ArrayList<PersonBean> getPersons() {
		return persons;
	}

	public ResponseRCGetShare(JSONObject response) {
		super(response);
		try {
			LogUtil.log(this.getClass().getSimpleName(),jsonString);
			JSONObject temp = new JSONObject(jsonString);
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
			setFlag(flag);
			setMessage(message);
			if (flag != 0) {
				JSONObject error = temp.optJSONObject("error");
				if (error != null) {
					String errormsg = error.optString("errormsg");
					setMessage(errormsg);
				}
			}
			
			JSONObject resp = temp.optJSONObject("response");
			if(resp!=null){
				maxSize=resp.optInt("maxsize", 0);
				// getJSONArray throws JSONException on a missing list, so parsing stops in the
				// catch with persons still null.
				JSONArray Jsonarray=resp.getJSONArray("list");
				if(Jsonarray!=null){
					persons=new ArrayList<PersonBean>();
					for (int i=0;i<Jsonarray.length();i++) {
						// getJSONObject throws if an entry is not an object, ending the loop with
						// only the persons added so far.
						JSONObject inner=Jsonarray.getJSONObject(i);
						String uid=inner.optString("uid", "");
						String name=inner.optString("name", "");
						String department=inner.optString("department", "");
						String phone=inner.optString("phone", "");
						String headurl=inner.optString("headurl", "");
						int sex=inner.optInt("sex", 0);
						int posdegree=inner.optInt("posdegree", 0);
						int type=inner.optInt("type", 0);
						String sre=inner.optString("signature", "");
						PersonBean bean=new PersonBean();
						bean.setUid(uid);
						bean.setName(name);
						bean.setDepartment(department);
						bean.setPhone(phone);
						bean.setHeadurl(headurl);
						bean.setNameKey(AlarmUtil.convertName(name));
						bean.setSex(sex);
						bean.setPosdegree(posdegree);
						bean.setType(type);
						bean.setSignature(sre);
						persons.add(bean);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}

	public ArrayList<PersonBean> getRows() {
		return persons;
	}
}
