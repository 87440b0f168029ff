/*
 * Branches on the service result. On success it syncs the activity context and runs the "success"
 * action, falling back to "callback". On error it picks an action by code.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONObject;

public class UMBranchService extends SimpleServiceCallback {

	public UMBranchService(UMActivity activity, UMEventArgs args) {
		super(activity, args);
	}

	public void error(String code, String msg) {
		UMEventArgs args = this.getEventArgs();
		args.put("msg", msg);
		args.put("code", code);
		// A "code-<code>" action such as "code-99" wins over the generic "error" action; it runs
		// with empty args, although code and msg were just written into this callback's own args.
		if(args.containkey("code-" + code)){
			this.getActivity().run(args.getString("code-" + code), new UMEventArgs(this.getActivity()));
		}else if(args.containkey("error")){
			UMEventArgs um_event_args = new UMEventArgs(this.getActivity());
			um_event_args.put("code", code);
			um_event_args.put("message", msg);
			this.getActivity().run(args.getString("error"), um_event_args);
		}else{
			getActivity().showMessage("服务异常", msg);
		}
	}

	public void execute(JSONObject response) {
		UMEventArgs args = getEventArgs();

		super.syncContext(response, getActivity(), args.getString("contextmapping"), args.getBoolean("autoDataBinding", true));
		
		String callback = getEventArgs().getString("success", "");
		if(Common.isEmpty(callback)) {
			callback = getEventArgs().getString("callback", "");
		}
		if(!Common.isEmpty(callback)) {
			getActivity().run(callback);
		}
	}
}
