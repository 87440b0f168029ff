/*
 * Holds IDs of integer resources, which are read through Resources.getInteger. Their 0x7f0e prefix
 * keeps them apart from every color ID.
 */
package com.solrotec.mbyy;

public final class R$integer {
	public static final int default_circle_indicator_orientation=0x7f0e0000;
	public static final int zm_config_annotation_default_mode=0x7f0e0001;
	public static final int zm_config_long_meeting_id_format_type=0x7f0e0002;
	public static final int zm_config_meeting_end_dialog_timeout=0x7f0e0003;
	public static final int zm_config_pmi_digits_for_pso=0x7f0e0004;
	public static final int zm_group_chat_topic_max_length=0x7f0e0005;
}
