/*
 * Holds a flat table of public static final int constants grouped by name prefix, with no methods
 * and no instance state. Most fields are compile-time constants, so javac copies their values into
 * any class that reads them. The seven fields declared without an initializer are blank finals,
 * set once in the static block at the end, and callers read those at run time after the class is
 * initialized. Nothing here computes or checks a value, so changing a number means editing its
 * literal and rebuilding every class that reads a constant one.
 */
package app.common;

/**
 * 常用字符资源
 */
public final class StringResources {

    /**
     * Declared without an initializer, so this field and the other blank finals in this first
     * group are not constant expressions. They cannot serve as switch case labels or annotation
     * values, and a reader gets whatever the static block stores, here 2131757485 for tip_loading.
     */
    public static final int tip_loading;
    public static final int tip_server_error;
    /**
     * Initialized in place, unlike its two neighbours, so this is a compile-time constant. A class
     * that reads tip_success gets 2131757488 copied into its own bytecode and keeps that value
     * until that class is recompiled.
     */
    public static final int tip_success = 2131757488;

    public static final int common_wait = 2131755413;
    /**
     * Five more blank finals. Java requires each to be assigned exactly once before the static
     * block finishes, so deleting its assignment below, or adding a second one, is a compile error
     * rather than a silent zero.
     */
    public static final int click_reload;
    public static final int no_more_data;
    public static final int server_error;
    public static final int no_net;
    public static final int reload;


    /**
     * The compiler does not check that two fields hold different numbers, so before adding a
     * field, search the file for the value you mean to use.
     */
    public static final int loading = 2131756031;
    public static final int string_cancel = 2131757377;
    public static final int permission_refuse = 2131756365;


    /**
     * Within a prefix the values rise with the alphabetical order of the names, not with the order
     * written here. allcom_auth_request is 2131755129, allcom_cancel 2131755130 and allcom_confirm
     * 2131755131, while allcom_new_type, listed first, is 2131755140.
     */
    public static final int allcom_new_type = 2131755140;
    public static final int allcom_auth_request = 2131755129;
    public static final int allcom_exit_without_save = 2131755139;
    public static final int allcom_cancel = 2131755130;
    public static final int allcom_confirm = 2131755131;
    public static final int allcom_permission_camera = 2131755142;
    public static final int allcom_permission_camera_memo = 2131755143;
    public static final int allcom_permission_all_file_access = 2131755141;

    /**
     * The plain and suffixed forms sit one apart, 2131756381 and then 2131756382, matching the
     * order of the names, where the name ending in 1 sorts right after its shorter form.
     */
    public static final int allcom_please_allow_the_below_accesses = 2131755144;
    public static final int please_allow_the_below_accesses = 2131756381;
    public static final int please_allow_the_below_accesses1 = 2131756382;
    /**
     * The all_permission_ values, 2131755120 to 2131755127, all lie below every allcom_ value.
     * This matches ASCII order: '_' (95) comes before 'c' (99), so all_ sorts ahead of allc.
     */
    public static final int all_permission_name_camera = 2131755125;
    public static final int all_permission_explain_camera = 2131755120;
    public static final int all_permission_name_recored = 2131755126;
    public static final int all_permission_explain_record = 2131755121;
    public static final int all_permission_name_storage = 2131755127;
    public static final int all_permission_explain_storage = 2131755122;
    public static final int all_permission_explain_storage_audio = 2131755124;
    public static final int all_permission_explain_storage_all = 2131755123;
    public static final int allcom_dialog_all_file_access_confirm_btn = 2131755133;
    public static final int allcom_dialog_all_file_access_cancel_btn = 2131755132;

    /**
     * Declared as download, start, init but numbered 2131755136, 2131755138 and 2131755137, which
     * is the alphabetical order of the last word. The two error entries, 2131755134 and
     * 2131755135, come before all three because err and init_err sort ahead of progress.
     */
    public static final int allcom_dialog_so_loading_progress_download = 2131755136;
    public static final int allcom_dialog_so_loading_progress_start = 2131755138;
    public static final int allcom_dialog_so_loading_progress_init = 2131755137;
    public static final int allcom_dialog_so_loading_err = 2131755134;

