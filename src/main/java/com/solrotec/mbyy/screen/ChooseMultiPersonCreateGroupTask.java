/*
 * Background task that either creates a new chat group and invites the chosen names, or invites
 * them into the activity's existing group id. Success is reported to the activity's groupCallback
 * handler as message 0 with the group id.
 */
package com.solrotec.mbyy.screen;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;

class ChooseMultiPersonCreateGroupTask extends AsyncTask<Void,Void,Void> {

    ChooseMutiPersionActivity activity;

    ChooseMultiPersonCreateGroupTask(ChooseMutiPersionActivity activity) {
        this.activity=activity;
    }

    @Override
    protected Void doInBackground(Void... voidPara) {
		if (activity.isCreateGroupRequest()) {
			String title = activity.buildGroupName();
			// Creation finishes asynchronously, so the outcome reaches the activity through
			// ChooseMultiPersonGroupCallback rather than through this method.
			YYIMChatManager.getInstance().createChatGroupAndInvite(title,activity.names,new ChooseMultiPersonGroupCallback(this));
				return null;
		}else {
			String roomId = activity.getChatGroupId();
			if(!TextUtils.isEmpty(roomId)){
				boolean result = YYIMChatManager.getInstance().invitationUser(roomId, activity.names,"");
				if(result){
					activity.groupCallback.obtainMessage(0, roomId).sendToTarget();
				}else{
					activity.updateGroupTitle("邀请失败");
				}
			}else{
				activity.updateGroupTitle("未知组群");
			}
		}
		return null;
	}


}
