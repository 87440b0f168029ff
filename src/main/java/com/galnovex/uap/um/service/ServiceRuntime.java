/*
 * Resolves the server base URL from app preferences or the settings provider, and starts service
 * calls through ServiceProxy with the request JSON packed into POST fields. callHttpRequest uses
 * the strict form of host resolution, so a missing host or port fails the call and reaches the
 * callback as error "9999". The public getHostEx uses the lenient form, which falls back to port
 * 80 or to an empty string. Host resolution also updates the global HTTPS flag and the MAS sotoken
 * in ApplicationContext.
 */
package com.galnovex.uap.um.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.log.ULog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ServiceRuntime {
	
	private static final Uri hosturi = Uri.parse("content://com.galnovex.uap.setting.provider/host/");
	
	public static String callHttpRequest(Activity activity, String mURL, JSONObject jsonRequest, String tp, boolean isSync, ServiceCallback scb, int timeOut) {
		String result = "";
		boolean isUMActivation = activity instanceof UMActivity;
		// A null request becomes {} so that "data" is always sent.
		if (jsonRequest == null) {
			jsonRequest = new JSONObject();
		}
		String url = "";
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			if(mURL.startsWith("http")){
				url = mURL;
			}else{
				url = getHostEx(activity, true) + mURL;
			}
			
			// params is never null, so ServiceProxy always sends these fields as a POST.
			params.put("tp", tp);

			if(jsonRequest.has("mauploadpath")) {
    			params.put("mauploadpath", jsonRequest.getString("mauploadpath"));
    		}

			params.put("data", jsonRequest.toString());


            if (ULog.isLogable()) {
                ULog.logRequest("url : " + url);

                Iterator<?> itAttr = jsonRequest.keys();
                while (itAttr.hasNext()) {
                    String key = itAttr.next().toString();
                    ULog.logRequest(key + " : " + jsonRequest.optString(key));
                }
            }

			// A UMActivity is passed as the SycnProcessFinesh hook so that it is told when the
			// reply has been handled.
			if (isUMActivation) {
				UMActivity runner = (UMActivity) activity;
				new ServiceProxy(activity).start(url, params, scb, isSync,timeOut, runner);
			} else {
				new ServiceProxy(activity).start(url, params, scb, isSync,timeOut,null);
			}
            
			result = "success";
			
		} catch (Exception e) {
			Log.w("UMService.callAction", url + "(" + (isSync ? "sync" : "async") + ")");
			Log.w("UMService.callAction", params.toString());
			Log.w("UMService.callAction", e.getMessage());
			scb.error("9999", e.getMessage());
			result = "error";
		}
		return result;
	}

	/**
	 * Reads the lowercase "host" preference and falls back to a fixed default when it is unset;
	 * the returned value never has a port added.
	 */
	public static String getHost(Context context) {
		String host = context.getSharedPreferences("umservice_configure",
				Context.MODE_PRIVATE).getString("host", "");
		if ("".equals(host)) {
			host = "http://10.11.98.93:8080/";
		} else {
			String port = context.getSharedPreferences("umservice_configure",
					Context.MODE_PRIVATE).getString("port", "80");
		}
		return host;
	}
	
	/**
	 * Never throws, because the lenient lookup cannot raise UMServiceException; an empty string
	 * means no host is configured.
	 */
	public static String getHostEx(Context context) {
		try {
			return getHostEx(context, false);
		} catch (UMServiceException e) {
			return "";
		}
	}
	
	private static String getHostEx(Context context, boolean isStrict) throws UMServiceException {
		String host = "";
		String port = "";

		//首先获取直接设置的IP和端口号
		host = context.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).getString("HOST", "");
		// With no preference host, the provider's host, port and HTTPS flag are used; if the
		// provider read fails, host stays empty.
		if (Common.isEmpty(host)) {
			SettingInfo info = SettingHelper.getSetting(context);
			if(info != null){
				host = info.getHost();
				port = info.getPort();
				ApplicationContext.setHttps(info.isHttps());
			}
		} else {//如果获取直接设置的IP，则端口号必须直接设置，不允许采用UM的。sotoken信息清空
			// Strict callers get no port default, so an unset PORT fails below.
			if (isStrict) {
				port = context.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).getString("PORT", "");	
			} else {
				port = context.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).getString("PORT", "80");
			}
			ApplicationContext.getCurrent(context).setMASsotoken("");
		}

		String result = ""; 
		if (Common.isEmpty(host)) {
			if (isStrict) {
				throw new UMServiceException("请设置服务器地址");
			}
			result = "";
		} else {
			if (Common.isEmpty(port)) {
				if (isStrict) {
					throw new UMServiceException("请设置服务器端口");
				}
				port = "80";
			}
			if(ApplicationContext.getHttps())
				result = "https://" + host + ":" + port + "/";
			else
				result = "http://" + host + ":" + port + "/";
		}

		return result;
	}
}
