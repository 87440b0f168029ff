/*
 * Turns a released key on a view into a call of the configured action through ActionProcessor,
 * with the key code added to the event arguments; key presses and repeats are ignored.
 */
package com.galnovex.uap.um.third;

import android.view.KeyEvent;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;

class SimleOnKeyListenerEvent implements View.OnKeyListener {

	private String mMethod = "";
	private UMEventArgs args = null;

	public SimleOnKeyListenerEvent(String value, UMEventArgs args) {
		this.mMethod = value;
		this.args = args;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// 去除重复事件，键盘中enter两次down和up，最后的结果只是enter一次
		boolean xresult = false;
		// Only ACTION_UP passes, so holding Enter (down, down, up) triggers the action once;
		// returning false leaves the key unconsumed.
		if (event.getAction() != KeyEvent.ACTION_UP) {
			return xresult;
		}

		// The arguments are created lazily once and then kept, so each later key overwrites the
		// same "keyCode" entry.
		if (args == null) {
			args = UMEventArgs.obtain((UMActivity) view.getContext());
		}
		args.put("keyCode", keyCode);
		ActionProcessor.execView(view, mMethod, args);
		return xresult;
	}
}
