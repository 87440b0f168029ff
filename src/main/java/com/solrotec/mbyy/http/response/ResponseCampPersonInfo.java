/*
 * Builds a SummerPersonBean describing a camp participant from the response object. Scalar fields
 * come first, then optional nested people (guide, commissar, facilitator, commander, each as uid
 * and name), a chum array, a clothes object and a cups array. Flag and message are set through
 * Data beforehand, with errormsg replacing the message on a nonzero flag. person is created as
 * soon as a response object exists, so a later JSONException leaves a partly filled bean rather
 * than null.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.Chum;
import com.solrotec.mbyy.bean.Clothes;
import com.solrotec.mbyy.bean.Commander;
import com.solrotec.mbyy.bean.Commissar;
import com.solrotec.mbyy.bean.Facilitator;
import com.solrotec.mbyy.bean.Guide;
import com.solrotec.mbyy.bean.SummerPersonBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCampPersonInfo extends Data {

    /**
     * Null only when the body has no response object or the JSON text itself fails to parse.
     */
    private SummerPersonBean person;

    public SummerPersonBean getPerson() {
        return person;
    }

    public ResponseCampPersonInfo(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if (flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if (errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null) {
                person = new SummerPersonBean();

                // These optString and optInt calls have no explicit default, so a missing key
                // gives an empty string or 0.
                String name = responseObject.optString("name");
                String rank = responseObject.optString("rank");
                int sex = responseObject.optInt("sex");
                String team = responseObject.optString("team");
                String company = responseObject.optString("company");
                String room = responseObject.optString("room_No");
                // The S_FLT_No value goes to setSFltNo and the B_FLT_No value to setBFltNo.
                String slight = responseObject.optString("S_FLT_No");
                String flight = responseObject.optString("B_FLT_No");

                person.setSFltNo(slight);
                person.setBFltNo(flight);
                person.setName(name);
                person.setRank(rank);
                person.setSex(sex);
                person.setTeam(team);
                person.setCompany(company);
                person.setRoomNo(room);

                // Each nested role is optional. optJSONObject returns null when the key is absent
                // or not an object; the setter is then skipped and that role stays unset on the
                // bean.
                JSONObject guideObject = responseObject.optJSONObject("guide");
                if (guideObject != null) {
                    Guide guide = new Guide();
                    // The uid value is copied into setUid and the name value into setName, as in
                    // every role block below.
                    String chumName = guideObject.optString("uid");
                    String chumId = guideObject.optString("name");
                    guide.setUid(chumName);
                    guide.setName(chumId);
                    person.setGuide(guide);
                }

                JSONObject commissarObject = responseObject.optJSONObject("commissar");
                if (commissarObject != null) {
                    Commissar commissar = new Commissar();
                    String chumName = commissarObject.optString("uid");
                    String chumId = commissarObject.optString("name");
                    commissar.setUid(chumName);
                    commissar.setName(chumId);
                    person.setCommissar(commissar);
                }

                JSONObject facilitatorObject = responseObject.optJSONObject("facilitator");
                if (facilitatorObject != null) {
                    Facilitator facilitator = new Facilitator();
                    String chumName = facilitatorObject.optString("uid");
                    String chumId = facilitatorObject.optString("name");
                    facilitator.setUid(chumName);
                    facilitator.setName(chumId);
                    person.setFacilitator(facilitator);
                }

                // chum is read with optJSONArray, so a missing key leaves chums unset, while an
                // empty array still sets an empty list.
                JSONArray chumArray = responseObject.optJSONArray("chum");
                if (chumArray != null) {
                    List<Chum> chums = new ArrayList<>();
                    for (int i = 0; i < chumArray.length(); i++) {
                        // getJSONObject throws if an element is not an object. Parsing then stops
                        // before setChums and before every later block.
                        JSONObject jsonObject = chumArray.getJSONObject(i);
                        Chum chum = new Chum();
                        String chumName = jsonObject.optString("uid");
                        String chumId = jsonObject.optString("name");
                        chum.setUid(chumName);
                        chum.setName(chumId);
                        chums.add(chum);
                    }
                    person.setChums(chums);
                }

                JSONObject commanderObject = responseObject.optJSONObject("commander");
                if (commanderObject != null) {
                    Commander commander = new Commander();
                    String chumName = commanderObject.optString("uid");
                    String chumId = commanderObject.optString("name");
                    commander.setUid(chumName);
                    commander.setName(chumId);
                    person.setCommander(commander);
                }

                // jacket and pants are stored as plain strings, empty when absent.
                JSONObject clothObject = responseObject.optJSONObject("clothes");
                if (clothObject != null) {
                    Clothes clothes = new Clothes();
                    String coat = clothObject.optString("jacket");
                    String trousers = clothObject.optString("pants");
                    clothes.setJacket(coat);
                    clothes.setPants(trousers);
                    person.setClothes(clothes);
                }

                // cups is read with getJSONArray, which throws when the key is missing. The catch
                // then logs the content, and person keeps everything parsed above but has no cups.
                JSONArray cupArray = responseObject.getJSONArray("cups");
                if (cupArray != null) {
                    Vector<String> cups = new Vector<>();
                    for (int i = 0; i < cupArray.length(); i++) {
                        // Cups are collected into the Vector in array order.
                        String cup = cupArray.getString(i);
                        cups.add(cup);
                    }
                    person.setCups(cups);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
