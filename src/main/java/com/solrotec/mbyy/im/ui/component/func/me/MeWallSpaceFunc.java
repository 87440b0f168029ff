/*
 * Defines the "me" page wallet entry. It supplies only its icon, id and label resources, and its
 * click handler contains no statements.
 */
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
		return R.drawable.me_func_wallspace;
	}

	@Override
	public int getFuncId() {
		return R.id.func_me_wallet;
	}

	@Override
	public int getFuncName() {
		return R.string.me_function_ws;
	}

	@Override
	public void onclick() {
		
	}

}
