/*
 * Shows the viewed contact's position, read from YYUser.getDuty, as a read-only row. Its
 * visibility depends on the UserFilter key "title", so the row id, getter and filter key each
 * carry a different name.
 */
package com.solrotec.mbyy.im.ui.component.func.user;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.UserFilter;
import com.galnovex.sns.im.entity.YYUser;

public class UserPositionFunc extends BaseFunc {

	public UserPositionFunc(Activity activity) {
		super(activity);
	}
	
	/**
	 * Assigned in initCustomView and read in bindView, so bindView relies on initCustomView having
	 * run.
	 */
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
		return R.id.func_user_post;
	}

	@Override
	public int getFuncName() {
		return R.string.user_func_position;
	}
	
	@Override
	public boolean hasArrowRight() {
		return false;
	}
	
	
	 
	@Override
	public void onclick() {
	}

	@Override
	public void bindView() {
		YYUser user = ((UserActivity)getActivity()).getYYUser();
		if(user != null){
			textView.setText(user.getDuty());
		}
	}
	
	@Override
	public View initFuncView(boolean strong, Object... args) {
		View v = super.initFuncView(strong,args);
		// Evaluated when the view is built; GONE removes the row from the layout entirely rather
		// than leaving a gap.
		if (UserFilter.getInstance().isAllowShowFeild("title")) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
		return v;
	}

}
