/*
 * Adds a "delete contact" row to the contact screen. When tapped, it asks for confirmation in a
 * CustomDialog and calls UserActivity.removeRoster only on OK. The row has no icon resource and no
 * right arrow, and it adds a text view to its container.
 */
package com.solrotec.mbyy.im.ui.component.func.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 删除联系人
 *
 */
public class UserDeleteFunc extends BaseFunc {

	public UserDeleteFunc(Activity activity) {
		super(activity);
	}
	
	private TextView textView;
	
	@Override
	protected void initCustomView(LinearLayout containerView) {
		textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.func_user_textview, null);
		containerView.addView(textView);
		containerView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public int getFuncId() {
		return R.id.func_user_delete;
	}

	@Override
	public int getFuncName() {
		return R.string.user_func_delete;
	}
	
	@Override
	public boolean hasArrowRight() {
		return false;
	}
	
	@Override
	public void onclick() {
		// Nothing is removed at tap time: removal waits for the positive button, and the negative
		// button's listener has no body, so cancelling removes nothing.
		CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(R.string.user_delete_confirm_title);
		alertDialogBuilder.setMessage(R.string.user_delete_confirm_msg);
		// The listener casts the current activity when OK is pressed, so the host must be a
		// UserActivity at that moment, not only when the dialog opened.
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((UserActivity)getActivity()).removeRoster();
			}
		});
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialogBuilder.create().show();
	}

	@Override
	public void bindView() {
		YYUser user = ((UserActivity)getActivity()).getYYUser();
		if(null == user){
		}
	}

}
