package com.jaldara.gsfinstaller;

public final class R {
    public static final class id {
        public static final int action_about = 2131427534;
        public static final int action_bar = 2131427401;
        public static final int action_bar_activity_content = 2131427328;
        public static final int action_bar_container = 2131427400;
        public static final int action_bar_root = 2131427396;
        public static final int action_bar_spinner = 2131427329;
        public static final int action_bar_subtitle = 2131427373;
        public static final int action_bar_title = 2131427372;
        public static final int action_context_bar = 2131427402;
        public static final int action_feeedback = 2131427530;
        public static final int action_menu_divider = 2131427330;
        public static final int action_menu_presenter = 2131427331;
        public static final int action_mode_bar = 2131427398;
        public static final int action_mode_bar_stub = 2131427397;
        public static final int action_mode_close_button = 2131427374;
        public static final int action_score = 2131427533;
        public static final int action_uninstall = 2131427531;
        public static final int action_update = 2131427532;
        public static final int activity_chooser_view_content = 2131427375;
        public static final int ad_image = 2131427493;
        public static final int alertTitle = 2131427385;
        public static final int always = 2131427355;
        public static final int backLayout = 2131427478;
        public static final int beginning = 2131427352;
        public static final int bg_Layout = 2131427432;
        public static final int bg_img = 2131427433;
        public static final int button = 2131427425;
        public static final int buttonLayout = 2131427424;
        public static final int buttonPanel = 2131427391;
        public static final int cancel = 2131427422;
        public static final int checkbox = 2131427393;
        public static final int collapseActionView = 2131427356;
        public static final int contentPanel = 2131427386;
        public static final int cr1 = 2131427417;
        public static final int cr2 = 2131427420;
        public static final int custom = 2131427390;
        public static final int customPanel = 2131427389;
        public static final int decor_content_parent = 2131427399;
        public static final int default_activity_button = 2131427378;
        public static final int dialog = 2131427364;
        public static final int dialog_button_panel = 2131427448;
        public static final int dialog_button_separator = 2131427449;
        public static final int dialog_horizontal_separator = 2131427447;
        public static final int dialogtext = 2131427421;
        public static final int disableHome = 2131427345;
        public static final int dropdown = 2131427365;
        public static final int edit_query = 2131427403;
        public static final int end = 2131427353;
        public static final int expand_activities_button = 2131427376;
        public static final int expanded_menu = 2131427392;
        public static final int floatingButton = 2131427429;
        public static final int floatingButtonLayout = 2131427426;
        public static final int fullscreen = 2131427362;
        public static final int home = 2131427332;
        public static final int homeAsUp = 2131427346;
        public static final int icon = 2131427380;
        public static final int ifRoom = 2131427357;
        public static final int image = 2131427377;
        public static final int left = 2131427360;
        public static final int listMode = 2131427342;
        public static final int list_item = 2131427379;
        public static final int list_item_text = 2131427445;
        public static final int loading = 2131427497;
        public static final int margin = 2131427363;
        public static final int md5 = 2131427444;
        public static final int middle = 2131427354;
        public static final int multiply = 2131427367;
        public static final int mzw_Vpn_list = 2131427442;
        public static final int mzw_backBtn = 2131427465;
        public static final int mzw_bg_color = 2131427430;
        public static final int mzw_btn_gmaeloft = 2131427428;
        public static final int mzw_btn_vpn = 2131427427;
        public static final int mzw_button = 2131427438;
        public static final int mzw_category_title = 2131427479;
        public static final int mzw_close = 2131427462;
        public static final int mzw_content = 2131427463;
        public static final int mzw_install_head_icon = 2131427467;
        public static final int mzw_install_head_layout = 2131427333;
        public static final int mzw_install_head_phone = 2131427468;
        public static final int mzw_install_head_title = 2131427466;
        public static final int mzw_item_detail = 2131427472;
        public static final int mzw_item_icon = 2131427470;
        public static final int mzw_item_speed = 2131427473;
        public static final int mzw_item_title = 2131427471;
        public static final int mzw_nextBtn = 2131427464;
        public static final int mzw_play = 2131427435;
        public static final int mzw_scanning = 2131427437;
        public static final int mzw_scanning_bg = 2131427436;
        public static final int mzw_title = 2131427461;
        public static final int mzw_vpn_details = 2131427477;
        public static final int mzw_vpn_download = 2131427475;
        public static final int mzw_vpn_icon = 2131427474;
        public static final int mzw_vpn_name = 2131427476;
        public static final int mzw_web_browser_bottom = 2131427482;
        public static final int mzw_web_browser_home = 2131427485;
        public static final int mzw_web_browser_lost = 2131427483;
        public static final int mzw_web_browser_next = 2131427484;
        public static final int mzw_web_browser_progress = 2131427481;
        public static final int mzw_web_browser_refresh = 2131427486;
        public static final int mzw_web_browser_top = 2131427480;
        public static final int mzw_web_browser_web_view = 2131427487;
        public static final int mzw_webview = 2131427443;
        public static final int name = 2131427418;
        public static final int never = 2131427358;
        public static final int none = 2131427347;
        public static final int normal = 2131427343;
        public static final int ok = 2131427423;
        public static final int parentPanel = 2131427382;
        public static final int progress = 2131427469;
        public static final int progress_circular = 2131427334;
        public static final int progress_frame = 2131427495;
        public static final int progress_horizontal = 2131427335;
        public static final int promoter_frame = 2131427494;
        public static final int pushsdk_download_manager_info = 2131427490;
        public static final int pushsdk_download_manager_name = 2131427488;
        public static final int pushsdk_download_manager_progressbar = 2131427489;
        public static final int pushsdk_download_manager_size = 2131427491;
        public static final int radio = 2131427395;
        public static final int right = 2131427361;
        public static final int roundLayout = 2131427434;
        public static final int screen = 2131427368;
        public static final int scrollView = 2131427387;
        public static final int sdl__button_panel = 2131427446;
        public static final int sdl__content = 2131427460;
        public static final int sdl__contentPanel = 2131427454;
        public static final int sdl__custom = 2131427451;
        public static final int sdl__customPanel = 2131427450;
        public static final int sdl__datepicker = 2131427452;
        public static final int sdl__listview = 2131427453;
        public static final int sdl__message = 2131427455;
        public static final int sdl__negative_button = 2131427336;
        public static final int sdl__neutral_button = 2131427337;
        public static final int sdl__positive_button = 2131427338;
        public static final int sdl__progress = 2131427457;
        public static final int sdl__progressPanel = 2131427456;
        public static final int sdl__title = 2131427458;
        public static final int sdl__titleDivider = 2131427459;
        public static final int search_badge = 2131427405;
        public static final int search_bar = 2131427404;
        public static final int search_button = 2131427406;
        public static final int search_close_btn = 2131427411;
        public static final int search_edit_frame = 2131427407;
        public static final int search_go_btn = 2131427413;
        public static final int search_mag_icon = 2131427408;
        public static final int search_plate = 2131427409;
        public static final int search_src_text = 2131427410;
        public static final int search_voice_btn = 2131427414;
        public static final int select_dialog_listview = 2131427415;
        public static final int selected_view = 2131427339;
        public static final int shade = 2131427440;
        public static final int shadeLayout = 2131427431;
        public static final int shortcut = 2131427394;
        public static final int showCustom = 2131427348;
        public static final int showHome = 2131427349;
        public static final int showTitle = 2131427350;
        public static final int slidingmenumain = 2131427492;
        public static final int split_action_bar = 2131427340;
        public static final int src_atop = 2131427369;
        public static final int src_in = 2131427370;
        public static final int src_over = 2131427371;
        public static final int status_msg = 2131427496;
        public static final int submit_area = 2131427412;
        public static final int tabMode = 2131427344;
        public static final int textSpacerNoButtons = 2131427388;
        public static final int title = 2131427381;
        public static final int title_template = 2131427384;
        public static final int toolbar = 2131427416;
        public static final int toolbar_actionbar = 2131427498;
        public static final int topPanel = 2131427383;
        public static final int truncate_shade = 2131427439;
        public static final int umeng_common_icon_view = 2131427499;
        public static final int umeng_common_notification = 2131427503;
        public static final int umeng_common_notification_controller = 2131427500;
        public static final int umeng_common_progress_bar = 2131427506;
        public static final int umeng_common_progress_text = 2131427505;
        public static final int umeng_common_rich_notification_cancel = 2131427502;
        public static final int umeng_common_rich_notification_continue = 2131427501;
        public static final int umeng_common_title = 2131427504;
        public static final int umeng_fb_back = 2131427508;
        public static final int umeng_fb_contact_header = 2131427507;
        public static final int umeng_fb_contact_info = 2131427510;
        public static final int umeng_fb_contact_update_at = 2131427511;
        public static final int umeng_fb_conversation_contact_entry = 2131427513;
        public static final int umeng_fb_conversation_header = 2131427512;
        public static final int umeng_fb_conversation_list_wrapper = 2131427514;
        public static final int umeng_fb_conversation_umeng_logo = 2131427519;
        public static final int umeng_fb_list_reply_header = 2131427520;
        public static final int umeng_fb_reply_content = 2131427518;
        public static final int umeng_fb_reply_content_wrapper = 2131427516;
        public static final int umeng_fb_reply_date = 2131427521;
        public static final int umeng_fb_reply_list = 2131427515;
        public static final int umeng_fb_save = 2131427509;
        public static final int umeng_fb_send = 2131427517;
        public static final int umeng_update_content = 2131427525;
        public static final int umeng_update_frame = 2131427522;
        public static final int umeng_update_id_cancel = 2131427528;
        public static final int umeng_update_id_check = 2131427526;
        public static final int umeng_update_id_close = 2131427524;
        public static final int umeng_update_id_ignore = 2131427529;
        public static final int umeng_update_id_ok = 2131427527;
        public static final int umeng_update_wifi_indicator = 2131427523;
        public static final int up = 2131427341;
        public static final int useLogo = 2131427351;
        public static final int version = 2131427419;
        public static final int welcome_img = 2131427441;
        public static final int withText = 2131427359;
        public static final int wrap_content = 2131427366;

