/*
 * Dialog click listener that keeps its owning UMActivity and the event arguments given at
 * construction, exposing both through getters; onClick is empty, so button presses have no effect
 * unless it is overridden.
 */
package com.galnovex.uap.um.device;

import android.content.DialogInterface;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * 对话框按钮点击监听器，保存所属的Activity和事件参数。
 *
 */
public class UMDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 该监听器的事件参数。
	 */
	private UMEventArgs mArg = null;
	private UMActivity mCtx = null;

	/**
	 * 构造函数。
	 *
	 * @param ctx
	 *            所属的Activity。
	 * @param arg
	 *            事件参数。
	 */
	public UMDialogListener(UMActivity ctx, UMEventArgs arg) {
		mArg = arg;
		mCtx = ctx;
	}

	public UMActivity getActivity() {
		return mCtx;
	}

	/**
	 * 获取该监听器的事件参数。
	 */
	public UMEventArgs getEventArgs() {
		return mArg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
