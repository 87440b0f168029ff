// Stand-in for the video-meeting SDK's friend request row item: the requesting address-book entry.
package com.zipow.videobox.view.mm;

public class MMNewFriendRequestsListView$RequestItem {
	public final AddrItem addrItem;

	public static class AddrItem {
		private final String jid, screenName;

		AddrItem(String jid, String screenName) {
			this.jid = jid;
			this.screenName = screenName;
		}

		public String getJid() {
			return jid;
		}

		public String getScreenName() {
			return screenName;
		}
	}

	MMNewFriendRequestsListView$RequestItem(String jid, String screenName) {
		addrItem = new AddrItem(jid, screenName);
	}
}
