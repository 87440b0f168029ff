/*
 * Drives push-to-talk voice recording on the chat screen. Pressing starts the shared VoiceRecorder
 * and an animation, and releasing stops it and uploads the file. The activity's isPreviewing flag
 * marks a recording in progress, so down, up and cancel stay paired.
 */
package com.solrotec.mbyy.screen;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.VoiceRecorder;

class ChatVoiceTouchListener implements View.OnTouchListener {

	ChatDetailActivity activity;

    ChatVoiceTouchListener(ChatDetailActivity activity) {
        this.activity=activity;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The flag keeps a second press from starting another recording while one runs.
			if(!activity.isPreviewing){
				activity.recordButton.setText(R.string.release_to_send);
				VoiceRecorder.getInstance().startRecording();
				activity.isPreviewing=true;
				activity.imagePanel.setVisibility(View.VISIBLE);
				final AnimationDrawable anim = (AnimationDrawable)activity.imageView.getBackground();
				anim.start();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture stops the recorder without uploading and resets the panels.
			if(activity.isPreviewing){
				VoiceRecorder.getInstance().stopRecording();
				activity.isPreviewing=false;
			}
			((AnimationDrawable)activity.imageView.getBackground()).stop();
			activity.imagePanel.setVisibility(View.GONE);
			activity.hideRecordPanel();
			break;
		case MotionEvent.ACTION_UP:
			// A release with no recording in progress shows the too-short toast. A recorder that
			// returns no file shows a separate error toast and nothing is uploaded.
			if(activity.isPreviewing){
				String voiceFile = VoiceRecorder.getInstance().stopRecording();
				if(voiceFile==null){
					Toast.makeText(activity,activity.getResources().getString(R.string.voice_recoder),Toast.LENGTH_LONG).show();
				}else{
					activity.uploadFile(voiceFile);
				}
				activity.isPreviewing=false;
			}else{
				Toast.makeText(activity,activity.getResources().getString(R.string.voice_time_short),Toast.LENGTH_LONG).show();
			}
			// Every release ends with the animation stopped and the record panels hidden, as on
			// the cancel path.
			final AnimationDrawable anim = (AnimationDrawable)activity.imageView.getBackground();
			anim.stop();
			activity.imagePanel.setVisibility(View.GONE);
			activity.hideRecordPanel();
		default:
			break;
		}
		return false;
	}

}
