/*
 * Holds IDs of quantity strings, which Resources.getQuantityString resolves to the form matching a
 * given count.
 */
package com.solrotec.mbyy;

public final class R$plurals {
	public static final int zm_lbl_folder_items=0x7f090000;
	public static final int zm_lbl_webinar_telephony_user_count=0x7f090001;
	public static final int zm_msg_charactors_left=0x7f090002;
	public static final int zm_msg_invitations_sent=0x7f090003;
	public static final int zm_msg_n_participants_raised_hands=0x7f090004;
}
