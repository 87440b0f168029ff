/*
 * Parses a person's summer profile reply into a SummerPersonBean, in the constructor. Flag and
 * message go to Data. If a response object exists, its name, rank, sex, team, company and room_No
 * fill the bean. An optional guide object becomes a Guide, and an optional chum array becomes a
 * list of Chum. getPersonInfo returns the bean or null. A JSONException is logged, and anything
 * set before it stays.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.Chum;
import com.solrotec.mbyy.bean.Guide;
import com.solrotec.mbyy.bean.SummerPersonBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerPersonInfo extends Data {

    private SummerPersonBean personInfo;

    public ResponseSummerPersonInfo(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag lets error.errormsg override message, empty if that key is absent.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // The bean exists only when response is an object, so getPersonInfo returns null
                // when the reply has none.
                personInfo = new SummerPersonBean();
                // 用户信息
                String name = response.optString("name");
                String rank = response.optString("rank");
                // optInt turns a missing or non-numeric sex into 0, and the optString calls turn
                // missing keys into empty strings.
                int sex = response.optInt("sex");
                String team = response.optString("team");
                String company = response.optString("company");
                String room_No = response.optString("room_No");
                personInfo.setName(name);
                personInfo.setRank(rank);
                personInfo.setSex(sex);
                personInfo.setTeam(team);
                personInfo.setCompany(company);
                personInfo.setRoomNo(room_No);
                // 指导员
                JSONObject guideJson = response.optJSONObject("guide");
                // The guide is set only when guide is a JSON object; otherwise the bean's guide is
                // left as SummerPersonBean's default.
                if (guideJson != null) {
                    Guide guideBean = new Guide();
                    String uid = guideJson.optString("uid");
                    String guide_name = guideJson.optString("name");
                    guideBean.setUid(uid);
                    guideBean.setName(guide_name);
                    personInfo.setGuide(guideBean);
                }

                // 伙伴信息
                JSONArray chumJsonArr = response.optJSONArray("chum");
                if (chumJsonArr != null) {
                    // chums is local and reaches personInfo only after the loop ends. An element
                    // that is not an object throws out of the loop, so no chums are set, while the
                    // fields and guide already stored stay.
                    List<Chum> chums = new ArrayList<>();
                    for (int i = 0; i < chumJsonArr.length(); i++) {
                        JSONObject chumJson = chumJsonArr.getJSONObject(i);
                        Chum chumBean = new Chum();
                        String uid = chumJson.optString("uid");
                        String chum_name = chumJson.optString("name");
                        chumBean.setUid(uid);
                        chumBean.setName(chum_name);
                        chums.add(chumBean);
                    }
                    personInfo.setChums(chums);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    /**
     * Returns null if content failed to parse before response was read, or if there was no
     * response object.
     */
    public SummerPersonBean getPersonInfo() {
        return personInfo;
    }
}
