/*
 * Parses a sign-join reply into one SignJoin bean, built in the constructor. Flag and message go
 * to Data first. If a response object is present, the bean takes name, team, room_No and slogan,
 * then optional clothes, guide, chum list, commander, commissar and facilitator, in that order.
 * Each nested part is copied field by field into its own bean. A JSONException is logged and stops
 * the remaining steps, so later parts stay unset. getSignJoin returns the bean, or null if there
 * was no response object.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.Chum;
import com.solrotec.mbyy.bean.Clothes;
import com.solrotec.mbyy.bean.Commander;
import com.solrotec.mbyy.bean.Commissar;
import com.solrotec.mbyy.bean.Facilitator;
import com.solrotec.mbyy.bean.Guide;
import com.solrotec.mbyy.bean.SignJoin;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerSignJoin extends Data {
    private SignJoin signJoin;

    public ResponseSummerSignJoin(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // When flag is non-zero, error.errormsg replaces the top-level message, and a missing
            // errormsg gives an empty string. A reply without flag counts as 0.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // Created only when response is an object. Without one, signJoin stays null and
                // getSignJoin returns null.
                signJoin = new SignJoin();
                // 用户信息
                String name = response.optString("name");
                String team = response.optString("team");
                String room_No = response.optString("room_No");
                signJoin.setName(name);
                signJoin.setTeam(team);
                signJoin.setRoomNo(room_No);
                // The plain fields use optString, so missing name, team, room_No or slogan become
                // empty strings rather than throwing.
                signJoin.setSlogan(response.optString("slogan"));

                // 服装
                JSONObject clothesJson = response.optJSONObject("clothes");
                // Clothes are set only when clothes is an object, and a missing jacket or pants
                // gives an empty string.
                if (clothesJson != null) {
                    String jacket = clothesJson.optString("jacket");
                    String pants = clothesJson.optString("pants");
                    Clothes clothesBean = new Clothes();
                    clothesBean.setJacket(jacket);
                    clothesBean.setPants(pants);
                    signJoin.setClothes(clothesBean);
                }
                // 指导员
                JSONObject guideJson = response.optJSONObject("guide");
                // The guide is attached only when guide is an object. Its uid and name default to
                // empty strings.
                if (guideJson != null) {
                    Guide guideBean = new Guide();
                    String uid = guideJson.optString("uid");
                    String guide_name = guideJson.optString("name");
                    guideBean.setUid(uid);
                    guideBean.setName(guide_name);
                    signJoin.setGuide(guideBean);
                }

                // 伙伴信息
                JSONArray chumJsonArr = response.optJSONArray("chum");
                if (chumJsonArr != null) {
                    // The list is local and handed to signJoin only after every element parses. A
                    // non-object element throws from getJSONObject, so no chums are set.
                    List<Chum> chums = new ArrayList<>();
                    // Because the chum loop runs before commander, commissar and facilitator, a
                    // throw here also leaves those three unset. The name and clothes already
                    // stored stay. For example, a bad second chum leaves the commander unset even
                    // if the reply has one.
                    for (int i = 0; i < chumJsonArr.length(); i++) {
                        JSONObject chumJson = chumJsonArr.getJSONObject(i);
                        Chum chumBean = new Chum();
                        String uid = chumJson.optString("uid");
                        String chum_name = chumJson.optString("name");
                        chumBean.setUid(uid);
                        chumBean.setName(chum_name);
                        chums.add(chumBean);
                    }
                    signJoin.setChums(chums);
                }

                // 指挥官
                JSONObject commanderJson = response.optJSONObject("commander");
                // Attached only when commander is an object, with uid and name defaulting to empty
                // strings.
                if (commanderJson != null) {
                    Commander commanderBean = new Commander();
                    String uid = commanderJson.optString("uid");
                    String commander_name = commanderJson.optString("name");
                    commanderBean.setUid(uid);
                    commanderBean.setName(commander_name);
                    signJoin.setCommander(commanderBean);
                }

                // 政委
                JSONObject commissarJson = response.optJSONObject("commissar");
                // Attached only when commissar is an object, with uid and name defaulting to empty
                // strings.
                if (commissarJson != null) {
                    Commissar commissarBean = new Commissar();
                    String uid = commissarJson.optString("uid");
                    String commissar_name = commissarJson.optString("name");
                    commissarBean.setUid(uid);
                    commissarBean.setName(commissar_name);
                    signJoin.setCommissar(commissarBean);
                }

                // 服务员
                JSONObject facilitatorJson = response.optJSONObject("facilitator");
                // Attached only when facilitator is an object, with uid and name defaulting to
                // empty strings. This is the last step, so it runs only if nothing above threw.
                if (facilitatorJson != null) {
                    Facilitator facilitatorBean = new Facilitator();
                    String uid = facilitatorJson.optString("uid");
                    String facilitator_name = facilitatorJson.optString("name");
                    facilitatorBean.setUid(uid);
                    facilitatorBean.setName(facilitator_name);
                    signJoin.setFacilitator(facilitatorBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public SignJoin getSignJoin() {
        return signJoin;
    }
}
