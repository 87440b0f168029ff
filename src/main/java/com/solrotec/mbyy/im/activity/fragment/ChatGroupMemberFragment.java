/*
 * Lists the members of one chat group. setChatGroup_id and setMultiCall must be called before
 * initView, because their values are read only once, when the adapter is built there. A tap on a
 * member passes it to the user select listener and then redraws the list. onResume requeries the
 * adapter each time the fragment comes back.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.ChatGroupMemberAdapter;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.entity.YYChatGroupMember;

/**
 * 群内成员
 */
public class ChatGroupMemberFragment extends UserFragment {
    
	public static final String TAG = "ChatGroupMemberFragment";
	
	// 群组ID
	private String chatgroup_id;
	// 群内成员列表控件
	@InjectView(id=R.id.chatgroup_members_list) 
	private ListView chatgroupMemberListView;
	// 群内成员适配器
	ChatGroupMemberAdapter memberAdapter;
	private boolean isMultiCall=false;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_chatgroup_members;
	}
	
	@Override 
	public void dataChanged() {
		// Only redraws rows from the adapter's current data; reloading happens in onResume through
		// requery.
		memberAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void initView(LayoutInflater inflater, View view) {
		//初始化数据适配器
	    memberAdapter = new ChatGroupMemberAdapter(getFragmentActivity(), chatgroup_id, isSelect());
	    memberAdapter.setMultiCall(isMultiCall);
	    memberAdapter.setUserSelectListener(getUserSelectListener());
	    chatgroupMemberListView.setAdapter(memberAdapter);
	    //点击事件监听
	    chatgroupMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				YYChatGroupMember item = memberAdapter.getItem(position);
				getUserSelectListener().onUserclick(item);
				// Redraws after the listener has run, so any change the listener made to what the
				// rows show becomes visible.
				memberAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    memberAdapter.requery();
	}
	
	public void setChatGroup_id(String chatgroup_id) {
		this.chatgroup_id = chatgroup_id;
	}
	
	public void setMultiCall(boolean multiCall) {
		// Calling this after initView has no effect, because the adapter received the flag when it
		// was created.
		this.isMultiCall=multiCall;
	}
}
