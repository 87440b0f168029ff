/*
 * Backs an outgoing-call screen. It inflates fragment_call_out and binds the caller icon, name,
 * hang-up and switch-to-audio views through @InjectView ids.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.inject.InjectView;

public class VoipCallOutFragemnt extends BaseFragment implements View.OnClickListener {

	@InjectView(id = R.id.status_userIcon)
	private ImageView userIcon;
	@InjectView(id = R.id.status_userName)
	private TextView userName;
	@InjectView(id = R.id.controller_hangUp)
	private View hangUp;
	@InjectView(id = R.id.controller_switch_to_audio)
	private View switchToAudio;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_call_out;
	}

	@Override
	protected void initView(LayoutInflater inflater, View convertView) {
		// Calls methods on injected fields, so they must be filled before initView runs, or this
		// throws NullPointerException.
		switchToAudio.setOnClickListener(this);
		hangUp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

}
