/*
 * Holds IDs of raw resources, which Resources.openRawResource opens as an InputStream of the
 * file's unprocessed bytes. The entries share the 0x7f06 prefix and are numbered in name order
 * from 0x0000 to 0x0012.
 */
package com.solrotec.mbyy;

public final class R$raw {
	public static final int a=0x7f060000;
	public static final int beep=0x7f060001;
	public static final int incoming_chat=0x7f060002;
	public static final int linphonerc_default=0x7f060003;
	public static final int linphonerc_factory=0x7f060004;
	public static final int lpconfig=0x7f060005;
	public static final int oldphone_mono=0x7f060006;
	public static final int ringback=0x7f060007;
	public static final int rootca=0x7f060008;
	public static final int shake_sound_male=0x7f060009;
	public static final int toy_mono=0x7f06000a;
	public static final int zm_dingdong=0x7f06000b;
	/**
	 * This is a separate entry from zm_dingdong, one ID higher at 0x000c.
	 */
	public static final int zm_dingdong1=0x7f06000c;
	public static final int zm_dudu=0x7f06000d;
	public static final int zm_invitation_email_template=0x7f06000e;
	public static final int zm_modules_chat=0x7f06000f;
	public static final int zm_modules_video=0x7f060010;
	public static final int zm_modules_video_neon=0x7f060011;
	public static final int zm_ring=0x7f060012;
}
