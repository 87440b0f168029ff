/*
 * Lets the user pick one member of a chat group and returns that member to the caller. On creation
 * it shows ChatGroupMemberFragment, passing it the group id from the CHAT_GROUO_ID extra and
 * registering this activity as its selection listener with selection mode off. A user click puts
 * the user in the result under USER, sets RESULT_OK and finishes. The session's own user counts as
 * an existing member, no user ever reports as selected, and selection changes are ignored.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solrotec.mbyy.im.activity.fragment.ChatGroupMemberFragment;
import com.solrotec.mbyy.im.activity.fragment.UserFragment;
import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.IUser;

import java.io.Serializable;

public class ChatGroupAtMemberActivty extends SimpleTopbarActivity implements
		IUserSelectListener {

	
	public static final String CHAT_GROUO_ID="CHAT_GROUO_ID";
	public static final String USER="USER";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ii_activity_usertt);
		showMainFragment();
		
	}

	@Override
	protected Object getTopbarTitle() {

		return "选择回复的人";
	}

	/**
	 * A fragment restored after a recreation is reused; it gets the group id from the intent too.
	 */
	private void showMainFragment() {
		ChatGroupMemberFragment userFragment = (ChatGroupMemberFragment) getSupportFragmentManager()
				.findFragmentByTag(ChatGroupMemberFragment.class.getSimpleName());
		if (userFragment == null) {
			userFragment = new ChatGroupMemberFragment();
		}
		userFragment.setChatGroup_id(getChatGroupId());
		changeFragment(userFragment, ChatGroupMemberFragment.class
				.getSimpleName());
	}

	@Override
	public void changeFragment(UserFragment fragment, String tag) {
		// The only page: no back-stack entry, so back leaves the activity. A restored fragment is
		// already in place.
		fragment.setSelect(false);
		fragment.setUserSelectListener(this);
		if (fragment.isAdded()) {
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl_container, fragment, tag);
		fragmentTransaction.commit();
	}

	/**
	 * Ignored; this screen only acts on onUserclick.
	 */
	@Override
	public void selectChange(IUser user, boolean isSelect) {
	}

	@Override
	public boolean isAlreadyExistsMembers(String jid) {
		// jid must be non-null, since equals is called on it; only the session user's own id
		// returns true.
		String userId = YYIMSessionManager.getInstance().getUserId();
		if (jid.equals(userId)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isUserSelected(String jid) {
		// Always false: this picker marks nobody as selected.
		return false;
	}

	@Override
	public void onUserclick(IUser user) {
		Intent intent=new Intent();
		// The user is cast to Serializable, so it must implement it.
		intent.putExtra(ChatGroupAtMemberActivty.USER, (Serializable)user);
		// The caller reads the chosen user from the USER extra of this result.
		setResult(RESULT_OK,intent);
		finish();
	}
	
	public String getChatGroupId(){
		// Null when the caller did not supply the extra; that value is still passed to the
		// fragment.
		return getIntent().getStringExtra(ChatGroupAtMemberActivty.CHAT_GROUO_ID);
		
	}

}
