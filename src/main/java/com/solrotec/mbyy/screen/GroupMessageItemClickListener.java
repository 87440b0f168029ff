/*
 * Handles taps on group chat messages after hiding the keyboard. An image opens the in-screen
 * preview, and a card opens UserActivity for the card's user. A position opens
 * BaiduMapShownActivity with ishown set to true and its coordinates; other messages do nothing.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.util.DialogUtil2;

class GroupMessageItemClickListener implements AdapterView.OnItemClickListener {

	final SummerGroupActivity activity;

	GroupMessageItemClickListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DialogUtil2.hideKeyboard(view);
		// The item comes from the adapter, so the adapter must hold MessageBean entries for this
		// cast to succeed.
		final MessageBean message = (MessageBean) parent.getAdapter().getItem(
				position);
		if (message != null) {
			if (message.isImage()) {
				activity.showPreview(message.getReadFile());
			} else if (message.isCard()) {
				Intent intent = new Intent();
				intent.putExtra("userId", message.getCardId());
				intent.setClass(activity, UserActivity.class);
				activity.startActivity(intent);
			} else if (message.isPosition()) {
				Intent intent = new Intent(activity, BaiduMapShownActivity.class);
				intent.putExtra("ishown", true);
				intent.putExtra("posx", message.getPosX());
				intent.putExtra("posy", message.getPosY());
				activity.startActivity(intent);
			}
		}
	}
}
