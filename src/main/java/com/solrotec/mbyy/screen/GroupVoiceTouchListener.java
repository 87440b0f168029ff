/*
 * Records a voice clip while the voice button is held. A press starts VoiceRecorder, shows the
 * recording tool layout and starts its animation. A release stops recording, uploads the file if
 * one was produced, then stops the animation and hides the layout and hint. hasPreview marks a
 * recording in progress.
 */
package com.solrotec.mbyy.screen;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.VoiceRecorder;

class GroupVoiceTouchListener implements View.OnTouchListener {

	final SummerGroupActivity activity;

	GroupVoiceTouchListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		/* 当按下时 */
		case MotionEvent.ACTION_DOWN:
			// The flag keeps a repeated down event from starting a second recording.
			if (!activity.hasPreview) {
				activity.cancelButton.setText(R.string.summer_message_cancel_voice);
				VoiceRecorder.getInstance().start();
				activity.hasPreview = true;
				activity.toolLayout.setVisibility(View.VISIBLE);
				AnimationDrawable startDrawable = (AnimationDrawable) activity.toolIcon
						.getBackground();
				startDrawable.start();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (activity.hasPreview) {
				String file = VoiceRecorder.getInstance().stop();
				if (file != null) {
					activity.uploadFile(file);
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.summer_chat_voice_hint),
							Toast.LENGTH_LONG).show();
				}
				activity.hasPreview = false;
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.summer_chat_voice_reply), Toast.LENGTH_LONG)
						.show();
			}
			// This cleanup runs on every release, even when no recording was active.
			AnimationDrawable endDrawable = (AnimationDrawable) activity.toolIcon
					.getBackground();
			endDrawable.stop();
			activity.toolLayout.setVisibility(View.GONE);
			activity.hideRecordHint();
			break;
		default:
			break;
		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}
}