    public static final int allcom_dialog_so_loading_init_err = 2131755135;


    public static final int app_name = 2131755178;

    /**
     * Each pair differs only by the _use suffix and sits one number apart, for example
     * allow_take_photo at 2131755154 and allow_take_photo_use at 2131755155.
     */
    public static final int allow_take_photo = 2131755154;
    public static final int allow_take_photo_use = 2131755155;
    public static final int allow_open_photo = 2131755150;
    public static final int allow_open_photo_use = 2131755151;

    public static final int allow_voice_recorder = 2131755157;
    public static final int allow_voice_recorder_use = 2131755158;


    /**
     * bottomsheet_action_expand_halfway is listed first yet is 2131755326, one above
     * bottom_sheet_behavior at 2131755325. This matches ASCII order, where '_' (95) comes before
     * 's' (115).
     */
    public static final int bottomsheet_action_expand_halfway = 2131755326;
    public static final int bottom_sheet_behavior = 2131755325;


    public static final int domle_title = 2131755510;


    public static final int empty_hint = 2131755677;
    public static final int empty_hint_two = 2131755678;


    /**
     * In name order the values run: hours_ago 2131755446, last_update 2131755447, minutes_ago
     * 2131755448, pull_down 2131755449, pull_down_to_refresh 2131755450, refresh_complete
     * 2131755451, refreshing 2131755452, release_to_refresh 2131755453, seconds_ago 2131755454.
     * refresh_complete precedes refreshing because '_' sorts before 'i'.
     */
    public static final int cube_ptr_last_update = 2131755447;
    public static final int cube_ptr_seconds_ago = 2131755454;
    public static final int cube_ptr_minutes_ago = 2131755448;
    public static final int cube_ptr_hours_ago = 2131755446;
    public static final int cube_ptr_pull_down = 2131755449;
    public static final int cube_ptr_pull_down_to_refresh = 2131755450;
    public static final int cube_ptr_release_to_refresh = 2131755453;
    public static final int cube_ptr_refreshing = 2131755452;
    public static final int cube_ptr_refresh_complete = 2131755451;


    public static final int chip_text = 2131755375;
    public static final int character_counter_pattern = 2131755370;


    /**
     * Numbered eye 2131756345, eye_mask_strike_through 2131756346, eye_mask_visible 2131756347 and
     * strike_through 2131756348. The declared order, which puts strike_through second, does not
     * follow the numbers.
     */
    public static final int path_password_eye = 2131756345;
    public static final int path_password_strike_through = 2131756348;
    public static final int path_password_eye_mask_strike_through = 2131756346;
    public static final int path_password_eye_mask_visible = 2131756347;


