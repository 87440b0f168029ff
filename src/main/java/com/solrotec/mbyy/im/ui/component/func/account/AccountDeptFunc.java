/*
 * Read-only account-screen row that shows the user's organisation name on the right. It has no
 * arrow and its click handler does nothing. initCustomView inflates the text view, which bindView
 * then fills from the activity's YYUser. The row is shown only while the user filter allows the
 * "org_name" field, checked when the view is built and again on refresh.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.UserFilter;
import com.galnovex.sns.im.entity.YYUser;

/**
 * "单位"Func
 * 
 */
public class AccountDeptFunc extends BaseFunc {

	public AccountDeptFunc(Activity activityContext) {
		super(activityContext);
	}

	@Override
	public int getFuncId() {
		return R.id.dept;
	}

	@Override
	public int getFuncName() {
		return R.string.dept;
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public void onclick() {
		
	}

	@Override
	public boolean hasArrowRight() {
		return false;
	}

	private TextView textView;
	private String value;

	@Override
	protected void initCustomView(LinearLayout parent) {
		// The text view must exist before bindView runs, because bindView writes into it.
		textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.func_right_textview, null);
		parent.addView(textView);
		parent.setGravity(Gravity.RIGHT);
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindView() {
		AccountActivity a = (AccountActivity) getActivity();
		YYUser user = a.getYYUser();
		if (user != null) {
			// A null organisation name is shown as empty; with no user, the text keeps its
			// previous contents.
			value = user.getOrg_name() == null ? "" : user.getOrg_name();
			textView.setText(value);
		}
	}

	@Override
	public View initFuncView(boolean hasArrowRight, Object... objs) {
		View view = super.initFuncView(hasArrowRight, objs);
		if (UserFilter.getInstance().isAllowShowFeild("org_name")) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void reFlashFunc() {
		// Rechecks the filter on the stored funcView, so a change applies without rebuilding the
		// row.
		if (UserFilter.getInstance().isAllowShowFeild("org_name")) {
			funcView.setVisibility(View.VISIBLE);
		} else {
			funcView.setVisibility(View.GONE);
		}
	}
}
