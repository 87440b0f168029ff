/*
 * Handles taps on chat messages by hiding the keyboard and then acting on the message kind. An
 * image opens a preview, a card opens a user profile, and a position opens a map screen.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

	ChatDetailActivity activity;

	ChatItemClickListener(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

		DialogUtil2.hideKeyboard(v);
		MessageBean message = (MessageBean)parent.getAdapter().getItem(pos);
		// A null item ends the handler after the keyboard is hidden, and a message of none of the
		// three kinds is ignored.
		if(message==null)
			return;
		if(message.isImage()){
			activity.showPreview(message.getReadFile());
		}else if(message.isCard()){
			Intent intent = new Intent();
            // An analytics event is logged before the profile opens, and the card id is passed in
            // the userId extra.
            MobclickAgent.onEvent(activity, "check_personal_detail");
			intent.putExtra("userId",message.getCardId());
			intent.setClass(activity, UserActivity.class);
			activity.startActivity(intent);
		}else if(message.isPosition()){
			// Exceptions from starting the map screen are caught and logged, leaving the chat
			// screen open.
			try {
				Intent intent = new Intent(activity,BaiduMapShownActivity.class);
				intent.putExtra("ishown", true);
				intent.putExtra("posx", message.getPosX());
				intent.putExtra("posy", message.getPosY());
				activity.startActivity(intent);
			} catch (Exception e) {
				LogUtil.logError("this activity", ">>>>>>>"+e);
			}

		}
	}

}
