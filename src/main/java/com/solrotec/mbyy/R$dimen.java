/*
 * Maps dimension names to int identifiers that callers pass around and look up in place of the
 * sizes themselves, so no number here is a length in px, dp or sp. Each field is a public static
 * final int with a literal initializer, and there are no methods, no mutable state and no call
 * order to respect. Because these are compile-time constants, Java copies each value into every
 * class that references it. A changed number therefore only reaches other classes after they are
 * rebuilt. The numbers fall into two contiguous ranges, one running from 2131165184 to 2131165323
 * and a second from 2131165324 up. In the second range the numbers follow the character order of
 * the names, not their order in the source.
 */
package com.solrotec.mbyy;

/**
 * Being final and holding only static constants, the class is used through its fields, as in
 * R$dimen.offset_10px, rather than through instances. No subclass can add entries under the same
 * name.
 */
public final class R$dimen {

    /**
     * zm_mm_bubble_width holds 2131165184, the lowest number in the class, and
     * activity_servicenum_length takes the next one, 2131165185. That first run continues with
     * app_item_min_height (2131165186) much further down, not with the field that follows here.
     */
    public static final int zm_mm_bubble_width=2131165184;
    public static final int activity_servicenum_length=2131165185;

    /**
     * From contact_font_size (2131165196) to pop_width (2131165317), the value rises by exactly
     * one per field in source order. The ten numbers skipped between activity_servicenum_length
     * and this field, 2131165186 to 2131165195, belong to app_item_min_height through
     * chat_detail_frame_border.
     */
    public static final int contact_font_size=2131165196;
    public static final int contact_frame_max_border=2131165197;
    public static final int contact_frame_small_border=2131165198;
    public static final int contact_quick_border=2131165199;
    public static final int contact_quick_middle_border=2131165200;
    public static final int contact_viewlist_width=2131165201;
    public static final int font_high=2131165202;
    public static final int font_large=2131165203;
    public static final int font_normal=2131165204;
    /**
     * The unit in names such as font_size_10sp or font_size_24px exists only in the name. The
     * field holds the key 2131165205, so using it directly as a text size gives a meaningless
     * value.
     */
    public static final int font_size_10sp=2131165205;
    public static final int font_size_15sp=2131165206;
    public static final int font_size_20sp=2131165207;
    public static final int font_size_24px=2131165208;
    public static final int font_size_30px=2131165209;
    public static final int font_size_32px=2131165210;
    public static final int font_size_36px=2131165211;
    public static final int font_size_40sp=2131165212;
    /**
     * The word-suffixed font sizes come after the numbered ones because digits sort before
     * letters. Among themselves they run large, large1, largest, max, middle, small by character
     * order, giving 2131165213 through 2131165218.
     */
    public static final int font_size_large=2131165213;
    public static final int font_size_large1=2131165214;
    public static final int font_size_largest=2131165215;
    public static final int font_size_max=2131165216;
    public static final int font_size_middle=2131165217;
    public static final int font_size_small=2131165218;
    public static final int found_item_padding=2131165219;
    /**
     * frame_* fields take consecutive numbers in name order. For example, frame_larges_border
     * (2131165227) follows frame_large_border (2131165226) because the shorter name sorts first.
     */
    public static final int frame_app_title_height=2131165220;
    public static final int frame_border=2131165221;
    public static final int frame_font_size_small=2131165222;
    public static final int frame_font_spacing=2131165223;
    public static final int frame_invite_larges_border=2131165224;
    public static final int frame_invite_middle_border=2131165225;
    public static final int frame_large_border=2131165226;
    public static final int frame_larges_border=2131165227;
    public static final int frame_larges_spacing=2131165228;
    public static final int frame_little_border=2131165229;
    public static final int frame_max_border=2131165230;
    public static final int frame_max_btn=2131165231;
    public static final int frame_max_spacing=2131165232;
    public static final int frame_middle_border=2131165233;
    public static final int frame_search_bar_width=2131165234;
    public static final int frame_search_border=2131165235;
    public static final int frame_small_border=2131165236;
    public static final int frame_spacing=2131165237;
    public static final int friend_contact_max_border=2131165238;
    public static final int friend_contact_size_large_border=2131165239;
    public static final int friend_frame_small_border=2131165240;
    public static final int guide_item_border=2131165241;
    /**
     * A bare name like height is still only a key (2131165242). It sorts between guide_item_border
     * and height_for_line, which hold the numbers one below and one above it.
     */
    public static final int height=2131165242;
    public static final int height_for_line=2131165243;
    public static final int invite_item_max_border=2131165244;
    public static final int line_height=2131165245;
    public static final int listview_frame_border_middle=2131165246;
    public static final int listview_header_height=2131165247;
    public static final int listview_header_size=2131165248;
    public static final int listview_header_space_top=2131165249;
    public static final int login_input_height=2131165250;
    public static final int login_max_border=2131165251;
    public static final int meetting_detail_height=2131165252;
    public static final int message_item_adapter_height=2131165253;
    public static final int message_item_height=2131165254;
    public static final int news_item_height=2131165255;
    public static final int news_service_width=2131165256;
    public static final int news_size=2131165257;
    public static final int notice_item_height=2131165258;
    /**
     * The offset_*px group is ordered by the text of the name, not by the pixel count.
     * offset_100px (2131165260) and offset_106px (2131165261) come before offset_10px (2131165262)
     * because '0' and '6' sort below 'p'.
     */
    public static final int offset_0px=2131165259;
    public static final int offset_100px=2131165260;
    public static final int offset_106px=2131165261;
    public static final int offset_10px=2131165262;
    public static final int offset_116px=2131165263;
    public static final int offset_120px=2131165264;
    public static final int offset_124px=2131165265;
    public static final int offset_12px=2131165266;
    public static final int offset_13px=2131165267;
    public static final int offset_140px=2131165268;
    public static final int offset_14px=2131165269;
    public static final int offset_150px=2131165270;
    public static final int offset_156px=2131165271;
    public static final int offset_15px=2131165272;
    public static final int offset_160px=2131165273;
    public static final int offset_166px=2131165274;
    public static final int offset_16px=2131165275;
    public static final int offset_170px=2131165276;
    public static final int offset_17px=2131165277;
    public static final int offset_180px=2131165278;
    public static final int offset_18px=2131165279;
    /**
     * offset_1px (2131165280) lands between offset_18px (2131165279) and offset_20px (2131165281).
     * In "18px" against "1px", '8' sorts before 'p', and '1' sorts before '2'.
     */
    public static final int offset_1px=2131165280;
    public static final int offset_20px=2131165281;
    public static final int offset_22px=2131165282;
    public static final int offset_240px=2131165283;
    public static final int offset_246px=2131165284;
    public static final int offset_24px=2131165285;
    public static final int offset_26px=2131165286;
    public static final int offset_280px=2131165287;
    public static final int offset_28px=2131165288;
    public static final int offset_2px=2131165289;
    public static final int offset_30px=2131165290;
    public static final int offset_320px=2131165291;
    public static final int offset_32px=2131165292;
    public static final int offset_34px=2131165293;
    public static final int offset_360px=2131165294;
    public static final int offset_362px=2131165295;
    public static final int offset_36px=2131165296;
    public static final int offset_40px=2131165297;
    public static final int offset_420px=2131165298;
    public static final int offset_44px=2131165299;
    public static final int offset_48px=2131165300;
    public static final int offset_4px=2131165301;
    /**
     * Here again text order beats numeric order: offset_568px (2131165302) precedes offset_56px
     * (2131165303) because '8' sorts before 'p'.
     */
    public static final int offset_568px=2131165302;
    public static final int offset_56px=2131165303;
    public static final int offset_60px=2131165304;
    public static final int offset_66px=2131165305;
    public static final int offset_70px=2131165306;
    public static final int offset_72px=2131165307;
    public static final int offset_80px=2131165308;
    public static final int offset_82px=2131165309;
    public static final int offset_86px=2131165310;
    public static final int offset_8px=2131165311;
    public static final int offset_96px=2131165312;
    public static final int offset_97px=2131165313;
    /**
     * person_detail_height (2131165314) directly follows offset_97px (2131165313), the last of
     * this offset group. A second, separate offset group starts at offset_130px (2131165591).
     */
    public static final int person_detail_height=2131165314;
    public static final int person_detail_max_height=2131165315;
    public static final int pop_item_height=2131165316;
    public static final int pop_width=2131165317;
    /**
     * splash_slogan_height breaks the run above. Its number, 2131165645, sits between
     * setting_switch_height (2131165644) and summer_intorduce_heigh (2131165646), so it belongs to
     * the name-ordered second range despite its place in the source.
     */
    public static final int splash_slogan_height=2131165645;

