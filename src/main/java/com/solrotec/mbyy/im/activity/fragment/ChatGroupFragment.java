/*
 * Lists the user's chat groups through ChatGroupAdapter and shows an empty-state view when the
 * list has no rows. A tap on a group takes one of three paths. In select mode, a per-group
 * ChatGroupMemberFragment is handed to the user select listener. In custom-click mode, the group
 * itself goes to that listener. Otherwise a preference flag is stored and ChatActivity opens as a
 * group chat. The adapter is requeried on every resume.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.adapter.ChatGroupAdapter;
import com.solrotec.mbyy.util.PreferenceUtil;
import com.galnovex.sns.im.entity.YYChatGroup;

/**
 * 群组列表
 */
public class ChatGroupFragment extends UserFragment {
    
	public static final String TAG = "ChatGroupFragment";
	
	/**
	 * Static, so one value is shared by all instances; every item tap sets it to true, and nothing
	 * in this class sets it back.
	 */
	public static boolean jumpFlag = false;
	/**
	 * Serves as both the preference file name and the key when the flag is stored on a plain item
	 * tap.
	 */
	public static final String IS_MAIL_LIST="isMailList";
	// 适配器
	protected ChatGroupAdapter charChatGroupAdapter;
	// 列表控件
	protected ListView charChatGroupList;
	private TextView emptyMsg;
	private View emptyBtn;
	private View emptyView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_chat_group;
	}
	
	@Override
	protected void initView(LayoutInflater inflater, View view) {
	    charChatGroupAdapter = new ChatGroupAdapter(getFragmentActivity());
	    charChatGroupAdapter.setCustomClick(isCustomClick());
	    charChatGroupAdapter.setUserSelectListener(this.getUserSelectListener());
	    charChatGroupList = (ListView) view.findViewById(R.id.chat_group_list);
	    charChatGroupList.setAdapter(charChatGroupAdapter);
	    emptyMsg=(TextView) view.findViewById(R.id.em_login_empty_msg);
	    emptyBtn=view.findViewById(R.id.em_login_empty_btn);
	    emptyView=view.findViewById(R.id.em_login_empty_view);
	    emptyMsg.setText(getResources().getString(R.string.old_umc_chatgroup_empty));
	    //点击事件监听
	    emptyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
			}
		});
	    
	    // The ListView shows emptyView instead of rows whenever the adapter reports zero items.
	    charChatGroupList.setEmptyView(emptyView);
	    
	    //屏蔽标题栏的触摸事件
	    View titleBar = view.findViewById(R.id.title_bar);
	    titleBar.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks every touch on the title bar as handled, so it is not
				// passed on to other views.
				return true;
			}
		});
	    charChatGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				YYChatGroup item = charChatGroupAdapter.getItem(position);
				if (ChatGroupFragment.this.isSelect()) {
					// For example, group id "g1" gives the tag "ChatGroupMemberFragment_g1", so a
					// fragment already registered for that group is reused instead of creating a
					// second one.
					String chatGroupTag = ChatGroupMemberFragment.TAG + "_"+item.getChatGroupId();
					ChatGroupMemberFragment fragment = (ChatGroupMemberFragment) getFragmentActivity().getSupportFragmentManager().findFragmentByTag(chatGroupTag);
					if(fragment == null){
						fragment = new ChatGroupMemberFragment();
						// Only a newly created fragment gets the group id; it must be set here,
						// before that fragment's initView builds its adapter from it.
						fragment.setChatGroup_id(item.getChatGroupId());
					}
					ChatGroupFragment.this.getUserSelectListener().changeFragment(fragment, chatGroupTag);
				} else if (isCustomClick()) {
					ChatGroupFragment.this.getUserSelectListener().onUserclick(item);
				}else{
					// Stores true before the chat opens.
					PreferenceUtil.putBoolean(getActivity(), IS_MAIL_LIST, IS_MAIL_LIST, true);
					// 跳转的群聊界面
		            Intent intent = new Intent(getFragmentActivity(), ChatActivity.class);
		            intent.putExtra("EXTRA_CHAT_GROUP_ID", item.getChatGroupId());
		            intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
		            startActivity(intent);
				}
				// Runs after all three branches, not just the chat launch.
				ChatGroupFragment.jumpFlag = true;
			}
		});
	}
	@Override 
	public void dataChanged() {
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Runs on the first resume as well, which depends on initView having already created the
	    // adapter.
	    charChatGroupAdapter.requery();
	}

	
}
