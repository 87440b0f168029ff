/*
 * Maps each string resource name to a fixed int ID that Android's resource APIs such as getString
 * use to fetch the matching text. The class holds only public static final int constants, with no
 * methods and no mutable state. Because each constant has a constant initializer, Java inlines its
 * value into every class that uses it at compile time, so a changed value here reaches callers
 * only once they are recompiled. The values form two runs: a short one starting at 0x7f0a0000,
 * then a longer contiguous run that climbs by one per name in character-code order.
 */
package com.solrotec.mbyy;

/**
 * Generated string resource identifiers, each a constant integer that points to a
 * localized text entry.
 */
public final class R$string {
	/**
	 * Start of the first run: five constants whose values go 0x7f0a0000 through 0x7f0a0004, one
	 * apart and in name order among themselves. The next constant in the file jumps to 0x7f0a05a1,
	 * so no ID can be computed by adding an index to this one. For example, 0x7f0a0004 + 1 =
	 * 0x7f0a0005, and no constant here holds that value.
	 */
	public static final int fb_msg_loading = 0x7f0a0000;
	public static final int m_lbl_copy_to_clipboard = 0x7f0a0001;
	/**
	 * The two pull-down names, like m_lbl_copy_to_clipboard, would sort between
	 * m_lbl_audio_option_voip_and_telephony_detail and m_lbl_date_on_schedle in the second run,
	 * yet their values sit at 0x7f0a0002 and up. Name order therefore predicts value order only
	 * within one run, and code should refer to these constants by name, not by neighbouring value.
	 */
	public static final int m_lbl_pull_down_refresh_list_loading = 0x7f0a0002;
	public static final int m_lbl_pull_down_refresh_list_pull_down_to_refresh = 0x7f0a0003;
	public static final int m_lbl_pull_down_refresh_list_release_to_refresh = 0x7f0a0004;
	/**
	 * Start of the second run: 465 constants from here to no_chat_history, rising by exactly one
	 * each. That holds because 0x7f0a0771 − 0x7f0a05a1 = 0x1d0 = 464 steps. No two constants in
	 * either run share a value, so a value maps back to exactly one name here.
	 */
	public static final int deleteChatHistory_text = 0x7f0a05a1;
	/**
	 * Names sort by character code, not case-insensitively: deleteChatHistory_text comes before
	 * deleteChat_text because 'H' (0x48) is below '_' (0x5F). As a result, deleteChat_text gets
	 * 0x7f0a05a2, one past deleteChatHistory_text.
	 */
	public static final int deleteChat_text = 0x7f0a05a2;
	public static final int deleteRosterItem_text = 0x7f0a05a3;
	public static final int deleteRosterItem_title = 0x7f0a05a4;
	/**
	 * Lowercase letters sort after '_'. So delete_contact (0x7f0a05a5) follows
	 * deleteRosterItem_title, since 'R' (0x52) is below '_' (0x5F), and both sort before
	 * department_notice.
	 */
	public static final int delete_contact = 0x7f0a05a5;
	public static final int delete_content = 0x7f0a05a6;
	public static final int department_notice = 0x7f0a05a7;
	public static final int details = 0x7f0a05a8;
	public static final int device_authorization = 0x7f0a05a9;
	public static final int device_desc = 0x7f0a05aa;
	public static final int device_desc2 = 0x7f0a05ab;
	public static final int device_list = 0x7f0a05ac;
	public static final int dialer_null_on_new_intent = 0x7f0a05ad;
	public static final int dialog_guide_button = 0x7f0a05ae;
	public static final int dialog_guide_content_empty_chatgrouplist = 0x7f0a05af;
	public static final int dialog_guide_content_empty_roster = 0x7f0a05b0;
	public static final int dialog_guide_content_txt = 0x7f0a05b1;
	public static final int dianzigongka = 0x7f0a05b2;
	public static final int dis_order_fail = 0x7f0a05b3;
	public static final int dis_order_success = 0x7f0a05b4;
	public static final int dismiss = 0x7f0a05b5;
	public static final int do_success = 0x7f0a05b6;
	public static final int dong_zuo = 0x7f0a05b7;
	public static final int down = 0x7f0a05b8;
	public static final int downing = 0x7f0a05b9;
	public static final int download = 0x7f0a05ba;
	public static final int download_begin = 0x7f0a05bb;
	public static final int download_fail = 0x7f0a05bc;
	public static final int download_file = 0x7f0a05bd;
	public static final int download_image = 0x7f0a05be;
	public static final int download_image_failed = 0x7f0a05bf;
	public static final int download_success_click_install = 0x7f0a05c0;
	public static final int download_zero = 0x7f0a05c1;
	/**
	 * downloading follows download_zero because '_' (0x5F) is below 'i' (0x69). Every download_
	 * name therefore sits between download (0x7f0a05ba) and downloading (0x7f0a05c2), eight values
	 * apart.
	 */
	public static final int downloading = 0x7f0a05c2;
	public static final int draft = 0x7f0a05c3;
	public static final int early_waring_card_preview = 0x7f0a05c4;
	public static final int ec_calibrated = 0x7f0a05c5;
	public static final int ec_calibrating = 0x7f0a05c6;
	public static final int ec_calibration_launch_message = 0x7f0a05c7;
	public static final int emoji_recent_empty = 0x7f0a05c8;
	public static final int empty_group = 0x7f0a05c9;
	public static final int empty_localfile = 0x7f0a05ca;
	public static final int empty_orgstruct = 0x7f0a05cb;
	public static final int empty_pubaccount = 0x7f0a05cc;
	public static final int empty_roster = 0x7f0a05cd;
	public static final int empty_rosterinvite = 0x7f0a05ce;
	public static final int empty_workdoc = 0x7f0a05cf;
	public static final int ensue_password = 0x7f0a05d0;
	public static final int error = 0x7f0a05d1;
	/**
	 * errorNumber precedes all error_ names for the same reason: 'N' (0x4E) is below '_' (0x5F).
	 * It gets 0x7f0a05d2, one past error.
	 */
	public static final int errorNumber = 0x7f0a05d2;
	public static final int error_activity_outpower = 0x7f0a05d3;
	public static final int error_activity_outtime = 0x7f0a05d4;
	public static final int error_adding_new_call = 0x7f0a05d5;
	public static final int error_call_declined = 0x7f0a05d6;
	public static final int error_cannot_create_default_parameters = 0x7f0a05d7;
	public static final int error_cannot_get_call_parameters = 0x7f0a05d8;
	public static final int error_cannot_invite_address = 0x7f0a05d9;
	public static final int error_incompatible_media = 0x7f0a05da;
	public static final int error_low_bandwidth = 0x7f0a05db;
	public static final int error_network_unreachable = 0x7f0a05dc;
	public static final int error_unknown = 0x7f0a05dd;
	public static final int error_user_not_found = 0x7f0a05de;
	public static final int error_while_accepting_pending_call = 0x7f0a05df;
	public static final int eryue = 0x7f0a05e0;
	public static final int exception_stead_sign = 0x7f0a05e1;
	public static final int failed = 0x7f0a05e2;
	public static final int failed_try_again = 0x7f0a05e3;
	/**
	 * Month names follow alphabetical position, not calendar position. february is 0x7f0a05e4
	 * while january is 0x7f0a065d, so code that needs month order must keep its own list instead
	 * of sorting by ID.
	 */
	public static final int february = 0x7f0a05e4;
	public static final int female = 0x7f0a05e5;
	public static final int file_encrypt_fail = 0x7f0a05e6;
	public static final int file_save_at = 0x7f0a05e7;
	public static final int file_save_fail = 0x7f0a05e8;
	public static final int file_upload_fail = 0x7f0a05e9;
	public static final int fill_flight_correctly = 0x7f0a05ea;
	public static final int fill_group_info_crrectly = 0x7f0a05eb;
	public static final int fill_leave_reason = 0x7f0a05ec;
	public static final int fill_no_null = 0x7f0a05ed;
	public static final int fill_title = 0x7f0a05ee;
	public static final int filter_contacts = 0x7f0a05ef;
	public static final int filter_set = 0x7f0a05f0;
	public static final int find_building_fail = 0x7f0a05f1;
	public static final int find_location_fail = 0x7f0a05f2;
	public static final int find_result_fail = 0x7f0a05f3;
	public static final int first_launch_bad_login_password = 0x7f0a05f4;
	public static final int first_launch_no_login_password = 0x7f0a05f5;
	public static final int first_launch_ok = 0x7f0a05f6;
	/**
	 * A name with a different spelling still takes its place purely by characters.
	 * first_launch_suceeded_once_key lands after first_launch_ok ('o' is below 's'), at
	 * 0x7f0a05f7.
	 */
	public static final int first_launch_suceeded_once_key = 0x7f0a05f7;
	public static final int first_login_connect = 0x7f0a05f8;
	public static final int first_login_explanation = 0x7f0a05f9;
	public static final int first_login_password = 0x7f0a05fa;
	public static final int first_login_username = 0x7f0a05fb;
	public static final int first_page = 0x7f0a05fc;
	public static final int follow = 0x7f0a05fd;
	public static final int forward = 0x7f0a05fe;
	public static final int forward_email = 0x7f0a05ff;
	public static final int forward_message = 0x7f0a0600;
	public static final int found_error_getinfo = 0x7f0a0601;
	public static final int found_item_active = 0x7f0a0602;
	public static final int found_item_circle = 0x7f0a0603;
	public static final int found_item_class = 0x7f0a0604;
	public static final int found_item_hotpoint = 0x7f0a0605;
	public static final int found_item_mine = 0x7f0a0606;
	public static final int found_item_news = 0x7f0a0607;
	public static final int found_item_notice = 0x7f0a0608;
	public static final int found_item_pl = 0x7f0a0609;
	public static final int found_item_talk = 0x7f0a060a;
	public static final int fouth = 0x7f0a060b;
	public static final int friday = 0x7f0a060c;
	public static final int friend_message = 0x7f0a060d;
	public static final int gaode_sdk_key = 0x7f0a060e;
	public static final int get = 0x7f0a060f;
	public static final int get_leader_wrong = 0x7f0a0610;
	public static final int get_lower = 0x7f0a0611;
	public static final int get_out_exception = 0x7f0a0612;
	public static final int get_token_error = 0x7f0a0613;
	public static final int get_update_address_wrong = 0x7f0a0614;
	public static final int get_upper = 0x7f0a0615;
	public static final int get_version_wrong = 0x7f0a0616;
	public static final int get_voice_fail = 0x7f0a0617;
	public static final int gongzuoyouxiang = 0x7f0a0618;
	public static final int gps_my_location = 0x7f0a0619;
	public static final int gps_no_result = 0x7f0a061a;
	public static final int gps_send = 0x7f0a061b;
	public static final int gps_service_busizy = 0x7f0a061c;
	public static final int gps_title = 0x7f0a061d;
	public static final int group_info = 0x7f0a061e;
	public static final int group_notice = 0x7f0a061f;
	public static final int group_notice_title = 0x7f0a0620;
	public static final int guanlian_bukaoqin = 0x7f0a0621;
	public static final int guanlian_xiangmugongshi = 0x7f0a0622;
	public static final int guide1 = 0x7f0a0623;
	public static final int guide2 = 0x7f0a0624;
	/**
	 * Digits sort before '_'. guide1 through guide3 take 0x7f0a0623 to 0x7f0a0625, and
	 * guide_experience follows at 0x7f0a0626 because '3' (0x33) is below '_' (0x5F).
	 */
	public static final int guide3 = 0x7f0a0625;
	public static final int guide_experience = 0x7f0a0626;
	public static final int hangup = 0x7f0a0627;
	public static final int happy_manage = 0x7f0a0628;
	public static final int have_no_mailbox = 0x7f0a0629;
	public static final int hello_world = 0x7f0a062a;
	public static final int hint_input = 0x7f0a062b;
	public static final int hint_pwd = 0x7f0a062c;
	public static final int hint_username = 0x7f0a062d;
	public static final int history_clear_text = 0x7f0a062e;
	public static final int history_email_title = 0x7f0a062f;
	public static final int history_process = 0x7f0a0630;
	public static final int history_send = 0x7f0a0631;
	public static final int history_title = 0x7f0a0632;
	public static final int hotline = 0x7f0a0633;
	public static final int hour = 0x7f0a0634;
	public static final int huichang = 0x7f0a0635;
	public static final int huiyishifenbu = 0x7f0a0636;
	public static final int huiyiyuding = 0x7f0a0637;
	public static final int huodong = 0x7f0a0638;
	public static final int idcard_upload = 0x7f0a0639;
	public static final int ill_leave = 0x7f0a063a;
	public static final int im_login_error = 0x7f0a063b;
	public static final int image_not_saved = 0x7f0a063c;
	public static final int image_picker_title = 0x7f0a063d;
	public static final int image_preview_select = 0x7f0a063e;
	public static final int image_saved = 0x7f0a063f;
	public static final int image_view_original = 0x7f0a0640;
	public static final int importing_messages = 0x7f0a0641;
	public static final int in_conf = 0x7f0a0642;
	public static final int in_conf_leave = 0x7f0a0643;
	public static final int in_metting = 0x7f0a0644;
	public static final int incall_notif_active = 0x7f0a0645;
	public static final int incall_notif_paused = 0x7f0a0646;
	public static final int incall_notif_video = 0x7f0a0647;
	public static final int incoming = 0x7f0a0648;
	public static final int incoming_call_dialog_title = 0x7f0a0649;
	public static final int input_kehu = 0x7f0a064a;
	public static final int input_mail = 0x7f0a064b;
	public static final int input_meeting_content = 0x7f0a064c;
	public static final int input_people_name = 0x7f0a064d;
	public static final int input_people_number = 0x7f0a064e;
	public static final int input_phone_number = 0x7f0a064f;
	public static final int input_right_condition = 0x7f0a0650;
	public static final int input_zuzhi = 0x7f0a0651;
	public static final int inputplease = 0x7f0a0652;
	public static final int internet_wrong = 0x7f0a0653;
	public static final int is_download_file = 0x7f0a0654;
	public static final int is_latest_version = 0x7f0a0655;
	public static final int is_open_file = 0x7f0a0656;
	public static final int isok_cancel_guanl_bukq = 0x7f0a0657;
	public static final int isok_cancel_guanl_xiangmu = 0x7f0a0658;
	public static final int isok_delete_device = 0x7f0a0659;
	public static final int isok_delete_mail = 0x7f0a065a;
	public static final int it_zonghe = 0x7f0a065b;
	public static final int it_zonghe_detail = 0x7f0a065c;
	/**
	 * january sits here among the j names and not next to february. A month's ID gives no hint of
	 * the next month's ID: january 0x7f0a065d, june 0x7f0a066c, july 0x7f0a066a.
	 */
	public static final int january = 0x7f0a065d;
	public static final int jieduan = 0x7f0a065e;
	public static final int jieduan_type = 0x7f0a065f;
	public static final int jingdian = 0x7f0a0660;
	public static final int jinriyongyou = 0x7f0a0661;
	public static final int jiudian = 0x7f0a0662;
	public static final int jiuyue = 0x7f0a0663;
	public static final int join_group = 0x7f0a0664;
	public static final int join_group_success = 0x7f0a0665;
	public static final int join_metting = 0x7f0a0666;
	public static final int joint_metting_scription = 0x7f0a0667;
	public static final int joint_metting_scription2 = 0x7f0a0668;
	public static final int joint_metting_scription3 = 0x7f0a0669;
	public static final int july = 0x7f0a066a;
	public static final int jump_the_step = 0x7f0a066b;
	public static final int june = 0x7f0a066c;
	public static final int key_success = 0x7f0a066d;
	public static final int know = 0x7f0a066e;
	public static final int late = 0x7f0a066f;
	public static final int latest_version = 0x7f0a0670;
	public static final int latitude = 0x7f0a0671;
	public static final int leader_number = 0x7f0a0672;
	public static final int leave_early = 0x7f0a0673;
	public static final int leave_manage = 0x7f0a0674;
	public static final int leave_success = 0x7f0a0675;
	public static final int leave_wrong = 0x7f0a0676;
	public static final int lehuo = 0x7f0a0677;
	public static final int liaison_ask_for_leave = 0x7f0a0678;
	public static final int liaison_unregister = 0x7f0a0679;
	public static final int liaison_unregister_member = 0x7f0a067a;
	public static final int ling = 0x7f0a067b;
	public static final int link_error = 0x7f0a067c;
	public static final int linphone_friend_new_request_desc = 0x7f0a067d;
	public static final int linphone_friend_new_request_title = 0x7f0a067e;
	public static final int list_adapter_no_init = 0x7f0a067f;
	public static final int liuyue = 0x7f0a0680;
	public static final int loadingData = 0x7f0a0681;
	public static final int local_file_doc = 0x7f0a0682;
	public static final int local_file_empty = 0x7f0a0683;
	public static final int local_file_img = 0x7f0a0684;
	public static final int local_file_media = 0x7f0a0685;
	public static final int local_file_music = 0x7f0a0686;
	public static final int local_file_over_max_size = 0x7f0a0687;
	public static final int local_file_phone_memery = 0x7f0a0688;
	public static final int local_file_sd_card = 0x7f0a0689;
	public static final int local_file_send = 0x7f0a068a;
	public static final int local_file_send_hl = 0x7f0a068b;
	public static final int local_file_text = 0x7f0a068c;
	public static final int local_file_title = 0x7f0a068d;
	public static final int location_get_no = 0x7f0a068e;
	public static final int locationing = 0x7f0a068f;
	public static final int locations = 0x7f0a0690;
	public static final int login_account = 0x7f0a0691;
	public static final int login_account_hint = 0x7f0a0692;
	public static final int login_account_hint2 = 0x7f0a0693;
	public static final int login_action_lbl = 0x7f0a0694;
	public static final int login_button = 0x7f0a0695;
	public static final int login_error = 0x7f0a0696;
	public static final int login_failed_str = 0x7f0a0697;
	public static final int login_forgot = 0x7f0a0698;
	public static final int login_forgot_pwd = 0x7f0a0699;
	public static final int login_info_text = 0x7f0a069a;
	public static final int login_info_url = 0x7f0a069b;
	public static final int login_logo = 0x7f0a069c;
	public static final int login_passward = 0x7f0a069d;
	public static final int login_password_hint = 0x7f0a069e;
	public static final int login_prompt = 0x7f0a069f;
	public static final int login_register = 0x7f0a06a0;
	public static final int login_wrong = 0x7f0a06a1;
	public static final int longitude = 0x7f0a06a2;
	public static final int m_btn_back = 0x7f0a06a3;
	public static final int m_btn_done = 0x7f0a06a4;
	public static final int m_btn_schedule_a_meeting = 0x7f0a06a5;
	public static final int m_btn_start = 0x7f0a06a6;
	public static final int m_chk_attendee_video_on = 0x7f0a06a7;
	public static final int m_chk_host_video_on = 0x7f0a06a8;
	public static final int m_date_time = 0x7f0a06a9;
	public static final int m_date_time_cancel = 0x7f0a06aa;
	public static final int m_date_time_set = 0x7f0a06ab;
	public static final int m_lbl_audio_option = 0x7f0a06ac;
	public static final int m_lbl_audio_option_telephony = 0x7f0a06ad;
	public static final int m_lbl_audio_option_voip = 0x7f0a06ae;
	public static final int m_lbl_audio_option_voip_and_telephony_detail = 0x7f0a06af;
	public static final int m_lbl_date_on_schedle = 0x7f0a06b0;
	/**
	 * Gaps in value between two names equal the count of names sorted between them. m_lbl_from is
	 * 0x7f0a06b1 and m_lbl_to is 0x7f0a06bb, ten apart, with nine names in between.
	 */
	public static final int m_lbl_from = 0x7f0a06b1;
	public static final int m_lbl_meeting_host_colon = 0x7f0a06b2;
	public static final int m_lbl_meeting_id = 0x7f0a06b3;
	public static final int m_lbl_no_repeat = 0x7f0a06b4;
	public static final int m_lbl_password_schedule = 0x7f0a06b5;
	public static final int m_lbl_recurring_meeting = 0x7f0a06b6;
	public static final int m_lbl_repeat = 0x7f0a06b7;
	public static final int m_lbl_repeat_never = 0x7f0a06b8;
	public static final int m_lbl_schedule_for_myself = 0x7f0a06b9;
	public static final int m_lbl_time_zone = 0x7f0a06ba;
	public static final int m_lbl_to = 0x7f0a06bb;
	public static final int m_lbl_topic_colon = 0x7f0a06bc;
	/**
	 * m_me_meetings_topic precedes m_meetings_topic because '_' is below 'e'. The two values,
	 * 0x7f0a06bd and 0x7f0a06be, are adjacent even though the names differ only by that
	 * underscore.
	 */
	public static final int m_me_meetings_topic = 0x7f0a06bd;
	public static final int m_meetings_topic = 0x7f0a06be;
	public static final int m_msg_no_upcoming_meetings = 0x7f0a06bf;
	public static final int m_schedule_meeting_list = 0x7f0a06c0;
	public static final int m_time_picker_dialog_title = 0x7f0a06c1;
	public static final int m_title_edit_meeting = 0x7f0a06c2;
	public static final int m_title_mymeetings = 0x7f0a06c3;
	public static final int m_title_schedule_meeting = 0x7f0a06c4;
	public static final int m_today_time = 0x7f0a06c5;
	public static final int m_tomorrow_time = 0x7f0a06c6;
	public static final int m_yesterday_time = 0x7f0a06c7;
	/**
	 * mail follows m_yesterday_time because '_' (0x5F) is below 'a' (0x61). The whole m_ group
	 * thus takes 0x7f0a06a3 through 0x7f0a06c7 before any ma name.
	 */
	public static final int mail = 0x7f0a06c8;
	public static final int mail_back_hint = 0x7f0a06c9;
	public static final int mail_content_hint = 0x7f0a06ca;
	public static final int mail_content_wrong = 0x7f0a06cb;
	public static final int mail_copyer_wrong = 0x7f0a06cc;
	public static final int mail_delete_failed = 0x7f0a06cd;
	public static final int mail_details = 0x7f0a06ce;
	public static final int mail_error_name = 0x7f0a06cf;
	public static final int mail_error_pix = 0x7f0a06d0;
	public static final int mail_exception_name = 0x7f0a06d1;
	public static final int mail_lb_content_hint = 0x7f0a06d2;
	public static final int mail_lb_copyer_hint = 0x7f0a06d3;
	public static final int mail_lb_receieve_hint = 0x7f0a06d4;
	public static final int mail_lb_title_hint = 0x7f0a06d5;
	public static final int mail_name_input = 0x7f0a06d6;
	public static final int mail_name_label = 0x7f0a06d7;
	public static final int mail_no_title = 0x7f0a06d8;
	public static final int mail_page_title_receieve = 0x7f0a06d9;
	public static final int mail_pwd_label = 0x7f0a06da;
	public static final int mail_receieve_hint = 0x7f0a06db;
	public static final int mail_receiver_wrong = 0x7f0a06dc;
	public static final int mail_send = 0x7f0a06dd;
	public static final int mail_send_btn = 0x7f0a06de;
	public static final int mail_send_failed = 0x7f0a06df;
	public static final int mail_send_success = 0x7f0a06e0;
	public static final int mail_title_hint = 0x7f0a06e1;
	public static final int mail_write = 0x7f0a06e2;
	public static final int mailbox_setting = 0x7f0a06e3;
	public static final int main_create_chatgroup = 0x7f0a06e4;
	public static final int main_press_again_back = 0x7f0a06e5;
	public static final int main_tab_contact = 0x7f0a06e6;
	public static final int main_tab_me = 0x7f0a06e7;
	public static final int main_tab_recentchat = 0x7f0a06e8;
	public static final int main_tab_recentchat_connect_state = 0x7f0a06e9;
	public static final int male = 0x7f0a06ea;
	public static final int march = 0x7f0a06eb;
	public static final int marrage_leave = 0x7f0a06ec;
	public static final int matter_leave = 0x7f0a06ed;
	public static final int may = 0x7f0a06ee;
	public static final int me = 0x7f0a06ef;
	public static final int me_attention = 0x7f0a06f0;
	public static final int me_department = 0x7f0a06f1;
	public static final int me_func_clouddisk = 0x7f0a06f2;
	public static final int me_func_protocal = 0x7f0a06f3;
	public static final int me_func_setting = 0x7f0a06f4;
	public static final int me_function_ws = 0x7f0a06f5;
	/**
	 * The four media_encryption_ constants take 0x7f0a06f6 to 0x7f0a06f9 in alphabetical order:
	 * dtls, none, srtp, zrtp. Their numeric order reflects only that sort, not any ranking of the
	 * options.
	 */
	public static final int media_encryption_dtls = 0x7f0a06f6;
	public static final int media_encryption_none = 0x7f0a06f7;
	public static final int media_encryption_srtp = 0x7f0a06f8;
	public static final int media_encryption_zrtp = 0x7f0a06f9;
	public static final int meet_address = 0x7f0a06fa;
	public static final int meet_con = 0x7f0a06fb;
	public static final int meet_joiner = 0x7f0a06fc;
	/**
	 * A name that extends another sorts right after it. meet_joiner_maohao (0x7f0a06fd) follows
	 * meet_joiner (0x7f0a06fc) and comes before meet_time.
	 */
	public static final int meet_joiner_maohao = 0x7f0a06fd;
	public static final int meet_time = 0x7f0a06fe;
	public static final int meet_title = 0x7f0a06ff;
	public static final int meeting = 0x7f0a0700;
	public static final int meeting_abstract = 0x7f0a0701;
	public static final int meeting_alarm = 0x7f0a0702;
	public static final int meeting_book_alarm = 0x7f0a0703;
	public static final int meeting_details = 0x7f0a0704;
	public static final int meeting_list = 0x7f0a0705;
	public static final int meeting_room_no_match = 0x7f0a0706;
	public static final int meeting_room_search = 0x7f0a0707;
	public static final int member = 0x7f0a0708;
	public static final int member_match_fail = 0x7f0a0709;
	public static final int menu_about = 0x7f0a070a;
	public static final int menu_about_key = 0x7f0a070b;
	public static final int menu_clear_history = 0x7f0a070c;
	public static final int menu_exit = 0x7f0a070d;
	public static final int menu_help = 0x7f0a070e;
	public static final int menu_history = 0x7f0a070f;
	public static final int menu_reset_log = 0x7f0a0710;
	public static final int menu_send_log = 0x7f0a0711;
	public static final int menu_settings = 0x7f0a0712;
	public static final int menu_share = 0x7f0a0713;
	public static final int menu_videocall_back_to_dialer_title = 0x7f0a0714;
	public static final int menu_videocall_change_resolution_title = 0x7f0a0715;
	public static final int menu_videocall_change_resolution_when_high_resolution = 0x7f0a0716;
	public static final int menu_videocall_change_resolution_when_low_resolution = 0x7f0a0717;
	public static final int menu_videocall_switch_camera_title = 0x7f0a0718;
	public static final int menu_videocall_terminate_call_title = 0x7f0a0719;
	public static final int menu_videocall_toggle_camera_disable = 0x7f0a071a;
	public static final int menu_videocall_toggle_camera_enable = 0x7f0a071b;
	public static final int menu_videocall_toggle_camera_title = 0x7f0a071c;
	public static final int message = 0x7f0a071d;
	public static final int message_res_save_to_cloud = 0x7f0a071e;
	public static final int message_send_wrong = 0x7f0a071f;
	public static final int met_adress_check_reason = 0x7f0a0720;
	public static final int metting_id = 0x7f0a0721;
	public static final int minute = 0x7f0a0722;
	public static final int modify_signature_success = 0x7f0a0723;
	/**
	 * Weekday names, like months, are placed alphabetically. monday (0x7f0a0724) is above friday
	 * (0x7f0a060c), so day order cannot be read from the IDs.
	 */
	public static final int monday = 0x7f0a0724;
	public static final int month = 0x7f0a0725;
	public static final int more_app_no = 0x7f0a0726;
	public static final int msg_about = 0x7f0a0727;
	public static final int msg_buggy = 0x7f0a0728;
	public static final int msg_bulk_mode_scanned = 0x7f0a0729;
	public static final int msg_camera_framework_bug = 0x7f0a072a;
	public static final int msg_default_contents = 0x7f0a072b;
	public static final int msg_default_format = 0x7f0a072c;
	public static final int msg_default_meta = 0x7f0a072d;
	public static final int msg_default_mms_subject = 0x7f0a072e;
	public static final int msg_default_status = 0x7f0a072f;
	public static final int msg_default_time = 0x7f0a0730;
	public static final int msg_default_type = 0x7f0a0731;
	public static final int msg_encode_barcode_failed = 0x7f0a0732;
	public static final int msg_encode_contents_failed = 0x7f0a0733;
	public static final int msg_error_str_apply_company = 0x7f0a0734;
	public static final int msg_error_str_apply_email = 0x7f0a0735;
	public static final int msg_error_str_apply_name = 0x7f0a0736;
	public static final int msg_error_str_apply_phone = 0x7f0a0737;
	public static final int msg_error_str_apply_pos = 0x7f0a0738;
	public static final int msg_error_str_error_email = 0x7f0a0739;
	public static final int msg_error_str_error_phone = 0x7f0a073a;
	public static final int msg_error_str_summerinfo = 0x7f0a073b;
	public static final int msg_error_str_summerlist = 0x7f0a073c;
	public static final int msg_google_shopper_missing = 0x7f0a073d;
	public static final int msg_install_google_shopper = 0x7f0a073e;
	public static final int msg_intent_failed = 0x7f0a073f;
	public static final int msg_loading_apps = 0x7f0a0740;
	public static final int msg_not_our_results = 0x7f0a0741;
	public static final int msg_redirect = 0x7f0a0742;
	public static final int msg_sbc_book_not_searchable = 0x7f0a0743;
	public static final int msg_sbc_failed = 0x7f0a0744;
	public static final int msg_sbc_no_page_returned = 0x7f0a0745;
	public static final int msg_sbc_page = 0x7f0a0746;
	public static final int msg_sbc_searching_book = 0x7f0a0747;
	public static final int msg_sbc_snippet_unavailable = 0x7f0a0748;
	public static final int msg_sbc_unknown_page = 0x7f0a0749;
	public static final int msg_share_explanation = 0x7f0a074a;
	public static final int msg_share_subject_line = 0x7f0a074b;
	public static final int msg_unmount_usb = 0x7f0a074c;
	public static final int multi_call_panel_code = 0x7f0a074d;
	public static final int multi_call_panel_phone = 0x7f0a074e;
	public static final int multi_call_select_title = 0x7f0a074f;
	public static final int multi_call_title = 0x7f0a0750;
	public static final int multi_call_verify_btn = 0x7f0a0751;
	public static final int multi_call_verify_code = 0x7f0a0752;
	public static final int multi_call_verify_phone = 0x7f0a0753;
	public static final int multi_group_chat = 0x7f0a0754;
	public static final int mutemic_button_txt = 0x7f0a0755;
	public static final int my_about = 0x7f0a0756;
	public static final int my_attendence = 0x7f0a0757;
	public static final int my_bumen = 0x7f0a0758;
	public static final int my_friends = 0x7f0a0759;
	public static final int my_fun = 0x7f0a075a;
	public static final int my_hist = 0x7f0a075b;
	public static final int my_mailbox = 0x7f0a075c;
	public static final int my_quit = 0x7f0a075d;
	public static final int my_setting = 0x7f0a075e;
	public static final int my_share_bumen = 0x7f0a075f;
	public static final int my_stat = 0x7f0a0760;
	public static final int my_sug = 0x7f0a0761;
	public static final int ncshenpi = 0x7f0a0762;
	public static final int need_sdcard = 0x7f0a0763;
	public static final int neiqin_shenhe = 0x7f0a0764;
	public static final int net_work_unavaible = 0x7f0a0765;
	public static final int neterror = 0x7f0a0766;
	public static final int never_remind = 0x7f0a0767;
	public static final int new_fast_chat = 0x7f0a0768;
	public static final int new_message = 0x7f0a0769;
	public static final int new_message_de = 0x7f0a076a;
	public static final int new_password = 0x7f0a076b;
	public static final int new_version = 0x7f0a076c;
	public static final int news_add = 0x7f0a076d;
	public static final int next = 0x7f0a076e;
	/**
	 * no comes before no_call_history because it is a prefix of it, and a shorter prefix sorts
	 * first.
	 */
	public static final int no = 0x7f0a076f;
	public static final int no_call_history = 0x7f0a0770;
	/**
	 * Last and highest value in the class, 0x7f0a0771. Adding a name would shift the values of
	 * every name that sorts after it, which is one more reason callers must be recompiled rather
	 * than keep an old inlined number.
	 */
	public static final int no_chat_history = 0x7f0a0771;
}
