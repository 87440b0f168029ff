/*
 * Login branch service that saves the token, session id, user id and group id from a login
 * response into the ApplicationContext before the base handling runs. It reports errors through a
 * configured "error" event when present, or otherwise through a message dialog.
 */
package com.galnovex.uap.um.service;

import android.content.DialogInterface;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONObject;

public class UMLoginService extends UMBranchService {

	public UMLoginService(UMActivity umActivity, UMEventArgs umEventArgs){
		super(umActivity, umEventArgs);
	}

	@Override
	public void error(String errorCode, String error) {

		//配置了error事件时回调该事件
		if(mArgs != null && mArgs.containkey("error")){
			String eventName = mArgs.getString("error"); 
			// An empty event name falls through to the dialog.
			if(!eventName.equals("")){
				UMEventArgs args = new UMEventArgs(mActivity);
				args.put("err_code", errorCode);
				args.put("err_msg", error);
				mActivity.run(eventName, args);
				return;
			}
		}
		// With "failedexit" set, dismissing the dialog finishes the activity.
		if(mArgs != null && mArgs.getBoolean("failedexit", false)){
			mActivity.showMessage("服务信息", error,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					getActivity().finish();	
				}
			});
		}else{
			mActivity.showMessage("服务信息", error);
		}
	}

	@Override
	public void execute(JSONObject json) {

		ApplicationContext appContext = null;
		appContext = ApplicationContext.getCurrent(getActivity());

		//保存登录返回的信息到ApplicationContext
		String token = json.optString("token");
		String sessionid = json.optString("sessionid");
		String userid = json.optString("userid");
		String groupid = json.optString("groupid");

		appContext.setToken(token);
		appContext.setSessionID(sessionid);
		appContext.setUserId(userid);
		appContext.setGroupId(groupid);
		// Runs after the context is updated, so the stored values are in place for the base
		// handling.
		super.execute(json);
	}

}