    /**
     * The login fields are listed out of numeric order, yet their numbers, 2131165557 to
     * 2131165569, follow name order. login_bottom is lowest, then login_bottom_padding,
     * login_button, login_button_margin_top and login_input, with login_logo_width highest. Only
     * the number identifies an entry; its position in the file does not.
     */
    public static final int login_input=2131165561;
    public static final int login_button=2131165559;
    public static final int login_logo_height=2131165567;
    public static final int login_logo_width=2131165569;
    public static final int login_button_margin_top=2131165560;
    public static final int login_bottom=2131165557;
    public static final int login_input_margin=2131165563;
    public static final int login_input_padding=2131165565;
    public static final int login_bottom_padding=2131165558;
    public static final int login_input_padding_left=2131165566;
    public static final int login_input_margin_top=2131165564;
    public static final int login_input_bg_corner=2131165562;
    public static final int login_logo_margin=2131165568;

    /* dimens for main */
    public static final int main_tabwidget_image_size=2131165575;
    /**
     * The main_* numbers run from main_bottom (2131165571) to main_tabwidget_separator_height
     * (2131165579). m_pt_titlebar_height takes 2131165570 just before them because '_' sorts below
     * 'a'.
     */
    public static final int main_tabwidget_redpoint_size=2131165577;
    public static final int main_tabwidget_redpoint_text=2131165578;
    public static final int main_tabwidget_separator_height=2131165579;
    public static final int main_tabwidget_redpoint_margin_top=2131165576;
    public static final int main_tabwidget_image_margin=2131165573;
    public static final int main_tabwidget_image_padding=2131165574;
    public static final int main_tabitem=2131165572;
    public static final int main_bottom=2131165571;