    /**
     * This block mixes prefixes. The brvah_ entries run from 2131755328 to 2131755331, while the
     * content description entries after them take scattered values such as 2131755368 and
     * 2131756343, so a field's position in the file says nothing about its number.
     */
    public static final int brvah_load_complete = 2131755328;
    public static final int brvah_load_end = 2131755329;
    public static final int brvah_load_failed = 2131755330;
    public static final int brvah_loading = 2131755331;
    public static final int character_counter_content_description = 2131755368;
    public static final int character_counter_overflowed_content_description = 2131755369;
    public static final int clear_text_end_icon_content_description = 2131755380;
    public static final int error_icon_content_description = 2131755696;
    public static final int exposed_dropdown_menu_content_description = 2131755761;
    public static final int icon_content_description = 2131755950;
    public static final int item_view_role_description = 2131755995;
    public static final int password_toggle_content_description = 2131756343;
    /**
     * The 27 abc_ fields from here through abc_toolbar_collapse_description run without a gap from
     * 2131755018 to 2131755044, one per line in the order written. Here declaration order and
     * numeric order agree.
     */
    public static final int abc_action_bar_home_description = 2131755018;
    public static final int abc_action_bar_up_description = 2131755019;
    public static final int abc_action_menu_overflow_description = 2131755020;
    public static final int abc_action_mode_done = 2131755021;
    public static final int abc_activity_chooser_view_see_all = 2131755022;
    public static final int abc_activitychooserview_choose_application = 2131755023;
    public static final int abc_capital_off = 2131755024;
    public static final int abc_capital_on = 2131755025;
    public static final int abc_menu_alt_shortcut_label = 2131755026;
    public static final int abc_menu_ctrl_shortcut_label = 2131755027;
    public static final int abc_menu_delete_shortcut_label = 2131755028;
    public static final int abc_menu_enter_shortcut_label = 2131755029;
    public static final int abc_menu_function_shortcut_label = 2131755030;
    public static final int abc_menu_meta_shortcut_label = 2131755031;
    public static final int abc_menu_shift_shortcut_label = 2131755032;
    public static final int abc_menu_space_shortcut_label = 2131755033;
    public static final int abc_menu_sym_shortcut_label = 2131755034;
    public static final int abc_prepend_shortcut_label = 2131755035;
    public static final int abc_search_hint = 2131755036;
    public static final int abc_searchview_description_clear = 2131755037;
    public static final int abc_searchview_description_query = 2131755038;
    public static final int abc_searchview_description_search = 2131755039;
    public static final int abc_searchview_description_submit = 2131755040;
    public static final int abc_searchview_description_voice = 2131755041;
    public static final int abc_shareactionprovider_share_with = 2131755042;
    public static final int abc_shareactionprovider_share_with_application = 2131755043;
    public static final int abc_toolbar_collapse_description = 2131755044;
    public static final int search_menu_title = 2131756590;


    public static final int androidx_startup = 2131755173;
    public static final int appbar_scrolling_view_behavior = 2131755181;
    public static final int fab_transformation_scrim_behavior = 2131755763;
    public static final int fab_transformation_sheet_behavior = 2131755764;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755876;
    public static final int status_bar_notification_info_overflow = 2131757353;



    /**
     * The six hms_ values are consecutive, 2131755886 to 2131755891, again in name order.
     */
    public static final int hms_apk_not_installed_hints = 2131755886;
    public static final int hms_bindfaildlg_message = 2131755887;
    public static final int hms_bindfaildlg_title = 2131755888;
    public static final int hms_confirm = 2131755889;
    public static final int hms_is_spoof = 2131755890;
    public static final int hms_spoof_hints = 2131755891;


    /**
     * The four badge and chip values, 2131756214 to 2131756217, continue straight into
     * mtrl_picker_a11y_next_month at 2131756218. The material_ lines split the mtrl_ run in the
     * file but not in its numbers.
     */
    public static final int mtrl_badge_numberless_content_description = 2131756214;
    public static final int mtrl_chip_close_icon_content_description = 2131756215;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131756216;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131756217;

    /**
     * The material_ values fall between 2131756139 and 2131756159, below every mtrl_ value, since
     * 'a' precedes 't' after the shared 'm'. The two slider entries are listed first but come
     * after the clock, hour, minute and motion entries in number.
     */
    public static final int material_slider_range_end = 2131756151;
    public static final int material_slider_range_start = 2131756152;
    public static final int material_motion_easing_accelerated = 2131756146;
    public static final int material_motion_easing_decelerated = 2131756147;
    public static final int material_motion_easing_emphasized = 2131756148;
    public static final int material_motion_easing_linear = 2131756149;
    public static final int material_motion_easing_standard = 2131756150;
    public static final int material_clock_display_divider = 2131756139;
    public static final int material_clock_toggle_content_description = 2131756140;
    public static final int material_hour_selection = 2131756141;
    public static final int material_hour_suffix = 2131756142;
    public static final int material_minute_selection = 2131756144;
    public static final int material_minute_suffix = 2131756145;
    public static final int material_timepicker_am = 2131756153;
    public static final int material_timepicker_clock_mode_description = 2131756154;
    public static final int material_timepicker_hour = 2131756155;
    public static final int material_timepicker_minute = 2131756156;
    public static final int material_timepicker_pm = 2131756157;
    public static final int material_timepicker_select_time = 2131756158;
    public static final int material_timepicker_text_input_mode_description = 2131756159;
    public static final int mtrl_picker_a11y_next_month = 2131756218;
    public static final int mtrl_picker_a11y_prev_month = 2131756219;
    public static final int mtrl_picker_announce_current_selection = 2131756220;
    public static final int mtrl_picker_cancel = 2131756221;
    public static final int mtrl_picker_confirm = 2131756222;
    public static final int mtrl_picker_date_header_selected = 2131756223;
    public static final int mtrl_picker_date_header_title = 2131756224;
    public static final int mtrl_picker_date_header_unselected = 2131756225;
    public static final int mtrl_picker_day_of_week_column_header = 2131756226;


