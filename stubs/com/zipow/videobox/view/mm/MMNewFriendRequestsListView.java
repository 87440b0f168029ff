// Stand-in for the video-meeting SDK's MMNewFriendRequestsListView: lists the messenger's pending buddy requests through the app's adapter.
package com.zipow.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zipow.videobox.ptapp.PTApp;
import com.zipow.videobox.ptapp.mm.ZoomMessenger;

import java.util.Map;

public class MMNewFriendRequestsListView extends ListView {
	private final MMNewFriendRequestsListView$MMNewFriendRequestsListAdapter adapter;

	public MMNewFriendRequestsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new MMNewFriendRequestsListView$MMNewFriendRequestsListAdapter(context, this);
		setAdapter(adapter);
		reloadAllItems();
	}

	public void reloadAllItems() {
		adapter.clear();
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger != null) {
			for (Map.Entry<String, String> e : messenger.getBuddyRequests().entrySet())
				adapter.addItem(new MMNewFriendRequestsListView$RequestItem(e.getKey(), e.getValue()));
		}
		adapter.notifyDataSetChanged();
	}
}