    /**
     * app_item_min_height through chat_detail_frame_border take 2131165186 to 2131165195, one per
     * field in source order. They fill the span between activity_servicenum_length (2131165185)
     * and contact_font_size (2131165196), so the first range has no holes.
     */
    public static final int app_item_min_height=2131165186;
    public static final int app_item_min_width=2131165187;
    public static final int app_item_size=2131165188;
    public static final int app_mine_height=2131165189;
    public static final int appmine_frame_small_border=2131165190;
    public static final int btn_min_height=2131165191;
    public static final int btn_min_width=2131165192;
    public static final int button_font_size=2131165193;
    public static final int button_font_size_small=2131165194;
    public static final int chat_detail_frame_border=2131165195;

    /**
     * The six popup_horzontal_* fields take 2131165601 to 2131165606. They sit between padding_dp
     * (2131165600) and progress_size (2131165607), in the same order as here.
     */
    public static final int popup_horzontal_item_height=2131165601;

    public static final int popup_horzontal_item_icon_height=2131165602;

    public static final int popup_horzontal_item_icon_margin_top=2131165603;

    public static final int popup_horzontal_item_padding_left=2131165604;

    public static final int popup_horzontal_item_text=2131165605;

    public static final int popup_horzontal_item_text_margin_bottom=2131165606;

    /**
     * create_chatgroup_selected_icon_size (2131165446) falls between
     * create_chatgroup_group_vertical_padding (2131165445) and
     * create_chatgroup_selected_list_height (2131165447), which are listed far below.
     */
    public static final int create_chatgroup_selected_icon_size=2131165446;

    /* dimens for switch */
    public static final int switch_height=2131165647;
    /**
     * The switch_* numbers 2131165647 to 2131165651 continue straight after summer_intorduce_heigh
     * (2131165646). systeminfo_item_confirm_height (2131165652) follows them.
     */
    public static final int switch_inner_border=2131165648;
    public static final int switch_mini_width=2131165649;
    public static final int switch_radius=2131165650;
    public static final int switch_text_padding=2131165651;

    /* dimens for account_info */
    public static final int account_info_func_text=2131165335;
    /**
     * account_info_* (2131165335 to 2131165337) sorts after about_* and before action_bar_*,
     * because "acco" precedes "acti".
     */
    public static final int account_info_head_height=2131165336;
    public static final int account_info_head_size=2131165337;

    /* dimens for about */
    public static final int about_appname=2131165324;
    /**
     * about_appname holds 2131165324, the lowest number of the name-ordered second range. The
     * about_* entries then run to about_version_padding at 2131165334.
     */
    public static final int about_appname_margin_top=2131165325;
    public static final int about_appname_padding=2131165326;
    public static final int about_copyright=2131165327;
    public static final int about_copyright_padding=2131165328;
    public static final int about_func_margin_top=2131165329;
    public static final int about_padding_top=2131165330;
    public static final int about_separator_height=2131165331;
    public static final int about_separator_margin=2131165332;
    public static final int about_version=2131165333;
    public static final int about_version_padding=2131165334;

    /* dimens for action_bar */
    public static final int action_bar_default_height=2131165338;
    /**
     * action_bar_title_text_size (2131165339) is followed by activity_horizontal_margin
     * (2131165341) and activity_vertical_margin (2131165342), which are declared far below.
     */
    public static final int action_bar_title_text_size=2131165339;

    /* dimens for title */
    public static final int title_button_border=2131165318;
    /**
     * title_button_border through width_left_card (2131165318 to 2131165323) do not follow name
     * order relative to about_* (2131165324). Instead they carry on the first range directly after
     * pop_width (2131165317).
     */
    public static final int title_click_width=2131165319;
    public static final int title_height=2131165320;

    /* dimens for welcome */
    public static final int welcome_screen_border=2131165321;
    public static final int welcome_screen_largest_space=2131165322;
    /**
     * width_left_card holds 2131165323, the highest number of the first range; about_appname takes
     * the next value.
     */
    public static final int width_left_card=2131165323;

    /* dimens for setting */
    public static final int setting_item=2131165635;
    /**
     * The setting_item_* numbers are contiguous from setting_item (2131165635) to
     * setting_item_padding_top (2131165643), even though setting_item_height,
     * setting_item_min_height and the padding fields are declared elsewhere.
     */
    public static final int setting_item_divider_height=2131165636;
    public static final int setting_item_group_spacing=2131165637;

