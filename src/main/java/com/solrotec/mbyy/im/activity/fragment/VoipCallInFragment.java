/*
 * Backs an incoming-call screen. It inflates fragment_call_in and declares the caller icon, name,
 * accept, hang-up and switch-to-audio views, each bound by id through @InjectView.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.inject.InjectView;

public class VoipCallInFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The annotation holds the layout id of the view that fills this field.
	 */
	@InjectView(id = R.id.status_userIcon)
	private ImageView userIcon;
	@InjectView(id = R.id.status_userName)
	private TextView userName;
	@InjectView(id = R.id.controller_accept)
	private View accept;
	@InjectView(id = R.id.controller_hangUp)
	private View hangUp;
	@InjectView(id = R.id.controller_switch_to_audio)
	private View switchToAudio;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_call_in;
	}

	@Override
	protected void initView(LayoutInflater inflater, View convertView) {
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; only accept and hang-up have cases.
		switch (v.getId()) {
		case R.id.controller_accept:
			
			break;
		case R.id.controller_hangUp:
			
			break;
		}
	}

}
