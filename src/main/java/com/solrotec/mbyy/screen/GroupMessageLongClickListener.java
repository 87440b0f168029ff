/*
 * Handles long presses on group chat messages: auto and position messages open UserActivity for
 * the message's card id, and any other message is marked own and the list redrawn.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.im.activity.UserActivity;

class GroupMessageLongClickListener implements AdapterView.OnItemLongClickListener {

	final SummerGroupActivity activity;

	GroupMessageLongClickListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MessageBean message = (MessageBean) parent.getAdapter().getItem(
				position);
		if (message != null) {
			if (message.isAuto() || message.isPosition()) {
				Intent intent = new Intent();
				intent.putExtra("userId", message.getCardId());
				intent.setClass(activity, UserActivity.class);
				activity.startActivity(intent);
			} else {
				message.setOwn(true);
				// Needed so the list redraws the row with the changed own flag.
				activity.messageAdapter.notifyDataSetChanged();
			}
		}
		// Returning true reports the long press as consumed.
		return true;
	}
}
