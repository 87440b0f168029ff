/*
 * Parses the profile of a person to call, plus that person's leader, into two PersonBean fields.
 * The constructor fills flag and message through Data, maps the flat response object onto person,
 * and then reads a nested leader object for just its uid and name. If leader is missing,
 * getJSONObject throws and the catch logs the content. person is already filled at that point,
 * while leader stays null.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCallInfo extends Data {
    /**
     * Public and also returned by getPerson. It is null only when there was no response object or
     * the text failed to parse.
     */
    public PersonBean person;
    public PersonBean leader;

    public ResponseCallInfo(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if(flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if(errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null){
                String userid = responseObject.optString("uid", "");
                String icon = responseObject.optString("headurl", "");
                // An absent sex defaults to 1, while posdegree, ledbynum and relation default to
                // 0.
                int gender = responseObject.optInt("sex", 1);
                int position = responseObject.optInt("posdegree", 0);
                String realname = responseObject.optString("name", "");
                // Each value keeps its JSON key's meaning whatever the local name: contactinfo
                // goes to setContactInfo, department to setDepartment, code to setCode and
                // teloffice to setTelOffice.
                String dept = responseObject.optString("contactinfo", "");
                String mobilephone = responseObject.optString("phone", "");
                String email = responseObject.optString("mail", "");
                String group = responseObject.optString("group", "");
                String organization = responseObject.optString("department", "");
                String postname = responseObject.optString("posname", "");
                int followers = responseObject.optInt("ledbynum", 0);
                String headid = responseObject.optString("code", "");
                String workphone = responseObject.optString("teloffice", "");
                int status = responseObject.optInt("relation", 0);

                person = new PersonBean();
                person.setUid(userid);
                person.setCode(headid);
                person.setMail(email);
                person.setTelOffice(workphone);
                person.setPosName(postname);
                person.setDepartment(organization);
                person.setSex(gender);
                person.setHeadUrl(icon);
                person.setPosDegree(position);
                person.setName(realname);
                person.setPhone(mobilephone);
                person.setGroup(group);
                person.setContactInfo(dept);
                person.setLedByNum(followers);
                // A relation of exactly 1 marks the person as related; any other value, including
                // the default 0, gives false.
                person.setRelated(status == 1 ? true : false);
                
                // Only the leader's uid and name are copied, each defaulting to an empty string;
                // every other PersonBean field of leader stays unset.
                JSONObject leaderobj=responseObject.getJSONObject("leader");
                if(leaderobj !=null){
                	leader=new PersonBean();
                	leader.setUid(leaderobj.optString("uid",""));
                	leader.setName(leaderobj.optString("name",""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }

    public PersonBean getPerson() {
        return person;
    }

	public PersonBean getLeader() {
		return leader;
	}

	
}