    public static final int progress_size=2131165607;
    /**
     * summer_intorduce_heigh (2131165646) sits between splash_slogan_height and switch_height, as
     * its spelling sorts.
     */
    public static final int summer_intorduce_heigh=2131165646;

    /**
     * This block lists fields in no numeric order. img_20dp is 2131165521, while h_item, two lines
     * down, is the lower 2131165519.
     */
    public static final int img_20dp=2131165521;
    public static final int img_40dp=2131165522;
    public static final int h_item=2131165519;
    public static final int text_size=2131165657;
    public static final int btn_width=2131165353;
    public static final int guide_dot_margin=2131165515;
    /**
     * h_7dp (2131165518) comes after h_40dp (2131165517) because '4' sorts before '7'. h_item and
     * h_line follow because digits sort before letters.
     */
    public static final int h_7dp=2131165518;
    public static final int h_line=2131165520;
    public static final int drawpadding_18dp=2131165504;
    public static final int h_40dp=2131165517;
    public static final int text_16=2131165656;
    public static final int h_12dp=2131165516;
    public static final int setting_horizontal_margin=2131165634;
    public static final int margin_7dp=2131165584;
    public static final int margin_10dp=2131165580;
    public static final int text_12dp=2131165655;
    public static final int margin_18dp=2131165581;
    public static final int margin_20dp=2131165582;
    /**
     * dimen_5dp (2131165501) falls between dimen_50dp (2131165500) and dimen_60dp (2131165502). In
     * "50dp" against "5dp", '0' sorts before 'd', and in "5dp" against "60dp", '5' sorts before
     * '6'.
     */
    public static final int dimen_5dp=2131165501;
    public static final int dimen_10dp=2131165475;
    public static final int dimen_25dp=2131165490;
    public static final int dimen_49dp=2131165499;
    public static final int dimen_50dp=2131165500;
    public static final int dimen_11dp=2131165477;
    public static final int dimen_15dp=2131165481;
    public static final int dimen_20dp=2131165486;
    public static final int dimen_18sp=2131165485;
    public static final int dimen_12sp=2131165479;
    public static final int dimen_17sp=2131165484;
    public static final int dimen_21sp=2131165488;
    public static final int dimen_40dp=2131165496;
    public static final int dimen_38dp=2131165495;
    public static final int dimen_37dp=2131165494;
    public static final int dimen_48dp=2131165498;
    public static final int dimen_60dp=2131165502;
    public static final int dimen_45dp=2131165497;
    /**
     * dimen_100dp (2131165474) is the lowest dimen_* entry and precedes dimen_10dp (2131165475),
     * since '0' sorts before 'd'.
     */
    public static final int dimen_100dp=2131165474;
    public static final int dimen_30dp=2131165493;
    public static final int dimen_25sp=2131165491;
    public static final int dimen_10sp=2131165476;
    public static final int dimen_12dp=2131165478;
    /**
     * dimen_8sp (2131165503) is the highest dimen_* entry, because '8' outranks every other
     * leading digit in the group. drawpadding_18dp follows at 2131165504.
     */
    public static final int dimen_8sp=2131165503;
    public static final int dimen_13sp=2131165480;
    public static final int dimen_16sp=2131165483;
    public static final int dimen_23sp=2131165489;
    public static final int dimen_15sp=2131165482;
    public static final int dimen_20sp=2131165487;
    public static final int dimen_29dp=2131165492;
    /**
     * foot_* and func_* run from 2131165505 to 2131165514 in name order. guide_dot_margin takes
     * the next number, 2131165515.
     */
    public static final int foot_icon_size=2131165505;
    public static final int foot_text_size=2131165506;
    public static final int func_height=2131165507;
    public static final int func_horizontal_margin=2131165508;
    public static final int func_horizontal_redpoint_margin=2131165509;
    public static final int func_icon_size=2131165510;
    public static final int func_name=2131165511;
    public static final int func_name_width=2131165512;
    public static final int func_right_arrow_size=2131165513;
    public static final int func_right_padding=2131165514;
    /**
     * list_* runs from list_avatar_padding (2131165523) to list_vertical_margin (2131165545). In
     * that span list_checkbox_margin_right precedes list_content, because "ch" sorts before "co".
     */
    public static final int list_avatar_padding=2131165523;
    public static final int list_avatar_padding_left=2131165524;
    public static final int list_avatar_padding_right=2131165525;
    public static final int list_avatar_padding_top=2131165526;
    public static final int list_checkbox_margin_right=2131165527;
    public static final int list_content=2131165528;
    public static final int list_divide_inset=2131165529;
    public static final int list_divider=2131165530;
    public static final int list_group=2131165531;
    public static final int list_group_height=2131165532;
    public static final int list_height=2131165533;
    public static final int list_horizontal_margin=2131165534;
    public static final int list_msg_height=2131165535;
    public static final int list_msg_margin_top=2131165536;
    public static final int list_name=2131165537;
    public static final int list_padding_right=2131165538;
    public static final int list_padding_top=2131165539;
    public static final int list_time=2131165540;
    public static final int list_unread_count=2131165541;
    public static final int list_unread_margin_left=2131165542;
    public static final int list_unread_margin_top=2131165543;
    public static final int list_unread_size=2131165544;
    public static final int list_vertical_margin=2131165545;
    /**
     * The user_* numbers span 2131165672 to 2131165682, from user_bg_height to user_top_height.
     */
    public static final int user_head_margin_bottom=2131165674;
    public static final int user_head_margin_top=2131165675;
    public static final int user_head_size=2131165676;
    public static final int user_name=2131165677;
    /**
     * m_pt_titlebar_height (2131165570) and zm_pt_titlebar_height (2131165714) are separate
     * entries with separate numbers, so code that uses one does not pick up the other.
     */
    public static final int m_pt_titlebar_height=2131165570;
    public static final int user_top_height=2131165682;
    public static final int top_bar_height=2131165658;
    public static final int local_file_item_height=2131165551;
    public static final int local_file_item_padding_right=2131165553;
    public static final int local_file_icon_margin_right=2131165550;
    public static final int local_file_num_text=2131165556;
    public static final int local_file_item_padding_left=2131165552;
    /**
     * The activity_* margins take 2131165341 and 2131165342, horizontal before vertical.
     */
    public static final int activity_vertical_margin=2131165342;
    public static final int checkbox_size=2131165426;
    public static final int activity_horizontal_margin=2131165341;
    /**
     * chat_item_* fields are spread across the file but share the block 2131165354 to 2131165391
     * in name order. For example, chat_item_image_maxsize (2131165371) directly precedes
     * chat_item_loading_size (2131165372).
     */
    public static final int chat_item_image_maxsize=2131165371;
    public static final int chat_item_loading_size=2131165372;
    public static final int chat_item_date=2131165359;
    public static final int chat_item_horizontal_padding=2131165370;
    public static final int chat_item_location_text_size=2131165374;
    public static final int chat_item_message_horizontal_padding=2131165377;
    public static final int chat_item_message_linespace=2131165378;
    public static final int chat_item_message_vertical_padding=2131165382;
    public static final int chat_item_resend_size=2131165384;
    /**
     * chatgroup_info_* runs from chatgroup_info_addbtn_padding (2131165410) to
     * chatgroup_info_list_item_text_size (2131165424), right after chat_record_time (2131165409).
     */
    public static final int chatgroup_info_exit_button_margin_bottom=2131165412;
    public static final int chatgroup_info_exit_button_text_size=2131165414;
    public static final int chatgroup_info_grid_horizatal_spacing=2131165415;
    public static final int chatgroup_info_grid_image_size=2131165416;
    public static final int chatgroup_info_grid_item_height=2131165417;
    public static final int chatgroup_info_grid_item_text_size=2131165419;
    public static final int chatgroup_info_grid_vertical_spacing=2131165420;
    public static final int chatgroup_info_list_item_height=2131165421;
    public static final int chatgroup_info_list_item_padding_left=2131165422;
    public static final int chatgroup_info_list_item_padding_right=2131165423;
    public static final int chatgroup_info_list_item_text_size=2131165424;
    /**
     * contaxt_item_text (2131165436) precedes every contract_* entry because 'a' sorts before 'r'
     * in the fifth letter.
     */
    public static final int contaxt_item_text=2131165436;
    /**
     * dialog_edit_* takes 2131165460 to 2131165465. It comes after the dialog_btn_* numbers
     * (2131165456 to 2131165459) and before dialog_menu_*.
     */
    public static final int dialog_edit_delete_leght=2131165460;
    public static final int dialog_edit_delete_margin_right=2131165461;
    public static final int dialog_edit_height=2131165462;
    public static final int dialog_edit_padding_left=2131165463;
    public static final int dialog_edit_padding_right=2131165464;
    /**
     * local_file_* runs from 2131165546 to 2131165556. The bottom_view entries come first, and
     * local_file_num_text is last.
     */
    public static final int local_file_bottom_view_button_height=2131165546;
    public static final int local_file_bottom_view_padding=2131165547;
    public static final int local_file_bottom_view_text=2131165548;
    /**
     * search_empty_image_height, margin_bottom, margin_top and width take 2131165608 to 2131165611
     * in that order. search_empty_text follows at 2131165612.
     */
    public static final int search_empty_image_height=2131165608;
    public static final int search_empty_image_margin_bottom=2131165609;
    public static final int search_empty_image_width=2131165611;
    public static final int search_empty_text=2131165612;
    public static final int chat_item_photo_size=2131165383;
    public static final int chat_item_date_horizontal_padding=2131165360;
    public static final int chat_item_date_vertical_padding=2131165361;
    public static final int chat_item_message_padding_top=2131165381;
    public static final int chat_item_message_max_width=2131165379;
    public static final int search_module_text_padding_left=2131165620;
    public static final int search_inernal_normal_text=2131165616;
    public static final int chat_pubaccount_margin=2131165398;
    public static final int chat_pubaccount_digst_margin=2131165393;
    /**
     * chat_item_autio_play_size (2131165356) comes right after chat_item_audio_width (2131165355),
     * because "aud" sorts before "aut".
     */
    public static final int chat_item_autio_play_size=2131165356;
    public static final int chat_item_file_padding=2131165366;
    public static final int chat_item_file_size=2131165367;
    public static final int chat_item_file_text_height=2131165368;
    public static final int chat_item_message=2131165376;
    public static final int search_module_text=2131165617;
    public static final int chat_item_message_padding_bottom=2131165380;
    public static final int search_module_text_margin_top=2131165619;
    public static final int chat_pubaccount_title=2131165399;
    public static final int chat_pubaccount_title_margin_top=2131165401;
    public static final int local_file_list_item_width=2131165554;
    public static final int local_file_module_margin_top=2131165555;
    public static final int setting_item_min_height=2131165639;
    public static final int setting_item_padding_bottom=2131165640;
    public static final int setting_item_padding_left=2131165641;
    public static final int setting_item_padding_right=2131165642;
    public static final int setting_item_padding_top=2131165643;
    public static final int systeminfo_item_confirm_height=2131165652;
    public static final int search_inernal_normal_padding=2131165614;
    public static final int search_topbar_edit_hint_size=2131165622;
    public static final int search_topbar_edit_margin=2131165623;
    public static final int search_topbar_edit_padding_left=2131165624;
    public static final int search_topbar_edit_padding_right=2131165625;
    /**
     * contract_list_height (2131165438) sits between contract_list_divide_inset (2131165437) and
     * contract_list_icon_margin (2131165439).
     */
    public static final int contract_list_height=2131165438;
    public static final int contract_module_height=2131165443;
    public static final int contract_module_size=2131165444;
    /**
     * topbar_create_multi_chat_* (2131165666 to 2131165671) follows every top_bar_* entry, because
     * '_' sorts below 'b'.
     */
    public static final int topbar_create_multi_chat_icon_padding_left=2131165667;
    public static final int topbar_create_multi_chat_icon_padding_top=2131165668;
    public static final int topbar_create_multi_chat_text_margin_right=2131165670;
    public static final int topbar_create_multi_chat_text_size=2131165671;
    public static final int topbar_create_multi_chat_divide_margin_left=2131165666;
    public static final int topbar_create_multi_chat_length=2131165669;
    public static final int chat_item_file_width=2131165369;
    /**
     * setting_exit_* spans 2131165626 to 2131165633. setting_exit_note_text (2131165629) precedes
     * setting_exit_text (2131165632) because "note" sorts before "text".
     */
    public static final int setting_exit_note_vertical_padding=2131165631;
    public static final int setting_exit_note_vertical_margin=2131165630;
    public static final int setting_exit_note_text=2131165629;
    public static final int setting_exit_icon_size=2131165628;
    public static final int setting_exit_icon_margin=2131165627;
    public static final int setting_exit_horizontal_padding=2131165626;
    public static final int setting_exit_text_padding_right=2131165633;
    public static final int setting_exit_text=2131165632;

