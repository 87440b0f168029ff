/*
 * Shows the user's roster invitations in a list and refreshes it whenever a roster broadcast
 * arrives while the screen is in the foreground. onCreate sets the layout and calls init, which
 * builds the adapter, wires the empty state and loads the first data through updateData. The
 * receiver is registered in onResume and unregistered in onPause, so updates only reach a visible
 * screen.
 */
package com.solrotec.mbyy.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.RosterInviteAdapter;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.core.YYIMRosterManager;

/**
 * 邀请列表
 */
public class RosterInviteActivity extends SimpleTopbarActivity {

	@InjectView(id = R.id.emptyMsg)
	private TextView emptyMsg;

	@InjectView(id = R.id.emptyView)
	private View emptyView;

	@InjectView(id = R.id.emptyBtn)
	private View emptyBtn;

	@InjectView(id = R.id.inviteListView)
	private ListView inviteListView;

	private RosterInviteAdapter adapter;

	/**
	 * A single receiver instance is kept so the object unregistered in onPause is the same one
	 * registered in onResume.
	 */
	private RosterInviteActivity.RosterInviteReceiver receiver = new RosterInviteReceiver(
			this);

	@Override
	protected Object getTopbarTitle() {
		return R.string.yyim_invite;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyim_activity_roster_invite);
		// 初始化元素
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver,
				new IntentFilter("com.galnovex.sns.im.provider.Roster"));
	}

	private void init() {
		adapter = new RosterInviteAdapter(this);
		emptyMsg.setText(getResources().getString(R.string.buddy_find_invite));
		emptyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RosterInviteActivity.this,
						MultiSearchActivity.class);
				intent.putExtra("SEARCH_INTENT", 0);
				startActivity(intent);
			}
		});
		// With no invites, the list shows emptyView and its search button instead.
		inviteListView.setEmptyView(emptyView);
		inviteListView.setAdapter(adapter);
		updateData();
	}

	final void updateData() {

		// Reloads the full invite list from the roster manager on every call rather than applying
		// changes.
		adapter.setData(YYIMRosterManager.getInstance().getInvites());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 邀请列表广播接收者，通知列表数据更新
	 */
	class RosterInviteReceiver extends
			android.content.BroadcastReceiver {

		final RosterInviteActivity activity;

		RosterInviteReceiver(RosterInviteActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Receivers registered with registerReceiver run onReceive on the main thread by
			// default, so the adapter can be updated here directly.
			activity.updateData();
		}
	}
}
