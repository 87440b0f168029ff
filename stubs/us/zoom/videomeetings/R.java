// Stand-in for the video-meeting SDK's R: its view ids and layouts are the app's (merged) ones.
package us.zoom.videomeetings;

public final class R {
	public static final class id {
		public static final int txtJid = com.solrotec.mbyy.R.id.txtJid;
		public static final int btnAccept = com.solrotec.mbyy.R.id.btnAccept;
		public static final int btnDecline = com.solrotec.mbyy.R.id.btnDecline;
	}

	public static final class layout {
		public static final int zm_buddy_invite_item = com.solrotec.mbyy.R.layout.zm_buddy_invite_item;
	}
}
