package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 我的头像
 */
public class AccountHeadFunc extends BaseFunc {
	private ImageView headView;

	public AccountHeadFunc(Activity activity) {
		super(activity);
	}

	@Override
	public void bindView() {
		AccountActivity accountActivity = (AccountActivity) getActivity();
		YYUser yyUser = accountActivity.getYYUser();
		if (yyUser != null) {
			accountActivity.getBitmapCacheManager().loadFormCache(yyUser.getName(), yyUser.getAvatar(), headView);
		}
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public int getFuncId() {
		return R.id.ll_account_head;
	}

	@Override
	public int getFuncName() {
		return R.string.function_account_head;
	}

	@Override
	public boolean hasArrowRight() {
		return false;
	}

	@Override
	protected void initCustomView(LinearLayout llCustom) {
		headView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.item_function_head, null);
		llCustom.addView(headView);
		llCustom.setGravity(Gravity.RIGHT);
		llCustom.setVisibility(View.VISIBLE);
	}

	@Override
	public void onclick() {
	}
}
