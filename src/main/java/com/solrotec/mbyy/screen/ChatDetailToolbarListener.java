/*
 * Routes clicks on the chat screen's toolbar by view id. The face, voice and image buttons toggle
 * two panels, and the send button checks the input and sends it as a text message through the
 * activity.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solrotec.mbyy.R;

class ChatDetailToolbarListener implements View.OnClickListener {

	ChatDetailActivity activity;

	ChatDetailToolbarListener(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
        case R.id.face_btn:
		    // An open panel is always closed first, so one tap closes either the face panel or the
		    // more panel. Only a tap with both hidden opens the face panel.
		    if(activity.facePanel.getVisibility()==View.VISIBLE){
			    activity.hideFacePanel();
            }else if(activity.morePanel.getVisibility()==View.VISIBLE){
                    activity.hideMorePanel();
                }else{
                activity.showFacePanel();
            }
		    break;
		case R.id.chat_panel_voice_open_button:
			if(activity.facePanel.getVisibility()==View.VISIBLE){
				activity.hideFacePanel();
			}else if(activity.morePanel.getVisibility()==View.VISIBLE){
				activity.hideMorePanel();
			}else{
				// This button and image_btn follow the same rule, but they open the more panel
				// once neither panel is visible.
				activity.showMorePanel();
				}
			break;
        case R.id.image_btn:
			if(activity.facePanel.getVisibility()==View.VISIBLE){
				activity.hideFacePanel();
			}else if(activity.morePanel.getVisibility()==View.VISIBLE){
				activity.hideMorePanel();
				} else{
				activity.showMorePanel();
				}
            break;
            case R.id.chat_panel_send_text_button:
            if(TextUtils.isEmpty(activity.inputEdit.getText())){
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.empty_message), Toast.LENGTH_SHORT).show();
            }else{
				// The connection is checked before sending. When it is down, a long toast shows
				// and a reconnect is requested, yet the text is still sent and the input cleared,
				// as on the connected branch.
				activity.chatService.checkConnection();
				if (activity.chatService.isConnected()) {
					activity.sendTextMessage(activity.inputEdit.getText().toString());
					activity.inputEdit.setText("");
				} else {
					Toast.makeText(activity, "当前用户掉线,消息发送失败", Toast.LENGTH_LONG).show();
					activity.chatService.reconnect();
					activity.sendTextMessage(activity.inputEdit.getText().toString());
					activity.inputEdit.setText("");
				}
				
        	}
            break;
		default:
			break;
		}
	}

}