        public id() {
        }
    }

    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131296257;
        public static final int abc_config_activityShortDur = 2131296258;
        public static final int abc_max_action_buttons = 2131296256;

        public integer() {
        }
    }

    public static final class layout {
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_action_mode_close_item_material = 2130903046;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        public static final int abc_alert_dialog_material = 2130903049;
        public static final int abc_dialog_title_material = 2130903050;
        public static final int abc_expanded_menu_layout = 2130903051;
        public static final int abc_list_menu_item_checkbox = 2130903052;
        public static final int abc_list_menu_item_icon = 2130903053;
        public static final int abc_list_menu_item_layout = 2130903054;
        public static final int abc_list_menu_item_radio = 2130903055;
        public static final int abc_popup_menu_item_layout = 2130903056;
        public static final int abc_screen_content_include = 2130903057;
        public static final int abc_screen_simple = 2130903058;
        public static final int abc_screen_simple_overlay_action_mode = 2130903059;
        public static final int abc_screen_toolbar = 2130903060;
        public static final int abc_search_dropdown_item_icons_2line = 2130903061;
        public static final int abc_search_view = 2130903062;
        public static final int abc_select_dialog_material = 2130903063;
        public static final int abc_simple_dropdown_hint = 2130903064;
        public static final int activity_about = 2130903065;
        public static final int activity_dialogactivity = 2130903066;
        public static final int activity_install = 2130903067;
        public static final int activity_login = 2130903068;
        public static final int activity_main = 2130903069;
        public static final int activity_splash = 2130903070;
        public static final int activity_uninstall = 2130903071;
        public static final int activity_vpn = 2130903072;
        public static final int activity_webview = 2130903073;
        public static final int debug_sdcard = 2130903074;
        public static final int dialog_list_item = 2130903075;
        public static final int dialog_part_button = 2130903076;
        public static final int dialog_part_button_panel = 2130903077;
        public static final int dialog_part_button_separator = 2130903078;
        public static final int dialog_part_custom = 2130903079;
        public static final int dialog_part_datepicker = 2130903080;
        public static final int dialog_part_list = 2130903081;
        public static final int dialog_part_message = 2130903082;
        public static final int dialog_part_progress = 2130903083;
        public static final int dialog_part_timepicker = 2130903084;
        public static final int dialog_part_title = 2130903085;
        public static final int floating_prompt = 2130903086;
        public static final int install_head = 2130903087;
        public static final int list_item = 2130903088;
        public static final int list_vpn_item = 2130903089;
        public static final int mzw_category_head = 2130903090;
        public static final int mzw_web_browser_main_layout = 2130903091;
        public static final int pushsdk_download_manager = 2130903092;
        public static final int select_dialog_item_material = 2130903093;
        public static final int select_dialog_multichoice_material = 2130903094;
        public static final int select_dialog_singlechoice_material = 2130903095;
        public static final int slidingmenumain = 2130903096;
        public static final int support_simple_spinner_dropdown_item = 2130903097;
        public static final int tb_munion_aditem = 2130903098;
        public static final int tb_munion_adview = 2130903099;
        public static final int toolbar_actionbar = 2130903100;
        public static final int umeng_common_download_notification = 2130903101;
        public static final int umeng_fb_activity_contact = 2130903102;
        public static final int umeng_fb_activity_conversation = 2130903103;
        public static final int umeng_fb_list_header = 2130903104;
        public static final int umeng_fb_list_item = 2130903105;
        public static final int umeng_fb_new_reply_alert_dialog = 2130903106;
        public static final int umeng_update_dialog = 2130903107;

        public layout() {
        }
    }

    public static final class menu {
        public static final int about_menu = 2131492864;
        public static final int main_menu = 2131492865;
        public static final int uninstall_menu = 2131492866;

        public menu() {
        }
    }

    /*
     * Gives each string resource of the app package a named int ID, the value that Android lookups
     * such as Context.getString and Resources.getText take in place of literal text. The platform
     * resolves an ID against the compiled resource table at run time and returns the variant for the
     * current locale and configuration. Every field is a compile-time constant, so javac copies its
     * value into each class that reads it, and those classes and the packaged resource table must come
     * from the same resource build. The class holds no state and no logic besides an empty
     * constructor.
     */
    /**
     * Final and made only of static constants, so nothing can extend it and callers read the fields
     * through the class name without creating an instance.
     */
    public static final class string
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
        public string()
        {
        }
    }
}
