/*
 * Account-screen row that shows the user's email on the right and edits it through the activity's
 * edit dialog. initCustomView inflates the text view and builds the OK and cancel listeners, so it
 * must run before bindView or a click. bindView loads value from the activity's YYUser. A changed
 * input on OK is written into that user, saved through updateUser and shown. The row's visibility
 * follows whether the user filter allows the "email" field, both when it is built and on refresh.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.content.DialogInterface;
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
 * "邮箱"Func
 * 
 */
public class AccountEmailFunc extends BaseFunc {

	public AccountEmailFunc(Activity activityContext) {
		super(activityContext);
	}

	@Override
	public int getFuncId() {
		return R.id.email;
	}

	@Override
	public int getFuncName() {
		return R.string.email;
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public void onclick() {
		((AccountActivity) this.getActivity()).showEditDialog(value, ok, cancel);
	}

	TextView textView;
	/**
	 * Email last bound or saved, used to prefill the dialog and to detect unchanged input.
	 */
	String value;

	@Override
	protected void initCustomView(LinearLayout parent) {
		textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.func_right_textview, null);
		parent.addView(textView);
		parent.setGravity(Gravity.RIGHT);
		parent.setVisibility(View.VISIBLE);

		initOk();
		initCancel();
	}

	DialogInterface.OnClickListener ok;
	DialogInterface.OnClickListener cancel;

	private void initOk() {
		ok = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AccountActivity a = (AccountActivity) getActivity();

				YYUser user = a.getYYUser();
				if (user != null) {
					String input = a.getBuilder().getInput();
					// The user is updated and the text refreshed only when the input differs from
					// the value last bound or saved. Identical input causes no update call.
					if (!input.equals(value)) {
						user.setEmail(input);
						a.updateUser(user);
						textView.setText(input);
						value = input;
					}
				}
			}
		};

	}

	private void initCancel() {
		// Cancel leaves value, the text and the user untouched.
		cancel = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
	}

	@Override
	public void bindView() {
		AccountActivity a = (AccountActivity) getActivity();
		YYUser user = a.getYYUser();
		if (user != null) {
			// A null email is shown as empty; with no user, value and the text keep their previous
			// contents.
			value = user.getEmail() == null ? "" : user.getEmail();
			textView.setText(value);
		}
	}

	@Override
	public View initFuncView(boolean hasArrowRight, Object... objs) {
		View view = super.initFuncView(hasArrowRight, objs);
		if (UserFilter.getInstance().isAllowShowFeild("email")) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void reFlashFunc() {
		// Same filter check as initFuncView, applied to the stored funcView so a changed filter
		// takes effect in place.
		if (UserFilter.getInstance().isAllowShowFeild("email")) {
			funcView.setVisibility(View.VISIBLE);
		} else {
			funcView.setVisibility(View.GONE);
		}
	}
}
