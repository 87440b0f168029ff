/*
 * Routes clicks on the group chat screen's buttons by view id. The attach, plus and voice buttons
 * share one toggle rule over the attach and more panels. The send button sends the typed text and
 * clears the input.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solrotec.mbyy.R;

class GroupClickListener implements View.OnClickListener {

	final SummerGroupActivity activity;

	GroupClickListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_send_attach:
			// An open attach panel is closed first, then an open more panel; only when both are
			// hidden does this button open the attach panel.
			if (activity.attachPanel.getVisibility() == View.VISIBLE) {
				activity.hideAttachPanel();
			} else {
				if (activity.morePanel.getVisibility() == View.VISIBLE) {
					activity.hideMorePanel();
				} else {
					activity.showAttachPanel();
				}
			}
			break;
		case R.id.send_button:
			if (TextUtils.isEmpty(activity.inputEdit.getText())) {
				Toast.makeText(activity.getApplicationContext(),
						activity.getResources().getString(R.string.summer_send_null),
						Toast.LENGTH_SHORT).show();
			} else {
				activity.sendTextMessage(activity.inputEdit.getText().toString());
				// Cleared after sending, because the text is read from the same field.
				activity.inputEdit.setText("");
			}
			break;
		case R.id.plus_button_more:
			if (activity.attachPanel.getVisibility() == View.VISIBLE) {
				activity.hideAttachPanel();
			} else {
				if (activity.morePanel.getVisibility() == View.VISIBLE) {
					activity.hideMorePanel();
				} else {
					activity.showMorePanel();
				}
			}
			break;
		// The voice button follows the same rule as the plus button and also opens the more panel.
		case R.id.voice_button:
			if (activity.attachPanel.getVisibility() == View.VISIBLE) {
				activity.hideAttachPanel();
			} else {
				if (activity.morePanel.getVisibility() == View.VISIBLE) {
					activity.hideMorePanel();
				} else {
					activity.showMorePanel();
				}
			}
			break;
		default:
			break;
		}
	}

}
