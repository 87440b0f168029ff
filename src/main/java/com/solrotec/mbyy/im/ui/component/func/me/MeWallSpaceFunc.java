package com.solrotec.mbyy.im.ui.component.func.me;

import android.app.Activity;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;

/**
 * 我－钱包
 *
 */
public class MeWallSpaceFunc extends BaseFunc{

	public MeWallSpaceFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncIcon() {
		return 2130838178;
	}

	@Override
	public int getFuncId() {
		return R.id.func_me_wallet;
	}

	@Override
	public int getFuncName() {
		return 2131363573;
	}

	/**
	 * A click has no effect; the row only shows its icon and name.
	 */
	@Override
	public void onclick() {
		
	}

}