    /**
     * Continues the mtrl_picker_ run from 2131756227 to 2131756248, directly after
     * mtrl_picker_day_of_week_column_header at 2131756226.
     */
    public static final int mtrl_picker_invalid_format = 2131756227;
    public static final int mtrl_picker_invalid_format_example = 2131756228;
    public static final int mtrl_picker_invalid_format_use = 2131756229;
    public static final int mtrl_picker_invalid_range = 2131756230;
    public static final int mtrl_picker_navigate_to_year_description = 2131756231;
    public static final int mtrl_picker_out_of_range = 2131756232;
    public static final int mtrl_picker_range_header_only_end_selected = 2131756233;
    public static final int mtrl_picker_range_header_only_start_selected = 2131756234;
    public static final int mtrl_picker_range_header_selected = 2131756235;
    public static final int mtrl_picker_range_header_title = 2131756236;
    public static final int mtrl_picker_range_header_unselected = 2131756237;
    public static final int mtrl_picker_save = 2131756238;
    public static final int mtrl_picker_text_input_date_hint = 2131756239;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131756240;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131756241;
    public static final int mtrl_picker_text_input_day_abbr = 2131756242;
    public static final int mtrl_picker_text_input_month_abbr = 2131756243;
    public static final int mtrl_picker_text_input_year_abbr = 2131756244;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131756245;
    public static final int mtrl_picker_toggle_to_day_selection = 2131756246;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131756247;
    public static final int mtrl_picker_toggle_to_year_selection = 2131756248;
    /**
     * The sensors_analytics_ fields span 2131756622 to 2131756716, and the groups below are not
     * written in numeric order, so find a value by searching for it rather than by its position.
     */
    public static final int sensors_analytics_debug_tip_off = 2131756661;
    public static final int sensors_analytics_debug_tip_only = 2131756662;
    public static final int sensors_analytics_debug_tip_track = 2131756663;
    public static final int sensors_analytics_debug_only = 2131756660;
    public static final int sensors_analytics_debug_and_track = 2131756656;
    public static final int sensors_analytics_debug_name_only = 2131756658;
    public static final int sensors_analytics_debug_name_track = 2131756659;
    public static final int sensors_analytics_debug_name_default = 2131756657;
    public static final int sensors_analytics_debug_view_title = 2131756664;
    public static final int sensors_analytics_visual = 2131756692;
    /**
     * visual_other_error 2131756705, visual_parseProperty_error 2131756706 and
     * visual_property_error 2131756707 follow name order, with 'a' before 'r' at the second letter
     * of the last segment.
     */
    public static final int sensors_analytics_visual_other_error = 2131756705;
    public static final int sensors_analytics_visual_parseProperty_error = 2131756706;
    public static final int sensors_analytics_visual_property_error = 2131756707;
    public static final int sensors_analytics_visual_cache_no_property_error = 2131756695;
    public static final int sensors_analytics_visual_getProperty_error = 2131756701;
    public static final int sensors_analytics_visual_property_switch_error = 2131756708;
    public static final int sensors_analytics_visual_cache_error = 2131756694;
    public static final int sensors_analytics_visual_code_title = 2131756697;
    public static final int sensors_analytics_visual_code_loading = 2131756696;
    public static final int sensors_analytics_visual_event_error = 2131756700;
    public static final int sensors_analytics_visual_config_error = 2131756698;
    public static final int sensors_analytics_visual_switch_error = 2131756715;
    public static final int sensors_analytics_visual_dialog_error = 2131756699;
    public static final int sensors_analytics_visual_regex_error = 2131756709;
    public static final int sensors_analytics_visual_network_fail = 2131756704;
    public static final int sensors_analytics_visual_sdk_fail = 2131756714;
    public static final int sensors_analytics_visual_heatmap_sdk_fail = 2131756702;
    public static final int sensors_analytics_visual_sa_h5 = 2131756711;
    public static final int sensors_analytics_visual_sa_h5_error = 2131756712;
    public static final int sensors_analytics_visual_sa_h5_error_link = 2131756713;
    public static final int sensors_analytics_visual_mobile_name = 2131756703;
    public static final int sensors_analytics_visual_wifi_name = 2131756716;
    /**
     * visual_appid_error, written near the end of the visual group, is 2131756693, just one above
     * sensors_analytics_visual at 2131756692, because appid sorts first among the suffixes.
     */
    public static final int sensors_analytics_visual_appid_error = 2131756693;
    public static final int sensors_analytics_visual_sa_flutter_error = 2131756710;
    public static final int sensors_analytics_remote_version_tip = 2131756691;
    public static final int sensors_analytics_remote_version_error = 2131756690;
    public static final int sensors_analytics_remote_tip_error_appid = 2131756683;
    public static final int sensors_analytics_remote_tip_error_os = 2131756687;
    public static final int sensors_analytics_remote_tip_error_project = 2131756688;
    public static final int sensors_analytics_remote_tip_error_qrcode = 2131756689;
    public static final int sensors_analytics_remote_tip_error_network = 2131756686;
    public static final int sensors_analytics_remote_tip_error_disable_remote = 2131756685;
    public static final int sensors_analytics_remote_other_error = 2131756681;
    public static final int sensors_analytics_remote_tip_error_disable_network = 2131756684;
    public static final int sensors_analytics_remote_config = 2131756679;
    public static final int sensors_analytics_remote_fail = 2131756680;
    public static final int sensors_analytics_remote_succeed = 2131756682;
    /**
     * The heatmap_ group runs from 2131756672 to 2131756677. heatmap_mobile_name, listed last, is
     * 2131756674, matching its place between dialog_error and network_fail in name order.
     */
    public static final int sensors_analytics_heatmap = 2131756672;
    public static final int sensors_analytics_heatmap_dialog_error = 2131756673;
    public static final int sensors_analytics_heatmap_network_fail = 2131756675;
    public static final int sensors_analytics_heatmap_sdk_fail = 2131756676;
    public static final int sensors_analytics_heatmap_wifi_name = 2131756677;
    public static final int sensors_analytics_heatmap_mobile_name = 2131756674;
    /**
     * key_null, written last in this group, is 2131756667, third in name order after disable at
     * 2131756665 and fail at 2131756666.
     */
    public static final int sensors_analytics_encrypt_fail = 2131756666;
    public static final int sensors_analytics_encrypt_disable = 2131756665;
    public static final int sensors_analytics_encrypt_pass = 2131756668;
    public static final int sensors_analytics_encrypt_sdk_fail = 2131756669;
    public static final int sensors_analytics_encrypt_verify_fail_type = 2131756670;
    public static final int sensors_analytics_encrypt_verify_fail_version = 2131756671;
    public static final int sensors_analytics_encrypt_key_null = 2131756667;
    public static final int sensors_analytics_popwindow_fail = 2131756678;
    public static final int sensors_analytics_ad_error_retry = 2131756643;
    public static final int sensors_analytics_ad_dialog_content = 2131756634;
    public static final int sensors_analytics_ad_dialog_ok = 2131756635;
    public static final int sensors_analytics_ad_dialog_activate = 2131756632;
    public static final int sensors_analytics_ad_dialog_cancel = 2131756633;
    public static final int sensors_analytics_ad_dialog_starting = 2131756636;
    public static final int sensors_analytics_ad_dialog_title = 2131756637;
    public static final int sensors_analytics_ad_channel = 2131756622;
    public static final int sensors_analytics_ad_listener = 2131756646;
    public static final int sensors_analytics_ad_error_url = 2131756644;
    public static final int sensors_analytics_ad_error_whitelist = 2131756645;
    public static final int sensors_analytics_ad_error_network = 2131756640;
    public static final int sensors_analytics_ad_error_project = 2131756641;
    public static final int sensors_analytics_ad_error_request = 2131756642;
    public static final int sensors_analytics_ad_error_debug_fail_content = 2131756638;
    public static final int sensors_analytics_ad_error_debug_fail_title = 2131756639;
    public static final int sensors_analytics_ad_whitelist_request_success = 2131756650;
    public static final int sensors_analytics_ad_whitelist_request_falied = 2131756649;
    public static final int sensors_analytics_ad_whitelist_platform_error = 2131756647;
    public static final int sensors_analytics_ad_whitelist_project_error = 2131756648;
    /**
     * The create_link_ values run from 2131756623 to 2131756631 by name: callback_missing,
     * channel_name_missing, common_redirect_url_missing, custom_url_error, no_network,
     * response_data_error, success, template_id_missing, token_missing. no_network, written third,
     * is therefore 2131756627.
     */
    public static final int sensors_analytics_ad_create_link_callback_missing = 2131756623;
    public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131756624;
    public static final int sensors_analytics_ad_create_link_no_network = 2131756627;
    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131756625;
    public static final int sensors_analytics_ad_create_link_template_id_missing = 2131756630;
    public static final int sensors_analytics_ad_create_link_token_missing = 2131756631;
    public static final int sensors_analytics_ad_create_link_custom_url_error = 2131756626;
    public static final int sensors_analytics_ad_create_link_response_data_error = 2131756628;
    public static final int sensors_analytics_ad_create_link_success = 2131756629;
    /**
     * By name: cancel 2131756651, continue 2131756652, no 2131756653, ok 2131756654, title
     * 2131756655.
     */
    public static final int sensors_analytics_common_continue = 2131756652;
    public static final int sensors_analytics_common_cancel = 2131756651;
    public static final int sensors_analytics_common_title = 2131756655;
    public static final int sensors_analytics_common_ok = 2131756654;
    public static final int sensors_analytics_common_no = 2131756653;
    /**
     * The four values run consecutively from 2131755838 to 2131755841 in the order written, which
     * here is also name order.
     */
    public static final int fsdlg_permission_btn_apply = 2131755838;
    public static final int fsdlg_permission_btn_deny = 2131755839;
    public static final int fsdlg_privacy_btn_agree = 2131755840;
    public static final int fsdlg_privacy_btn_deny = 2131755841;


