/*
 * Fetches an IM user token from two backends and keeps the latest token and expiration in instance
 * fields that the getters expose. doGetMyToken goes through ApiClient with a callback that stores
 * the returned TokenBean. The two doGetToken overloads use SyncHttpClient with inline handlers
 * that write token and expiration, then return the field. The POST overload gets an encrypted
 * body: raw bytes become a string, pass through PayloadEncoder and HttpEncryptor, and the
 * plaintext goes to the text handler.
 */
package com.solrotec.mbyy.im.util;

import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.HttpEncryptor;
import com.solrotec.mbyy.http.RequestGetImToken;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.ResponseImToken;
import com.solrotec.mbyy.http.TokenBean;
import com.solrotec.mbyy.http.encoder.PayloadEncoder;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.http.RequestParams;
import com.galnovex.sns.im.http.SyncHttpClient;
import com.galnovex.sns.im.http.handler.TextHttpResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;

import java.io.UnsupportedEncodingException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenTask {
	/**
	 * Written by the handlers of both doGetToken overloads and reset to an empty string on each
	 * failure path, so it holds the outcome of the most recent call.
	 */
	String token;
	String expiration;
	TokenBean mTokenBean;

	public String getToken() {
		return token;
	}

	public String getExpiration() {
		return expiration;
	}

	/**
	 * Only onQueryFinished acts; it copies the response's TokenBean into mTokenBean, which
	 * doGetMyToken returns.
	 */
	private ResponseCallback<ResponseImToken> mTokenListener = new ResponseCallback<ResponseImToken>() {
		@Override
		public void onQueryStart() {

		}

		@Override
		public void onQueryFinished(ResponseImToken response) {

			mTokenBean = response.getTokenBean();

		}

	};

	/**
	 * Returns mTokenBean as it stands once sendRequest returns; the value is set by
	 * mTokenListener, not here.
	 */
	public TokenBean doGetMyToken(String myUid, String myName) {
		RequestGetImToken mRequest = new RequestGetImToken();
		mRequest.setUid(myUid);
		mRequest.setNickname(myName);
		ApiClient.getInstance().sendRequest(mRequest, mTokenListener);

		return mTokenBean;
	}

	/* 获取用户Token */
	@SneakyThrows(JSONException.class)
	public String doGetToken(final String myUid, final String myName) {
		// The byte[] onSuccess override decrypts and forwards to the String onSuccess, which reads
		// token and expiration from the nested "response" object.
		TextHttpResponseHandler imResponseHandler = new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				token = "";
				YYIMLogger.d("asd", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					JSONObject result = new JSONObject(response);
					result.optInt("flag", 0);
					result.optString("message", "");
					JSONObject json = result.optJSONObject("response");
					token = json.optString("token", "");
					expiration = json.optString("expiration", "");
				} catch (JSONException e) {
					YYIMLogger.d("asd", response);
				}
			}
			//需要解密
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] rawData) {
				String decode = "";
				PayloadEncoder payCoder = new PayloadEncoder();
				try {
					// Decodes the bytes as UTF-8 with any BOM stripped, then runs the text through
					// PayloadEncoder before decryption.
					byte[] payLoadEncoders = payCoder.encode(getResponseString(rawData, "utf-8"));
					decode = getResponseString(HttpEncryptor.getInstance().decrypt(payLoadEncoders),"utf-8");
					onSuccess(statusCode,headers,decode);
				} catch (Exception e) {
					YYIMLogger.d(e);
					// Routes decode or decrypt errors into onFailure, so token is cleared just as
					// for transport errors.
					onFailure(statusCode,headers,"解析失败",e);
				}
			};

		};

		// The body has two parts: serverid naming the IM_GetUserToken method, and param carrying
		// uid and nickname.
		CusJsonStreamEntity entity = new CusJsonStreamEntity(imResponseHandler, true);
		// 创建发送数据的包体
		JSONObject servid = new JSONObject();
		servid.put("method", "IM_GetUserToken");
		JSONObject body = new JSONObject();
		body.put("uid", myUid);
		body.put("nickname", myName);

		entity.addPart("serverid", servid);
		entity.addPart("param", body);
		try {
			Header[] headers = {
					new BasicHeader("Content-Type", "application/json")
			};
			SyncHttpClient client = new SyncHttpClient();
			client.post(null, "http://mobile.example/V5/MobileService.ashx", headers, entity,
					"application/json", imResponseHandler);
		} catch (Exception e) {
			token = "";
			e.printStackTrace();
		}

		// Returns whatever the handler last wrote, or an empty string if the post threw.
		return token;
	}

	/* 获取用户Token */
	public String doGetToken(String uid, String user, String assistantId) {

		// The app and etp keys come from the IM SDK settings and are sent as query parameters with
		// the username and password.
		final YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
		final String tokenUrl = IMConfigUtil.getTokenServlet();
		RequestParams params = new RequestParams();
		params.add("username", uid);
		params.add("password", user);
		params.add("app", settings.getAppKey());
		params.add("etp", settings.getEtpKey());
		SyncHttpClient client = new SyncHttpClient();
		client.get(tokenUrl, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				token = "";
				YYIMLogger.d(throwable.toString());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					JSONObject result = new JSONObject(response);
					// optString with no default yields an empty string when the key is absent.
					token = result.optString("token");
					expiration = result.optString("expiration");
				} catch (JSONException e) {
					YYIMLogger.d(e);
				}
			}

		});

		return token;
	}
	
	public static final String UTF8_BOM = "\uFEFF";  
	//去处BOM 乱码头
    public static String getResponseString(byte[] stringBytes, String charset)  
    {  
    	String ret = null;
        try {
        	if( stringBytes == null ) {
        		ret = null;
			} else {
				ret = new String( stringBytes, charset );
			}
		} catch ( UnsupportedEncodingException e ) {  
        }  
  
        if( ret != null && ret.startsWith(UTF8_BOM) ) {  
            return ret.substring(1);  
        }  
  
		return ret;
    }
}