    /**
     * chat_item_vertical_padding (2131165388) comes after chat_item_username_margin_left
     * (2131165387) and before the chat_item_voip_* entries.
     */
    public static final int chat_item_vertical_padding=2131165388;
    public static final int chat_item_unread_size=2131165385;

    public static final int chat_item_content_space=2131165358;
    public static final int chat_item_content_margin=2131165357;
    public static final int chat_item_username=2131165386;
    public static final int chat_item_username_margin_left=2131165387;
    public static final int chat_item_extrainfo=2131165362;
    public static final int chat_item_location_height=2131165373;
    public static final int chat_item_location_width=2131165375;
    public static final int chat_pubaccount_digst_text_size=2131165394;
    public static final int chat_pubaccount_img_height=2131165395;
    public static final int chat_pubaccount_content_padding=2131165392;
    public static final int chat_pubaccount_title_margin_bottom=2131165400;

    /**
     * chat_item_voip_img_height (2131165389) takes a lower number than chat_item_voip_img_width
     * (2131165390), although it is declared after it.
     */
    public static final int chat_item_voip_img_width=2131165390;
    public static final int chat_item_voip_img_height=2131165389;
    public static final int chat_item_voip_name=2131165391;

    /* dimens for chat_record */
    public static final int chat_record_time=2131165409;
    /**
     * chat_record_* runs from chat_record_button_margin_top (2131165402) to chat_record_time
     * (2131165409), so the dismis entries land in the middle.
     */
    public static final int chat_record_button_size=2131165403;
    public static final int chat_record_button_text=2131165404;
    public static final int chat_record_text_margin_top=2131165408;
    public static final int chat_record_button_margin_top=2131165402;
    public static final int chat_record_dismis_button_margin_top=2131165405;
    public static final int chat_record_dismis_button_size=2131165406;
    public static final int chat_record_dismis_text_margin_top=2131165407;

