/*
 * Audio-call screen that inflates activity_audio_call, gets its views through @InjectView and
 * registers itself as the click listener for the hang-up, mute, hands-free and switch-to-video
 * controls. The timer runs on a daemon thread, so it does not keep the process alive, and it is
 * cancelled together with the view.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.inject.InjectView;

import java.util.Timer;

/**
 * 音频通话
 */
public class AudioCallFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * initView calls methods on these fields directly, so injection must already have filled them
	 * from the inflated layout before initView runs.
	 */
	@InjectView(id=R.id.call_audio_user_icon) private ImageView userIcon;
	@InjectView(id=R.id.call_audio_user_name) private TextView userName;
	@InjectView(id=R.id.call_audio_hung_up) private View hungUp;
	@InjectView(id=R.id.call_audio_no_voice) private View noVoice;
	@InjectView(id=R.id.call_audio_hands_free) private View handsFree;
	@InjectView(id=R.id.call_audio_switch_to_video) private View switchToVideo;
	@InjectView(id=R.id.call_audio_time) private TextView time;
	
	// 计时器
	private Timer timer = new Timer(true);
	// 设置静音
	private boolean isMute=false;
	// 设置免提
	private boolean isHandFree=false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_audio_call;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		// 挂断
		hungUp.setOnClickListener(this);
		// 静音
		noVoice.setOnClickListener(this);
		// 免提
		handsFree.setOnClickListener(this);
		// 转换成视频通话
		switchToVideo.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Once cancelled, a java.util.Timer accepts no more tasks.
		timer.cancel();
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
