/*
 * Runs a named script callback on the activity held by the event args. Each method reads the
 * activity and, only when it is non-null and the args map its key (callback, cancel, OK or
 * wait-dialog) to a non-empty name, calls run with that name and the same args. The methods differ
 * only in which key they read; otherwise nothing happens.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

// 插件回调设置，用于设置每个插件不同的回调函数
public class CallBackProcessor {

	// 通用回调函数名称
	public static final String CALLBACK = "callback";
	// 选择项集合名称
	public static final String CHOICE = "choice";
	// 确定按钮回调函数名称
	public static final String OKBTN = "okaction";
	// 取消按钮回调函数名称
	public static final String CANCELBTN = "cancelaction";
	// 等待窗口按钮回调函数名称
	public static final String WAITDIALOG = "waitaction";

	public static void exceCallBack(UMEventArgs args) {
		UMActivity mEvent = args.getUMActivity();
		if (mEvent != null)
			if (args.containkey(CALLBACK)) {
				String callback = args.getString(CALLBACK);
				// An empty name means no handler was set, so the call is skipped.
				if (!callback.equals(""))
					mEvent.run(callback, args);
			}
	}

	// 执行取消按钮回调函数名称
	public static void exceCancelBtn(UMEventArgs args) {
		UMActivity mEvent = args.getUMActivity();
		if (mEvent != null)
			if (args.containkey(CANCELBTN)) {
				String callback = args.getString(CANCELBTN);
				if (!callback.equals(""))
					mEvent.run(callback, args);
			}
	}

	public static void exceOKBtn(UMEventArgs args) {
		UMActivity mEvent = args.getUMActivity();
		if (mEvent != null)
			if (args.containkey(OKBTN)) {
				String callback = args.getString(OKBTN);
				if (!callback.equals(""))
					mEvent.run(callback, args);
			}
	}

	public static void exceWaitDalogBtn(UMEventArgs args) {
		UMActivity mEvent = args.getUMActivity();
		if (mEvent != null)
			if (args.containkey(WAITDIALOG)) {
				String callback = args.getString(WAITDIALOG);
				if (!callback.equals(""))
					mEvent.run(callback, args);
			}
	}
}