    public static final int user_bg_height=2131165672;
    public static final int user_send_height=2131165678;
    public static final int user_send_horizontal_margin=2131165679;
    public static final int user_send_text=2131165680;
    public static final int user_send_vertical_margin=2131165681;
    public static final int top_bar_icon_padding=2131165660;
    public static final int top_bar_title=2131165664;
    public static final int top_bar_textbtn_height=2131165663;
    /**
     * top_bar_height_double (2131165659) follows top_bar_height (2131165658) directly. The shorter
     * name sorts first.
     */
    public static final int top_bar_height_double=2131165659;

    public static final int top_bar_title_margin=2131165665;

    /**
     * cloud_disk_tab_height (2131165427) sits between checkbox_size (2131165426) and the first
     * common_menu_dialog_* entry.
     */
    public static final int cloud_disk_tab_height=2131165427;

    /**
     * The common_menu_dialog_* numbers, 2131165428 to 2131165435, follow case-sensitive character
     * order. marginBottom precedes marginTop, and tile_ precedes tilte_.
     */
    public static final int common_menu_dialog_tilte_paddingLR=2131165435;
    public static final int common_menu_dialog_layout_paddingLR=2131165432;
    public static final int common_menu_dialog_tile_marginTop=2131165434;
    public static final int common_menu_dialog_tile_marginBottom=2131165433;
    public static final int common_menu_dialog_layout_cancel_marginTop=2131165431;
    public static final int common_menu_dialog_layout_cancel_marginBottom=2131165430;
    public static final int common_menu_dialog_layout_btn_marginTop=2131165429;
    public static final int common_menu_dialog_layout_btn_marginBottom=2131165428;
    /**
     * dialog_width (2131165473) is the highest dialog_* number, directly below dimen_100dp
     * (2131165474).
     */
    public static final int dialog_width=2131165473;
    public static final int dialog_title_height=2131165470;
    public static final int dialog_menu_vertical_padding=2131165469;
    public static final int dialog_menu_text=2131165468;
    public static final int dialog_menu_horizontal_margin=2131165466;
    public static final int dialog_menu_separator_padding=2131165467;
    public static final int dialog_title_icon_margin=2131165471;
    public static final int dialog_title_text=2131165472;
    public static final int dialog_edit_text=2131165465;
    public static final int dialog_btn_height=2131165456;
    public static final int dialog_btn_magrin_left=2131165457;
    public static final int dialog_btn_magrin_right=2131165458;
    public static final int dialog_btn_magrin_top=2131165459;

