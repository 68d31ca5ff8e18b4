/*
 * Gives each string resource of the app package a named int ID, the value that Android lookups
 * such as Context.getString and Resources.getText take in place of literal text. The platform
 * resolves an ID against the compiled resource table at run time and returns the variant for the
 * current locale and configuration. Every field is a compile-time constant, so javac copies its
 * value into each class that reads it, and those classes and the packaged resource table must come
 * from the same resource build. The class holds no state and no logic besides an empty
 * constructor.
 */
package com.jaldara.gsfinstaller;

/**
 * Final and made only of static constants, so nothing can extend it and callers read the fields
 * through the class name without creating an instance.
 */
public final class R$string
{

    /**
     * Every ID follows the Android layout 0xPPTTEEEE: the top byte 0x7f marks the app's own
     * package, the next byte 0x05 is the resource type shared by all fields here, and the low 16
     * bits are the entry index. Fields are sorted by name, not by value, so adjacent lines need
     * not hold adjacent numbers.
     */
    public static final int UMAppUpdate = 0x7f050017;
    public static final int UMBreak_Network = 0x7f050018;
    public static final int UMDialog_InstallAPK = 0x7f050019;
    public static final int UMGprsCondition = 0x7f05001a;
    public static final int UMIgnore = 0x7f05001b;
    public static final int UMNewVersion = 0x7f05001c;
    public static final int UMNotNow = 0x7f05001d;
    public static final int UMTargetSize = 0x7f05001e;
    public static final int UMToast_IsUpdating = 0x7f05001f;
    /**
     * Worked example of that order: UMUpdateCheck is 0x7f050035, entry index 0x35 = 53, while the
     * fields just before and after it hold indexes 0x1f and 0x20; when editing, take each value
     * from the resource build, never from a field's position.
     */
    public static final int UMUpdateCheck = 0x7f050035;
    public static final int UMUpdateContent = 0x7f050020;
    public static final int UMUpdateNow = 0x7f050021;
    public static final int UMUpdateSize = 0x7f050022;
    public static final int UMUpdateTitle = 0x7f050023;
    /**
     * The abc_, UM and umeng_ names share the low block 0x00 through 0x35, interleaved out of name
     * order, while the other abc_ fields and the names from action_ to tgxpush_ run from 0x36 to
     * 0xb9 in name order.
     */
    public static final int abc_action_bar_home_description = 0x7f050000;
    public static final int abc_action_bar_home_description_format = 0x7f050036;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f050037;
    public static final int abc_action_bar_up_description = 0x7f050001;
    public static final int abc_action_menu_overflow_description = 0x7f050002;
    public static final int abc_action_mode_done = 0x7f050003;
    public static final int abc_activity_chooser_view_see_all = 0x7f050004;
    public static final int abc_activitychooserview_choose_application = 0x7f050005;
    public static final int abc_search_hint = 0x7f050038;
    public static final int abc_searchview_description_clear = 0x7f050006;
    public static final int abc_searchview_description_query = 0x7f050007;
    public static final int abc_searchview_description_search = 0x7f050008;
    public static final int abc_searchview_description_submit = 0x7f050009;
    public static final int abc_searchview_description_voice = 0x7f05000a;
    public static final int abc_shareactionprovider_share_with = 0x7f05000b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f05000c;
    public static final int abc_toolbar_collapse_description = 0x7f050039;
    /**
     * The action_ and permission_ fields are IDs of strings, not the action or permission text
     * itself; code that needs the text must pass the ID through Resources first.
     */
    public static final int action_api_service_start = 0x7f05003a;
    public static final int action_opensdk_consult = 0x7f05003b;
    public static final int action_opensdk_restart = 0x7f05003c;
    public static final int action_opensdk_syn = 0x7f05003d;
    public static final int action_opensdk_vote = 0x7f05003e;
    public static final int action_protect_broadcast_client = 0x7f05003f;
    public static final int action_protect_broadcast_service = 0x7f050040;
    public static final int action_protect_service_start = 0x7f050041;
    public static final int action_tgxpush_daemon = 0x7f050042;
    public static final int app_name = 0x7f050043;
    public static final int dialog_close = 0x7f050044;
    public static final int mzw_back_installing = 0x7f050045;
    public static final int mzw_back_scanning = 0x7f050046;
    public static final int mzw_btn_install = 0x7f050047;
    public static final int mzw_btn_login = 0x7f050048;
    public static final int mzw_btn_open = 0x7f050049;
    public static final int mzw_btn_reboot = 0x7f05004a;
    public static final int mzw_btn_repair = 0x7f05004b;
    public static final int mzw_btn_start = 0x7f05004c;
    public static final int mzw_btn_stop = 0x7f05004d;
    public static final int mzw_btn_unUpdate = 0x7f05004e;
    public static final int mzw_btn_uninstall = 0x7f05004f;
    public static final int mzw_btn_update = 0x7f050050;
    public static final int mzw_btn_updated = 0x7f050051;
    public static final int mzw_btn_updateing = 0x7f050052;
    public static final int mzw_cr1 = 0x7f050053;
    public static final int mzw_cr2 = 0x7f050054;
    public static final int mzw_dialog_title = 0x7f050055;
    public static final int mzw_error_host_exists = 0x7f050056;
    public static final int mzw_error_nonetwork = 0x7f050057;
    public static final int mzw_error_normal = 0x7f050058;
    public static final int mzw_error_noroot = 0x7f050059;
    public static final int mzw_error_noroot_uninstall = 0x7f05005a;
    public static final int mzw_error_parser = 0x7f05005b;
    public static final int mzw_error_timeout = 0x7f05005c;
    public static final int mzw_gaccount_login = 0x7f05005d;
    public static final int mzw_gaccout = 0x7f05005e;
    public static final int mzw_gaccout_obb = 0x7f05005f;
    public static final int mzw_gaccout_tips = 0x7f050060;
    public static final int mzw_gaccout_tips2 = 0x7f050061;
    public static final int mzw_install_end = 0x7f050062;
    public static final int mzw_install_prompt = 0x7f050063;
    public static final int mzw_install_repair_end = 0x7f050064;
    public static final int mzw_installing = 0x7f050065;
    public static final int mzw_label_about = 0x7f050066;
    public static final int mzw_label_install = 0x7f050067;
    public static final int mzw_label_login = 0x7f050068;
    public static final int mzw_label_uninstall = 0x7f050069;
    public static final int mzw_label_vpn = 0x7f05006a;
    public static final int mzw_label_webview = 0x7f05006b;
    public static final int mzw_match = 0x7f05006c;
    public static final int mzw_match_msg = 0x7f05006d;
    public static final int mzw_match_title = 0x7f05006e;
    public static final int mzw_menu_about = 0x7f05006f;
    public static final int mzw_menu_feedback = 0x7f050070;
    public static final int mzw_menu_score = 0x7f050071;
    public static final int mzw_menu_test = 0x7f050072;
    public static final int mzw_menu_uninstall = 0x7f050073;
    public static final int mzw_menu_update = 0x7f050074;
    public static final int mzw_reboot_message = 0x7f050075;
    public static final int mzw_repairCoc = 0x7f050076;
    public static final int mzw_reuninstall_tips = 0x7f050077;
    public static final int mzw_scan_end = 0x7f050078;
    public static final int mzw_scan_gaccount = 0x7f050079;
    public static final int mzw_scan_gameloft = 0x7f05007a;
    public static final int mzw_scan_gconnect = 0x7f05007b;
    public static final int mzw_scan_gplay = 0x7f05007c;
    public static final int mzw_scan_gservice = 0x7f05007d;
    public static final int mzw_scan_no_gaccount = 0x7f05007e;
    public static final int mzw_scan_no_gconnect = 0x7f05007f;
    public static final int mzw_scan_no_gplay = 0x7f050080;
    public static final int mzw_scan_no_gservice = 0x7f050081;
    public static final int mzw_scan_result_apks = 0x7f050082;
    public static final int mzw_scan_result_games = 0x7f050083;
    public static final int mzw_scan_result_games_uninstall = 0x7f050084;
    public static final int mzw_scan_result_installed = 0x7f050085;
    public static final int mzw_scan_result_maybe = 0x7f050086;
    public static final int mzw_scanning = 0x7f050087;
    public static final int mzw_score_msg = 0x7f050088;
    public static final int mzw_score_negative = 0x7f050089;
    public static final int mzw_score_positive = 0x7f05008a;
    /**
     * mzw_state1 through mzw_state5 hold consecutive indexes 0x8b to 0x8f only because their names
     * sort together; code that computes one from another, such as mzw_state1 + 2 for mzw_state3,
     * breaks as soon as a name sorting between them is added, so each should be named directly.
     */
    public static final int mzw_state1 = 0x7f05008b;
    public static final int mzw_state2 = 0x7f05008c;
    public static final int mzw_state3 = 0x7f05008d;
    public static final int mzw_state4 = 0x7f05008e;
    public static final int mzw_state5 = 0x7f05008f;
    public static final int mzw_state_chmod = 0x7f050090;
    public static final int mzw_state_downd = 0x7f050091;
    public static final int mzw_state_downloading = 0x7f050092;
    public static final int mzw_state_host = 0x7f050093;
    public static final int mzw_state_install = 0x7f050094;
    public static final int mzw_state_mv = 0x7f050095;
    public static final int mzw_state_upzip = 0x7f050096;
    public static final int mzw_uninstall_choose = 0x7f050097;
    public static final int mzw_uninstall_end = 0x7f050098;
    public static final int mzw_uninstall_gplay = 0x7f050099;
    public static final int mzw_uninstall_gplay_update = 0x7f05009a;
    public static final int mzw_uninstall_gplay_update_sz = 0x7f05009b;
    public static final int mzw_uninstall_gservice = 0x7f05009c;
    public static final int mzw_uninstall_gservice_update = 0x7f05009d;
    public static final int mzw_uninstall_gservice_update_sz = 0x7f05009e;
    public static final int mzw_uninstall_none = 0x7f05009f;
    public static final int mzw_uninstalled = 0x7f0500a0;
    public static final int mzw_uninstalling = 0x7f0500a1;
    public static final int permission_client = 0x7f0500a2;
    public static final int permission_provider = 0x7f0500a3;
    public static final int permission_service = 0x7f0500a4;
    public static final int permission_vote = 0x7f0500a5;
    public static final int pushsdk_call_number = 0x7f0500a6;
    public static final int pushsdk_close = 0x7f0500a7;
    public static final int pushsdk_delete = 0x7f0500a8;
    public static final int pushsdk_download_complete = 0x7f0500a9;
    public static final int pushsdk_download_completed = 0x7f0500aa;
    public static final int pushsdk_download_error = 0x7f0500ab;
    public static final int pushsdk_download_manager = 0x7f0500ac;
    public static final int pushsdk_internet_connections = 0x7f0500ad;
    public static final int pushsdk_network_error = 0x7f0500ae;
    public static final int pushsdk_pause = 0x7f0500af;
    public static final int pushsdk_resume = 0x7f0500b0;
    public static final int pushsdk_retry = 0x7f0500b1;
    public static final int pushsdk_slide_to_open = 0x7f0500b2;
    public static final int pushsdk_wifi_only = 0x7f0500b3;
    /**
     * sdk_appid, sdk_appkey and their neighbours hold only table indexes such as 0xb5 and 0xb6;
     * whatever value they name lives in the resource table and is read through getString.
     */
    public static final int sdk_app_domain = 0x7f0500b4;
    public static final int sdk_appid = 0x7f0500b5;
    public static final int sdk_appkey = 0x7f0500b6;
    public static final int sdk_scheme = 0x7f0500b7;
    public static final int tb_munion_tip_download_prefix = 0x7f0500b8;
    public static final int tgxpush_provider_authority = 0x7f0500b9;
    /**
     * The umeng_common_ block holds 0x24 through 0x31 for fourteen of its fifteen fields;
     * umeng_common_icon alone sits outside it, so the block is not a closed range of IDs.
     */
    public static final int umeng_common_action_cancel = 0x7f050024;
    public static final int umeng_common_action_continue = 0x7f050025;
    public static final int umeng_common_action_info_exist = 0x7f050026;
    public static final int umeng_common_action_pause = 0x7f050027;
    public static final int umeng_common_download_failed = 0x7f050028;
    public static final int umeng_common_download_finish = 0x7f050029;
    public static final int umeng_common_download_notification_prefix = 0x7f05002a;
    /**
     * umeng_common_icon takes index 0xba and umeng_fb_powered_by takes 0xbb, the two highest in
     * the class, although their names sort among fields whose indexes lie between 0x24 and 0x34.
     */
    public static final int umeng_common_icon = 0x7f0500ba;
    public static final int umeng_common_info_interrupt = 0x7f05002b;
    public static final int umeng_common_network_break_alert = 0x7f05002c;
    public static final int umeng_common_patch_finish = 0x7f05002d;
    public static final int umeng_common_pause_notification_prefix = 0x7f05002e;
    public static final int umeng_common_silent_download_finish = 0x7f05002f;
    public static final int umeng_common_start_download_notification = 0x7f050030;
    public static final int umeng_common_start_patch_notification = 0x7f050031;
    /**
     * The umeng_fb_ fields are split across the table: most hold 0x0d to 0x16, but
     * umeng_fb_contact_title and the two umeng_fb_notification_content_formatter_ fields hold 0x32
     * to 0x34, so a range check on index values cannot stand in for a check on the name prefix.
     */
    public static final int umeng_fb_back = 0x7f05000d;
    public static final int umeng_fb_contact_info = 0x7f05000e;
    public static final int umeng_fb_contact_info_hint = 0x7f05000f;
    public static final int umeng_fb_contact_title = 0x7f050032;
    public static final int umeng_fb_contact_update_at = 0x7f050010;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f050033;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f050034;
    public static final int umeng_fb_notification_ticker_text = 0x7f050011;
    public static final int umeng_fb_powered_by = 0x7f0500bb;
    public static final int umeng_fb_reply_content_default = 0x7f050012;
    public static final int umeng_fb_reply_content_hint = 0x7f050013;
    public static final int umeng_fb_reply_date_default = 0x7f050014;
    public static final int umeng_fb_send = 0x7f050015;
    /**
     * Across all 188 fields the entry indexes cover 0x00 through 0xbb exactly once each, so no two
     * names share an ID; a duplicated value would make getString return another entry's text with
     * no error at compile time.
     */
    public static final int umeng_fb_title = 0x7f050016;

    /**
     * Public no-argument constructor with an empty body; since the class keeps no instance state,
     * an instance offers nothing the static fields do not already provide.
     */
    public R$string()
    {
    }
}
