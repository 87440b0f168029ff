/*
 * Maps each color resource name to the int ID that Android resource lookups take, so for example
 * black is passed to Resources.getColor or ContextCompat.getColor to get the actual color. Every
 * field is a compile-time constant, so javac copies its value into each class that reads it, and a
 * number changed here reaches compiled callers only after they are rebuilt. All values share the
 * prefix 0x7f0c, which in Android's resource ID layout is the package byte 0x7f followed by this
 * file's type byte 0x0c. Only the low 16 bits tell the entries apart, and they run from 0x0000 up
 * to 0x012b.
 */
package com.solrotec.mbyy;

/**
 * The class is declared top-level with a dollar sign in its name, so Java source must write
 * R$color.white, and the form R.color.white resolves only where some class R declares a nested
 * color class. It is final and holds only static members, so it serves as a constant holder that
 * is read without creating an instance.
 */
public final class R$color {
	/**
	 * This entry is listed first but numbered 0x7f0c007e, which places it in the name-ordered
	 * sequence between huise (0x007d) and list_content (0x007f). Source order in this class
	 * carries no meaning and only the value does, so reordering lines is harmless while changing a
	 * number is not.
	 */
	public static final int invite_back=0x7f0c007e;
	/**
	 * Capitalized names take the lowest IDs, LightSteelBlue at 0x0000 and RoyalBlue at 0x0001,
	 * ahead of about_appname at 0x0002. This matches ASCII order, where uppercase letters sort
	 * before lowercase ones.
	 */
	public static final int LightSteelBlue=0x7f0c0000;
	public static final int RoyalBlue=0x7f0c0001;
	public static final int about_appname=0x7f0c0002;
	public static final int about_background=0x7f0c0003;
	public static final int about_copyright=0x7f0c0004;
	public static final int about_separator=0x7f0c0005;
	public static final int about_version=0x7f0c0006;
	public static final int account_info_func_text=0x7f0c0007;
	public static final int activity_main_tab_checked=0x7f0c0008;
	public static final int bababa=0x7f0c0009;
	public static final int black=0x7f0c000a;
	public static final int black_0f=0x7f0c000b;
	public static final int blue=0x7f0c000c;
	public static final int blue_dark=0x7f0c000d;
	public static final int blue_normal=0x7f0c000e;
	public static final int booking_list_item_common=0x7f0c000f;
	public static final int border_color=0x7f0c0010;
	/**
	 * By name this sorts before calender_black (0x0011), yet it carries 0x7f0c0128, one past
	 * zm_white. It is one of four IDs, 0x0128 to 0x012b, that follow the name-ordered run instead
	 * of sitting inside it.
	 */
	public static final int calendar_tx_black_red=0x7f0c0128;
	/**
	 * The stems calender and calendar differ by one letter, so a reference that uses the wrong
	 * spelling gets a different resource: 0x7f0c0011 here versus 0x7f0c0128 for
	 * calendar_tx_black_red.
	 */
	public static final int calender_black=0x7f0c0011;
	public static final int calender_black_80=0x7f0c0012;
	public static final int calender_text_red=0x7f0c0013;
	public static final int camera_edit_checkbox_text=0x7f0c0014;
	public static final int camera_edit_confirm_normal=0x7f0c0015;
	public static final int camera_edit_confirm_pressed=0x7f0c0016;
	public static final int chat_item_date=0x7f0c0017;
	public static final int chat_item_extrainfo=0x7f0c0018;
	public static final int chat_item_username=0x7f0c0019;
	public static final int chat_pubaccount_digst=0x7f0c001a;
	public static final int chat_pubaccount_title=0x7f0c001b;
	public static final int chatgroup_info_background=0x7f0c001c;
	public static final int chatgroup_info_exit_button_background=0x7f0c001d;
	public static final int chatgroup_info_grid_item_right_text=0x7f0c001e;
	public static final int chatgroup_info_grid_item_text=0x7f0c001f;
	public static final int chatgroup_info_list_divide=0x7f0c0020;
	public static final int cloud_disk_tab_background=0x7f0c0021;
	public static final int cloud_disk_tab_text=0x7f0c0022;
	public static final int cloud_disk_tab_text_hl=0x7f0c0023;
	/**
	 * Names that look like hex digits, such as color267372, are only identifiers. The field value
	 * 0x7f0c0024 is a resource ID, not an ARGB color, so passing it straight to a setter that
	 * expects a color int would not give the color the resource defines.
	 */
	public static final int color267372=0x7f0c0024;
	public static final int color525252=0x7f0c0025;
	public static final int color64e0fb=0x7f0c0026;
	public static final int color9b9b9b=0x7f0c0027;
	public static final int color_1db2ff=0x7f0c0028;
	public static final int color_333333=0x7f0c0029;
	public static final int color_494A4C=0x7f0c002a;
	public static final int color_525252=0x7f0c002b;
	public static final int color_666666=0x7f0c002c;
	public static final int color_85848A=0x7f0c002d;
	public static final int color_858e99=0x7f0c002e;
	public static final int color_afafaf=0x7f0c002f;
	public static final int color_bababa=0x7f0c0030;
	public static final int color_cfcfcf=0x7f0c0031;
	public static final int color_d7d7d7=0x7f0c0032;
	public static final int color_d8d8d8=0x7f0c0033;
	public static final int color_dadada=0x7f0c0034;
	public static final int color_e30300=0x7f0c0035;
	public static final int color_e5e5e5=0x7f0c0036;
	public static final int color_e6e9e8=0x7f0c0037;
	public static final int color_ebebeb=0x7f0c0038;
	public static final int color_f0542c=0x7f0c0039;
	public static final int color_f06e42=0x7f0c003a;
	public static final int color_f2f2f2=0x7f0c003b;
	public static final int color_fa542c=0x7f0c003c;
	public static final int color_ff3380=0x7f0c003d;
	/**
	 * Despite its eight-digit name, this field holds the ordinary ID 0x7f0c003e, and the digits in
	 * the name play no part in lookup.
	 */
	public static final int color_ff62cc2f=0x7f0c003e;
	/**
	 * This is a separate entry from color_f06e42 (0x7f0c003a) with its own ID 0x7f0c003f, so the
	 * two names resolve to different resources.
	 */
	public static final int color_fo6e42=0x7f0c003f;
	public static final int color_juse=0x7f0c0040;
	public static final int colord9d9d9=0x7f0c0041;
	public static final int colorf3f3f=0x7f0c0042;
	public static final int common_white_two_bg=0x7f0c0043;
	public static final int common_white_two_bg_press=0x7f0c0044;
	public static final int contents_text=0x7f0c0045;
	public static final int contract_module_divide=0x7f0c0046;
	public static final int corlor9f9f9f=0x7f0c0047;
	public static final int corlordc5151=0x7f0c0048;
	public static final int create_multi_chat_background=0x7f0c0049;
	public static final int create_multi_chat_module_divide_line=0x7f0c004a;
	public static final int create_multi_chat_module_text=0x7f0c004b;
	public static final int darkgray=0x7f0c004c;
	public static final int date_color=0x7f0c004d;
	/**
	 * It shares the default_circle_indicator stem with the integer resource in R$integer. Their
	 * type bytes differ, 0x0c here and 0x0e there, so the two IDs cannot collide.
	 */
	public static final int default_circle_indicator_fill_color=0x7f0c004e;
	public static final int default_circle_indicator_page_color=0x7f0c004f;
	public static final int default_circle_indicator_stroke_color=0x7f0c0050;
	public static final int dialog_confirm=0x7f0c0051;
	public static final int dialog_edit_bg=0x7f0c0052;
	public static final int dialog_guide_button=0x7f0c0053;
	public static final int dialog_guide_content_txt=0x7f0c0054;
	public static final int dialog_guide_img_bg=0x7f0c0055;
	public static final int dialog_menu_text=0x7f0c0056;
	public static final int dialog_text=0x7f0c0057;
	public static final int divider_list=0x7f0c0058;
	public static final int emoji_advanced_gray=0x7f0c0059;
	public static final int emoji_background_tab=0x7f0c005a;
	public static final int emoji_background_tab_pressed=0x7f0c005b;
	public static final int emoji_divider_color=0x7f0c005c;
	public static final int emoji_indicator_blue_color=0x7f0c005d;
	public static final int emoji_indicator_color=0x7f0c005e;
	public static final int encode_view=0x7f0c005f;
	/**
	 * Names may start with a letter that is also a hex digit, as f6f6f6 and ffff do. They are
	 * ordinary identifiers sorted among the other f names, at 0x0060 and 0x0061.
	 */
	public static final int f6f6f6=0x7f0c0060;
	public static final int ffff=0x7f0c0061;
	public static final int font_gray=0x7f0c0062;
	public static final int friends_top_menu=0x7f0c0063;
	public static final int func_background=0x7f0c0064;
	public static final int func_background_hl=0x7f0c0065;
	public static final int func_name=0x7f0c0066;
	public static final int func_separator=0x7f0c0067;
	public static final int global_backgroud=0x7f0c0068;
	public static final int global_border=0x7f0c0069;
	public static final int gray=0x7f0c006a;
	public static final int gray_35=0x7f0c006b;
	public static final int gray_57=0x7f0c006c;
	public static final int gray_7=0x7f0c006d;
	public static final int gray_87=0x7f0c006e;
	public static final int gray_8f=0x7f0c006f;
	public static final int gray_a=0x7f0c0070;
	public static final int gray_black=0x7f0c0071;
	public static final int gray_c=0x7f0c0072;
	public static final int gray_d=0x7f0c0073;
	public static final int gray_e=0x7f0c0074;
	public static final int gray_e0=0x7f0c0075;
	public static final int gray_f=0x7f0c0076;
	public static final int gray_white2=0x7f0c0077;
	public static final int green_normal=0x7f0c0078;
	public static final int group_list_background=0x7f0c0079;
	public static final int group_list_name=0x7f0c007a;
	public static final int help_button_view=0x7f0c007b;
	public static final int help_view=0x7f0c007c;
	public static final int huise=0x7f0c007d;
	/**
	 * This entry's number 0x007f follows huise at 0x007d, and the skipped 0x007e belongs to
	 * invite_back at the top of the class.
	 */
	public static final int list_content=0x7f0c007f;
	public static final int list_divider=0x7f0c0080;
	public static final int list_divider_color=0x7f0c0081;
	public static final int list_name=0x7f0c0082;
	public static final int list_time=0x7f0c0083;
	public static final int login_bottom=0x7f0c0084;
	public static final int login_button=0x7f0c0085;
	public static final int login_button_bg=0x7f0c0086;
	public static final int login_button_bg_hl=0x7f0c0087;
	public static final int login_button_bg_ll=0x7f0c0088;
	public static final int login_button_ll=0x7f0c0089;
	public static final int login_input=0x7f0c008a;
	public static final int login_input_bg=0x7f0c008b;
	public static final int login_input_error=0x7f0c008c;
	public static final int login_input_hint=0x7f0c008d;
	public static final int login_title=0x7f0c008e;
	/**
	 * The m_ names here and the zm_ names further down form parallel sets, for example m_highlight
	 * at 0x0090 and zm_highlight at 0x00f7. Each keeps its own ID, so swapping the prefix in a
	 * reference switches to a different resource.
	 */
	public static final int m_dark=0x7f0c008f;
	public static final int m_highlight=0x7f0c0090;
	public static final int m_highlight_disabled=0x7f0c0091;
	public static final int m_highlight_focused=0x7f0c0092;
	public static final int m_highlight_pressed=0x7f0c0093;
	public static final int m_meetinglistitem_host=0x7f0c0094;
	public static final int m_meetinglistitem_id=0x7f0c0095;
	public static final int m_meetinglistitem_pmi_id=0x7f0c0096;
	public static final int m_meetinglistitem_time_normal=0x7f0c0097;
	public static final int m_meetinglistitem_time_today=0x7f0c0098;
	public static final int m_meetinglistitem_topic=0x7f0c0099;
	public static final int m_setting_option=0x7f0c009a;
	public static final int m_settings_category_background=0x7f0c009b;
	public static final int m_text_dim=0x7f0c009c;
	public static final int m_text_disable=0x7f0c009d;
	public static final int m_text_on_dark=0x7f0c009e;
	public static final int m_text_on_light=0x7f0c009f;
	public static final int m_transparent=0x7f0c00a0;
	public static final int m_white=0x7f0c00a1;
	public static final int main_tabitem_text=0x7f0c00a2;
	public static final int main_tabitem_text_hl=0x7f0c00a3;
	public static final int main_tabwidget_background=0x7f0c00a4;
	public static final int main_tabwidget_separator=0x7f0c00a5;
	public static final int me_account_name=0x7f0c00a6;
	public static final int me_bg=0x7f0c00a7;
	public static final int me_border=0x7f0c00a8;
	public static final int me_separator=0x7f0c00a9;
	public static final int orange=0x7f0c00aa;
	public static final int pink=0x7f0c00ab;
	public static final int possible_result_points=0x7f0c00ac;
	public static final int record_contaner_bg=0x7f0c00ad;
	public static final int red=0x7f0c00ae;
	public static final int result_image_border=0x7f0c00af;
	public static final int result_minor_text=0x7f0c00b0;
	public static final int result_points=0x7f0c00b1;
	public static final int result_text=0x7f0c00b2;
	public static final int result_view=0x7f0c00b3;
	public static final int sbc_header_text=0x7f0c00b4;
	public static final int sbc_header_view=0x7f0c00b5;
	public static final int sbc_layout_view=0x7f0c00b6;
	public static final int sbc_list_item=0x7f0c00b7;
	public static final int sbc_page_number_text=0x7f0c00b8;
	public static final int sbc_snippet_text=0x7f0c00b9;
	public static final int search_bg=0x7f0c00ba;
	public static final int search_edit_bg=0x7f0c00bb;
	public static final int search_empty_text=0x7f0c00bc;
	public static final int search_module_text=0x7f0c00bd;
	public static final int search_result_key=0x7f0c00be;
	/**
	 * Both selector_ entries sit in the late group after zm_white, at 0x0129 and 0x012a. They are
	 * not placed next to search_result_key (0x00be) and setting_exit_note_text (0x00bf), which
	 * take consecutive values with nothing between them.
	 */
	public static final int selector_login_button=0x7f0c0129;
	public static final int selector_topbar_btn_text=0x7f0c012a;
	public static final int setting_exit_note_text=0x7f0c00bf;
	public static final int setting_exit_text=0x7f0c00c0;
	public static final int setting_item=0x7f0c00c1;
	public static final int share_text=0x7f0c00c2;
	public static final int share_view=0x7f0c00c3;
	public static final int splash_background=0x7f0c00c4;
	public static final int status_text=0x7f0c00c5;
	public static final int status_view=0x7f0c00c6;
	public static final int switch_checked=0x7f0c00c7;
	public static final int switch_inner=0x7f0c00c8;
	public static final int switch_unchecked=0x7f0c00c9;
	public static final int systeminfo_accept_background=0x7f0c00ca;
	public static final int systeminfo_refuse_background=0x7f0c00cb;
	public static final int tb_munion_item_force=0x7f0c00cc;
	/**
	 * This field holds the highest ID in the class, 0x7f0c012b. A value reused from the 0x0000 to
	 * 0x012b range already taken here would make two names look up the same resource.
	 */
	public static final int text_white_gray_selector=0x7f0c012b;
	public static final int top_bar_background=0x7f0c00cd;
	public static final int top_bar_icon_background=0x7f0c00ce;
	public static final int top_bar_title=0x7f0c00cf;
	public static final int topbar_create_multi_chat_background=0x7f0c00d0;
	public static final int topbar_create_multi_chat_divide=0x7f0c00d1;
	public static final int topbar_create_multi_chat_press_background=0x7f0c00d2;
	public static final int topbar_create_multi_chat_text=0x7f0c00d3;
	public static final int transparent=0x7f0c00d4;
	public static final int transparent_dark=0x7f0c00d5;
	public static final int transparent_dark_66=0x7f0c00d6;
	public static final int transparent_write=0x7f0c00d7;
	public static final int user_bg=0x7f0c00d8;
	public static final int user_border=0x7f0c00d9;
	public static final int user_func_text=0x7f0c00da;
	public static final int user_name=0x7f0c00db;
	public static final int user_top_separator=0x7f0c00dc;
	public static final int viewfinder_frame=0x7f0c00dd;
	public static final int viewfinder_laser=0x7f0c00de;
	public static final int viewfinder_mask=0x7f0c00df;
	public static final int white=0x7f0c00e0;
	public static final int yellow=0x7f0c00e1;
	/**
	 * The eight avatar backgrounds occupy consecutive IDs from 0x7f0c00e2 to 0x7f0c00e9, so
	 * choosing one by index means adding to bg_1; for example, bg_1 + 3 gives 0x7f0c00e5, which is
	 * bg_4. That arithmetic holds only while the values stay exactly as shown.
	 */
	public static final int zm_abbr_avatar_bg_1=0x7f0c00e2;
	public static final int zm_abbr_avatar_bg_2=0x7f0c00e3;
	public static final int zm_abbr_avatar_bg_3=0x7f0c00e4;
	public static final int zm_abbr_avatar_bg_4=0x7f0c00e5;
	public static final int zm_abbr_avatar_bg_5=0x7f0c00e6;
	public static final int zm_abbr_avatar_bg_6=0x7f0c00e7;
	public static final int zm_abbr_avatar_bg_7=0x7f0c00e8;
	public static final int zm_abbr_avatar_bg_8=0x7f0c00e9;
	/**
	 * This entry directly follows the eight backgrounds at 0x00ea, so an index added to
	 * zm_abbr_avatar_bg_1 that goes past 7 lands here; for example, bg_1 + 8 gives
	 * zm_abbr_avatar_fg.
	 */
	public static final int zm_abbr_avatar_fg=0x7f0c00ea;
	public static final int zm_black=0x7f0c00eb;
	public static final int zm_bright=0x7f0c00ec;
	public static final int zm_dark=0x7f0c00ed;
	public static final int zm_dim=0x7f0c00ee;
	public static final int zm_dimmed_forground=0x7f0c00ef;
	public static final int zm_dot_panel_background=0x7f0c00f0;
	public static final int zm_drivermode_btn_done_speak_color=0x7f0c00f1;
	public static final int zm_drivermode_text_color_highlight=0x7f0c00f2;
	public static final int zm_gray_1=0x7f0c00f3;
	public static final int zm_gray_2=0x7f0c00f4;
	public static final int zm_gray_3=0x7f0c00f5;
	public static final int zm_gray_4=0x7f0c00f6;
	public static final int zm_highlight=0x7f0c00f7;
	public static final int zm_highlight_disabled=0x7f0c00f8;
	public static final int zm_highlight_focused=0x7f0c00f9;
	public static final int zm_highlight_pressed=0x7f0c00fa;
	public static final int zm_im_buddyname_offline=0x7f0c00fb;
	public static final int zm_im_buddyname_online=0x7f0c00fc;
	public static final int zm_im_chat_message_divider=0x7f0c00fd;
	public static final int zm_link=0x7f0c00fe;
	public static final int zm_meetinglistitem_host=0x7f0c00ff;
	public static final int zm_meetinglistitem_id=0x7f0c0100;
	public static final int zm_meetinglistitem_pmi_id=0x7f0c0101;
	public static final int zm_meetinglistitem_time_normal=0x7f0c0102;
	public static final int zm_meetinglistitem_time_today=0x7f0c0103;
	public static final int zm_meetinglistitem_topic=0x7f0c0104;
	/**
	 * The four presence colors take consecutive IDs 0x0105 through 0x0108 in name order,
	 * available, away, busy and offline, and not in any order of state.
	 */
	public static final int zm_mm_presence_available=0x7f0c0105;
	public static final int zm_mm_presence_away=0x7f0c0106;
	public static final int zm_mm_presence_busy=0x7f0c0107;
	public static final int zm_mm_presence_offline=0x7f0c0108;
	public static final int zm_notification_background=0x7f0c0109;
	public static final int zm_notification_background_green=0x7f0c010a;
	public static final int zm_notification_background_pressed=0x7f0c010b;
	public static final int zm_notification_font_red=0x7f0c010c;
	public static final int zm_notification_icon_bg=0x7f0c010d;
	public static final int zm_panel_background=0x7f0c010e;
	public static final int zm_red=0x7f0c010f;
	public static final int zm_setting_option=0x7f0c0110;
	public static final int zm_settings_category_background=0x7f0c0111;
	public static final int zm_sharing_title_bg=0x7f0c0112;
	public static final int zm_text_dim=0x7f0c0113;
	public static final int zm_text_disable=0x7f0c0114;
	public static final int zm_text_on_dark=0x7f0c0115;
	public static final int zm_text_on_light=0x7f0c0116;
	public static final int zm_toolbar_annotation_focus=0x7f0c0117;
	public static final int zm_toolbar_annotation_noraml=0x7f0c0118;
	public static final int zm_toolbar_annotation_press=0x7f0c0119;
	public static final int zm_toolbar_screenshare_bg=0x7f0c011a;
	public static final int zm_toolbar_stopannotation_focus=0x7f0c011b;
	public static final int zm_toolbar_stopannotation_noraml=0x7f0c011c;
	public static final int zm_toolbar_stopannotation_press=0x7f0c011d;
	public static final int zm_toolbar_stopshare_focus=0x7f0c011e;
	public static final int zm_toolbar_stopshare_noraml=0x7f0c011f;
	public static final int zm_toolbar_stopshare_press=0x7f0c0120;
	public static final int zm_transparent=0x7f0c0121;
	public static final int zm_video_border_active=0x7f0c0122;
	public static final int zm_video_border_locked=0x7f0c0123;
	public static final int zm_video_border_normal=0x7f0c0124;
	public static final int zm_warn=0x7f0c0125;
	public static final int zm_warn_pressed=0x7f0c0126;
	/**
	 * This is the highest ID of the name-ordered run, 0x7f0c0127. The next values, 0x0128 to
	 * 0x012b, go to calendar_tx_black_red, selector_login_button, selector_topbar_btn_text and
	 * text_white_gray_selector, which are listed elsewhere in the class.
	 */
	public static final int zm_white=0x7f0c0127;
}