    /**
     * viop_user_icon_margin_top (2131165684) sorts before every voip_* entry because 'i' precedes
     * 'o'. It follows view_height (2131165683) directly.
     */
    public static final int viop_user_icon_margin_top=2131165684;
    public static final int voip_user_icon_width=2131165695;
    public static final int voip_user_name_margin_top=2131165696;
    public static final int voip_user_name_size=2131165697;
    public static final int voip_call_info_margin_top=2131165685;
    public static final int voip_call_info_size=2131165686;
    public static final int voip_cancel_margin_bottom=2131165689;
    public static final int voip_cancel_icon_width=2131165688;
    public static final int voip_cancel_icon_margin_bottom=2131165687;
    public static final int voip_phone_icon_padding=2131165691;
    public static final int voip_phone_common_icon_padding=2131165690;
    public static final int voip_switch_width=2131165694;
    public static final int voip_switch_icon_margin_bottom=2131165692;
    public static final int voip_switch_info_margin_bottom=2131165693;
    /**
     * voip_video_* spans 2131165698 to 2131165710, from voip_video_common_margin_right to
     * voip_video_width.
     */
    public static final int voip_video_margin_top=2131165705;
    public static final int voip_video_width=2131165710;
    public static final int voip_video_height=2131165699;
    public static final int voip_video_margin_right=2131165704;
    public static final int voip_video_switch_icon=2131165706;
    public static final int voip_video_switch_width=2131165709;
    public static final int voip_video_switch_icon_margin_left=2131165707;
    public static final int voip_video_switch_icon_margin_top=2131165708;
    public static final int voip_video_in_call_text_margin_top=2131165703;
    public static final int voip_video_in_call_switch_margin_right=2131165701;
    public static final int voip_video_in_call_margin_left=2131165700;
    public static final int voip_video_in_call_text_margin_right=2131165702;
    public static final int voip_video_common_margin_right=2131165698;

    /**
     * The spaces around '=' change nothing. top_bar_textbtn_corner holds 2131165662, between
     * top_bar_textbtn and top_bar_textbtn_height.
     */
    public static final int top_bar_textbtn_corner = 2131165662;
    public static final int search_empty_image_margin_top=2131165610;

