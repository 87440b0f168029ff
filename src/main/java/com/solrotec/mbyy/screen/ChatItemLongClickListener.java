/*
 * Long-press handler for chat messages. Auto and position messages open the profile for their card
 * id, and any other message is marked as own.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.im.activity.UserActivity;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

    ChatDetailActivity activity;

	ChatItemLongClickListener(ChatDetailActivity activity) {
        this.activity=activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {

		MessageBean message = (MessageBean)parent.getAdapter().getItem(pos);
		if(message!=null){
			if(message.isAuto()||message.isPosition()){
                Intent intent = new Intent();
                intent.putExtra("userId",message.getCardId());
                intent.setClass(activity,UserActivity.class);
                activity.startActivity(intent);
            }else{
                // setOwn changes the bean held by the adapter, so notifyDataSetChanged is what
                // redraws the row.
                message.setOwn(true);
                activity.messageAdapter.notifyDataSetChanged();
            }

		}
		// Returning false reports the long press as unconsumed to the list view.
		return false;
	}

}