    public static final int identifier_hiad_str_2 = 2131755951;
    public static final int identifier_hiad_str_3 = 2131755952;


    /**
     * loading_go_auth and loading_go_pay, 2131756033 and 2131756034, sit just above loading at
     * 2131756031, which is declared much earlier in the file.
     */
    public static final int loading_go_auth = 2131756033;
    public static final int loading_go_pay = 2131756034;

    public static final int one_key_open = 2131756307;

    /**
     * authsdk_app_name is 2131755259, and auth_request, declared after it, is 2131755258, since
     * auth_ sorts before auths.
     */
    public static final int authsdk_app_name = 2131755259;


    public static final int auth_request = 2131755258;



    /**
     * The loginlib_ fields span 2131756050 to 2131756102 and are not listed in numeric order.
     */
    public static final int loginlib_app_name = 2131756054;
    public static final int loginlib_phone_one_key_login = 2131756091;
    public static final int loginlib_phone_login = 2131756089;
    public static final int loginlib_wx_login = 2131756100;
    public static final int loginlib_qq_login = 2131756093;
    public static final int loginlib_verification_code = 2131756098;
    public static final int loginlib_img_code = 2131756069;
    public static final int loginlib_get_code = 2131756067;
    public static final int loginlib_login = 2131756076;
    public static final int loginlib_dialog_privacy_content = 2131756066;
    public static final int loginlib_dialog_cancel = 2131756061;
    public static final int loginlib_dialog_ok = 2131756062;
    public static final int loginlib_dialog_ok_login = 2131756063;
    public static final int loginlib_agree_policy = 2131756053;
    public static final int loginlib_contract_service = 2131756060;
    public static final int loginlib_input_img_code = 2131756072;
    public static final int loginlib_input_code = 2131756071;
    public static final int loginlib_input_phone = 2131756073;
    public static final int loginlib_sms_code_error = 2131756094;
    public static final int loginlib_sms_img_code_error = 2131756095;
    public static final int loginlib_login_error = 2131756077;
    public static final int loginlib_onkey_failed = 2131756078;
    public static final int loginlib_get_sms_code_failed = 2131756068;
    public static final int loginlib_too_often = 2131756096;
    public static final int loginlib_invalid_account = 2131756074;
    public static final int loginlib_account_error = 2131756051;
    public static final int loginlib_onkey_login = 2131756079;
    public static final int loginlib_phone_login_agreement = 2131756090;
    public static final int loginlib_privacy_policy_ = 2131756092;
    public static final int loginlib_user_agreement_ = 2131756097;
    public static final int loginlib_dialog_onekeylogin_message = 2131756064;
    public static final int loginlib_dialog_onekeylogin_message_phone = 2131756065;
    public static final int loginlib_zfb_uninstalled_hint = 2131756102;
    /**
     * Holds the lowest loginlib_ value, 2131756050, below loginlib_account_error at 2131756051.
     * This matches ASCII order, where capital 'Q' (81) precedes lowercase 'a' (97); a
     * case-insensitive order would place it elsewhere.
     */
    public static final int loginlib_QQ_uninstalled_hint = 2131756050;
    public static final int loginlib_wx_uninstalled_hint = 2131756101;
    public static final int loginlib_after_the_second_resend = 2131756052;
    public static final int loginlib_last_login_nick_name = 2131756075;
    public static final int loginlib_img_code_error = 2131756070;
    public static final int loginlib_other_login_methods = 2131756080;
    public static final int loginlib_vip_hint = 2131756099;


