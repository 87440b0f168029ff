/*
 * Reuses the recent-chat list as a share-target picker. Tapping a row hands the chosen user or
 * group to the host activity's IUserSelectListener.onUserclick instead of opening a chat.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYRecentChat;

public class ShareMainFragment extends RecentchatFragment {

	@Override
	protected void initView(LayoutInflater inflater, View convertView) {
		super.initView(inflater, convertView);
		// Set after super.initView, so it replaces any item listener the parent set.
		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				YYRecentChat sChat = (YYRecentChat) recentChatAdapter.getItem(position);

				if(sChat.getChat_type().equals("chat")){
					((IUserSelectListener)getFragmentActivity()).onUserclick(sChat.getUser());
				}else if(sChat.getChat_type().equals("groupchat")){
					// For direction 1 the group is the recipient (toId), otherwise the sender
					// (fromId). Rows of any chat type other than "chat" and "groupchat" do
					// nothing.
					String groupId = sChat.getDirection() == 1 ? sChat.getToId() : sChat.getFromId();
					YYChatGroup chatGroup = YYIMChatManager.getInstance().getChatGroupById(groupId);
					((IUserSelectListener)getFragmentActivity()).onUserclick(chatGroup);
				}
			
			}
		});
	}
	
}
