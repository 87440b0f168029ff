/*
 * Parses an add-friend reply. The content text held by Data is read as JSON, and flag and message
 * are stored through Data's setters. When flag is nonzero, the error object's errormsg replaces
 * the message. The response object then supplies friendId and success; a JSONException is logged,
 * and fields not yet set keep 0 and false.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAddFriend extends Data {
    /**
     * 好友ID
     */
    private int friendId;
    /**
     * 添加是否成功
     */
    private boolean success;

    public ResponseAddFriend(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A nonzero flag means failure, so the error text overrides the top-level message.
            // optString with no default gives an empty string when errormsg is absent.
            if (flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if (errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null) {
                // Both fields keep 0 and false when the response object is absent or lacks these
                // keys.
                friendId = responseObject.optInt("friendid", 0);
                success = responseObject.optBoolean("success", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }

    public int getFriendId() {
        return friendId;
    }

    public boolean isAddSuccess() {
        return success;
    }
}
