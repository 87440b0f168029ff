// Stand-in for the video-meeting SDK's R$id: its view ids are the app's (merged) ids.
package us.zoom.videomeetings;

public final class R$id {
	public static final int txtJid = com.solrotec.mbyy.R.id.txtJid;
	public static final int btnAccept = com.solrotec.mbyy.R.id.btnAccept;
	public static final int btnDecline = com.solrotec.mbyy.R.id.btnDecline;
}