    /**
     * album_* takes 2131165343 to 2131165352, right after activity_vertical_margin. btn_width
     * (2131165353) follows the last album entry.
     */
    public static final int album_listitem_horizontal_margin=2131165343;
    public static final int album_listitem_icon_size=2131165344;
    public static final int album_listitem_image_size=2131165345;
    public static final int album_listitem_text=2131165346;
    public static final int album_listitem_vertical_padding=2131165347;
    public static final int album_listview_margin_bottom=2131165348;
    public static final int album_photo_bottom_height=2131165349;
    public static final int album_photo_spacing=2131165350;
    public static final int album_photo_thumb_padding=2131165351;
    public static final int album_thumbview_image_size=2131165352;
    public static final int chat_item_audio_height=2131165354;
    public static final int chat_item_audio_width=2131165355;
    public static final int chat_item_file_height=2131165363;
    public static final int chat_item_file_icon=2131165364;
    public static final int chat_item_file_name=2131165365;
    public static final int chat_pubaccount_link_height=2131165396;
    public static final int chat_pubaccount_link_margin=2131165397;
    public static final int chatgroup_info_addbtn_padding=2131165410;
    public static final int chatgroup_info_exit_button_height=2131165411;
    public static final int chatgroup_info_exit_button_margin_left=2131165413;
    public static final int chatgroup_info_grid_item_text_margin_top=2131165418;
    public static final int chatgroup_list_text_padding_left=2131165425;
    public static final int contract_list_divide_inset=2131165437;
    public static final int contract_list_icon_margin=2131165439;
    public static final int contract_list_icon_margin_top=2131165440;
    public static final int contract_list_icon_size=2131165441;
    public static final int contract_list_module_margin_left=2131165442;
    public static final int create_chatgroup_group_vertical_padding=2131165445;
    public static final int create_chatgroup_selected_list_height=2131165447;
    public static final int create_multi_chat_left=2131165448;
    public static final int create_multi_chat_module_height=2131165449;
    public static final int create_multi_chat_module_text=2131165450;
    public static final int create_multi_chat_select_group_item_text=2131165451;
    public static final int create_multi_chat_select_group_space=2131165452;
    public static final int create_multi_chat_user_image_size=2131165453;
    /**
     * default_circle_indicator_radius and stroke_width (2131165454 and 2131165455) sit between
     * create_multi_chat_* and the dialog_btn_* entries.
     */
    public static final int default_circle_indicator_radius=2131165454;
    public static final int default_circle_indicator_stroke_width=2131165455;
    public static final int local_file_bottom_view_text_margin_laft=2131165549;
    public static final int margin_28dp=2131165583;
    public static final int me_account_head_size=2131165585;
    public static final int me_account_height=2131165586;
    public static final int me_account_name=2131165587;
    public static final int me_account_right_size=2131165588;
    public static final int me_horizontal_margin=2131165589;
    public static final int me_vertical_margin=2131165590;
    /**
     * This second offset group (2131165591 to 2131165594) is separate from the first. Within it,
     * offset_90px is last because '9' sorts above '1' and '2'.
     */
    public static final int offset_130px=2131165591;
    public static final int offset_200px=2131165592;
    public static final int offset_221px=2131165593;
    public static final int offset_90px=2131165594;
    /**
     * padding_10dp through padding_dp take 2131165595 to 2131165600. padding_dp is last because
     * the letter 'd' sorts after every digit.
     */
    public static final int padding_10dp=2131165595;
    public static final int padding_20dp=2131165596;
    public static final int padding_2dp=2131165597;
    public static final int padding_3dp=2131165598;
    public static final int padding_5dp=2131165599;
    public static final int padding_dp=2131165600;
    public static final int search_inernal_normal_height=2131165613;
    public static final int search_inernal_normal_parent_padding=2131165615;
    public static final int search_module_text_margin_bottom=2131165618;
    public static final int search_topbar_edit_delete_margin_right=2131165621;
    public static final int setting_item_height=2131165638;
    public static final int setting_switch_height=2131165644;
    public static final int systeminfo_item_confirm_text=2131165653;
    public static final int systeminfo_item_confirm_width=2131165654;
    public static final int top_bar_textbtn=2131165661;
    public static final int user_func_text=2131165673;
    public static final int view_height=2131165683;
    public static final int work_doc_send_height=2131165711;
    public static final int work_doc_send_width=2131165712;
    public static final int work_doc_text=2131165713;
    /**
     * The zm_* entries here take 2131165714 to 2131165724, ending with zm_toolbar_text_size, the
     * highest number in the class.
     */
    public static final int zm_pt_titlebar_height=2131165714;
    public static final int zm_setting_item_divider_height=2131165715;
    public static final int zm_setting_item_group_spacing=2131165716;
    public static final int zm_setting_item_min_height=2131165717;
    public static final int zm_setting_item_padding_bottom=2131165718;
    public static final int zm_setting_item_padding_left=2131165719;
    public static final int zm_setting_item_padding_right=2131165720;
    public static final int zm_setting_item_padding_top=2131165721;
    public static final int zm_share_toolbar_margin=2131165722;
    /**
     * zm_share_toolbar_unit_maxWidth (2131165723) keeps its capital 'W'. Because the names are
     * case-sensitive, a lower-case spelling would not refer to this field.
     */
    public static final int zm_share_toolbar_unit_maxWidth=2131165723;
    public static final int zm_toolbar_text_size=2131165724;
}
