// Stand-in for the video-meeting SDK's R$layout: its layouts are the app's (merged) layouts.
package us.zoom.videomeetings;

public final class R$layout {
	public static final int zm_buddy_invite_item = com.solrotec.mbyy.R.layout.zm_buddy_invite_item;
}