    /**
     * In name order: already_subscribe 2131756081, cancel 2131756082, cant_multi_subscribe
     * 2131756083, failed 2131756084, get_order_failed 2131756085, not_login 2131756086,
     * refresh_info_failed 2131756087, success 2131756088.
     */
    public static final int loginlib_pay_failed = 2131756084;
    public static final int loginlib_pay_success = 2131756088;
    public static final int loginlib_pay_cancel = 2131756082;
    public static final int loginlib_pay_not_login = 2131756086;
    public static final int loginlib_pay_already_subscribe = 2131756081;
    public static final int loginlib_pay_cant_multi_subscribe = 2131756083;
    public static final int loginlib_pay_get_order_failed = 2131756085;
    public static final int loginlib_pay_refresh_info_failed = 2131756087;

    /**
     * title is written first but holds the highest value in the group, 2131756059. agreement,
     * cancel, contact_service and service take 2131756055 to 2131756058 in name order.
     */
    public static final int loginlib_bind_failed_title = 2131756059;
    public static final int loginlib_bind_failed_service = 2131756058;
    public static final int loginlib_bind_failed_contact_service = 2131756057;
    public static final int loginlib_bind_failed_agreement = 2131756055;
    public static final int loginlib_bind_failed_cancel = 2131756056;

    static {
        // The static block runs once, when the class is initialized, and the JVM completes it
        // before another class can read these seven fields. Each assignment targets a different
        // field, so their order inside the block does not matter.
        click_reload = 2131755382;
        no_more_data = 2131756275;
        no_net = 2131756276;
        reload = 2131756537;
        server_error = 2131756718;
        // Values set here are not inlined into callers, so changing tip_loading from 2131757485
        // reaches other classes without recompiling them. That is not true of the literal
        // tip_success.
        tip_loading = 2131757485;
        tip_server_error = 2131757487;
    }
}
