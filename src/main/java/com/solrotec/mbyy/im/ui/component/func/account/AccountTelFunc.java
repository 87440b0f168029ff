package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 办公电话（只读）
 */
public class AccountTelFunc extends BaseFunc {
	private TextView textView;

	public AccountTelFunc(Activity activity) {
		super(activity);
	}

	@Override
	public void bindView() {
		YYUser yyUser = ((AccountActivity) getActivity()).getYYUser();
		if (yyUser != null) {
			textView.setText(yyUser.getTelPhone() == null ? "" : yyUser.getTelPhone());
		}
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public int getFuncId() {
		return R.id.ll_account_tel;
	}

	@Override
	public int getFuncName() {
		return R.string.function_account_tel;
	}

	@Override
	public boolean hasArrowRight() {
		return false;
	}

	@Override
	protected void initCustomView(LinearLayout llCustom) {
		textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_function_custom, null);
		llCustom.addView(textView);
		llCustom.setGravity(Gravity.RIGHT);
		llCustom.setVisibility(View.VISIBLE);
	}

	@Override
	public void onclick() {
	}
}
