package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.screen.base.ResizeLayout;

/** The login layout got lower (keyboard shown): scroll the form up. */
class LoginLayoutListener implements ResizeLayout.OnLayoutListener {
	final LoginActivity activity;

	LoginLayoutListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChanged(int w, int h, int oldw, int oldh) {
		if (oldh != 0 && h < oldh)
			activity.layoutHandler.sendEmptyMessage(1);
	}
}
