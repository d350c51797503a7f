/*
 * Holds drawable ids as literal int constants, one per drawable name, with no code that loads or
 * applies them. Unlike the anim ids, which are read from R.anim, these numbers are written out, so
 * a value here changes only when it is edited here. The values rise with the alphabetical order of
 * the names and run consecutively within several prefix groups, with gaps between groups. Each is
 * a compile-time constant, so javac copies the value into every class that reads it, and callers
 * must be recompiled to see an edit.
 */
package app.common;

public final class DrawableResources {
  /**
   * The abc_ block runs without a gap from 2131230727 here to 2131230805 at abc_vector_test, one
   * step per entry in listed order. So entry n, counting from 0, is 2131230727 + n; for example,
   * abc_btn_check_material at index 3 is 2131230730.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_voice_search_api_material = 2131230760;

  public static final int abc_item_background_holo_dark = 2131230761;

  public static final int abc_item_background_holo_light = 2131230762;

  public static final int abc_list_divider_material = 2131230763;

  public static final int abc_list_divider_mtrl_alpha = 2131230764;

  public static final int abc_list_focused_holo = 2131230765;

  public static final int abc_list_longpressed_holo = 2131230766;

  public static final int abc_list_pressed_holo_dark = 2131230767;

  public static final int abc_list_pressed_holo_light = 2131230768;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

  public static final int abc_list_selector_background_transition_holo_light = 2131230770;

  public static final int abc_list_selector_disabled_holo_dark = 2131230771;

  public static final int abc_list_selector_disabled_holo_light = 2131230772;

  public static final int abc_list_selector_holo_dark = 2131230773;

  public static final int abc_list_selector_holo_light = 2131230774;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

  public static final int abc_popup_background_mtrl_mult = 2131230776;

  public static final int abc_ratingbar_indicator_material = 2131230777;

  public static final int abc_ratingbar_material = 2131230778;

  public static final int abc_ratingbar_small_material = 2131230779;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

  public static final int abc_seekbar_thumb_material = 2131230785;

  public static final int abc_seekbar_tick_mark_material = 2131230786;

  public static final int abc_seekbar_track_material = 2131230787;

  public static final int abc_spinner_mtrl_am_alpha = 2131230788;

  public static final int abc_spinner_textfield_background_material = 2131230789;

  public static final int abc_star_black_48dp = 2131230790;

  public static final int abc_star_half_black_48dp = 2131230791;

  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_text_select_handle_left_mtrl = 2131230797;

  public static final int abc_text_select_handle_middle_mtrl = 2131230798;

  public static final int abc_text_select_handle_right_mtrl = 2131230799;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  public static final int abc_vector_test = 2131230805;

  /**
   * After abc_vector_test the ids jump from 2131230805 to 2131230817, and the all_common_ and
   * allcom_ entries then run consecutively to 2131230835. The two prefixes sort together in this
   * order because '_' is a lower character than 'c', so "all_" comes before "allc".
   */
  public static final int all_common_bg_blue24 = 2131230817;

  public static final int all_common_bg_gray24 = 2131230818;

  public static final int all_common_bg_white12 = 2131230819;

  public static final int all_common_bg_white9 = 2131230820;

  public static final int all_common_error_bg = 2131230821;

  public static final int allcom_bg_loading = 2131230822;

  public static final int allcom_bg_shape_gray = 2131230823;

  public static final int allcom_btn_next_bg_shape = 2131230824;

  public static final int allcom_ic_launcher_background = 2131230825;

  public static final int allcom_progressbar = 2131230826;

  public static final int allcom_shape_10_blankbg = 2131230827;

  public static final int allcom_shape_bg_choose_module = 2131230828;

  public static final int allcom_shape_bg_color8 = 2131230829;

  public static final int allcom_shape_dialog_all_file_access_cancel_btn_bg = 2131230830;

  public static final int allcom_shape_dialog_all_file_access_confirm_btn_bg = 2131230831;

  public static final int allcom_shape_loding = 2131230832;

  public static final int allcom_shape_permission = 2131230833;

  public static final int allcom_shape_white12bg = 2131230834;

  public static final int allcom_white_shape_layout_allcom = 2131230835;

  /**
   * The authsdk_ entries take twelve consecutive ids, 2131230852 to 2131230863, ending at
   * authsdk_waiting_icon.
   */
  public static final int authsdk_bg_loading_dialog = 2131230852;

  public static final int authsdk_checkbox_checked_bg = 2131230853;

  public static final int authsdk_checkbox_uncheck_bg = 2131230854;

  public static final int authsdk_dialog_login_btn_bg = 2131230855;

  public static final int authsdk_dialog_shape_corner = 2131230856;

  public static final int authsdk_load_dot_white = 2131230857;

  public static final int authsdk_privacy_btn = 2131230858;

  public static final int authsdk_privacy_btn_normal = 2131230859;

  public static final int authsdk_privacy_btn_press = 2131230860;

  public static final int authsdk_privacyclose_bg = 2131230861;

  public static final int authsdk_return_bg = 2131230862;

  public static final int authsdk_waiting_icon = 2131230863;

  /**
   * The two avd_ password entries sit on adjacent ids, 2131230865 and 2131230866, leaving one id
   * unused after the last authsdk_ value.
   */
  public static final int avd_hide_password = 2131230865;

  public static final int avd_show_password = 2131230866;

  /**
   * From here on, single entries and short runs are separated by wider gaps; for example, bg_toast
   * at 2131230997 lies 131 above avd_show_password at 2131230866.
   */
  public static final int bg_toast = 2131230997;

  public static final int brvah_sample_footer_loading = 2131231025;

  public static final int brvah_sample_footer_loading_progress = 2131231026;

  /**
   * The checkbox drawables fill 2131231051 to 2131231054 and the radio ones fill 2131231073 to
   * 2131231076. In name order, each set pairs a static drawable for each state with an _animation
   * entry for the change away from that state: checked and unchecked for checkboxes, off and on
   * for radios.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231051;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231052;

  public static final int btn_checkbox_unchecked_mtrl = 2131231053;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231054;

  public static final int btn_radio_off_mtrl = 2131231073;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231074;

  public static final int btn_radio_on_mtrl = 2131231075;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231076;

  public static final int common_item_bg = 2131231203;

  /**
   * The design_ entries run consecutively from 2131231232 to 2131231236, five ids.
   */
  public static final int design_fab_background = 2131231232;

  public static final int design_ic_visibility = 2131231233;

  public static final int design_ic_visibility_off = 2131231234;

  public static final int design_password_eye = 2131231235;

  public static final int design_snackbar_background = 2131231236;

  public static final int dialog_white = 2131231251;

  public static final int frame_et_delete = 2131231365;

  /**
   * The six fsdlg_ entries run consecutively from 2131231369 to 2131231374, in two trios, one for
   * permission and one for privacy. Each trio is a background plus two button backgrounds.
   */
  public static final int fsdlg_permission_bg = 2131231369;

  public static final int fsdlg_permission_btn_apply_bg = 2131231370;

  public static final int fsdlg_permission_btn_deny_bg = 2131231371;

  public static final int fsdlg_privacy_bg = 2131231372;

  public static final int fsdlg_privacy_btn_agree_bg = 2131231373;

  public static final int fsdlg_privacy_btn_deny_bg = 2131231374;

  /**
   * The ic_ entries are spread widely; for example, ic_clock_black_24dp at 2131231649 and
   * ic_keyboard_black_24dp at 2131231880 are 231 apart. The four ic_mtrl_ ones are consecutive,
   * 2131231986 to 2131231989.
   */
  public static final int ic_clock_black_24dp = 2131231649;

  public static final int ic_keyboard_black_24dp = 2131231880;

  public static final int ic_launcher_foreground = 2131231891;

  public static final int ic_mtrl_checked_circle = 2131231986;

  public static final int ic_mtrl_chip_checked_black = 2131231987;

  public static final int ic_mtrl_chip_checked_circle = 2131231988;

  public static final int ic_mtrl_chip_close_circle = 2131231989;

  /**
   * ico_ sorts before icon_ because '_' is a lower character than 'n', and the values agree:
   * ico_mic at 2131232613 is below icon_camera_allcommon at 2131232709.
   */
  public static final int ico_camera = 2131232548;

  public static final int ico_image = 2131232599;

  public static final int ico_mic = 2131232613;

  public static final int icon_camera_allcommon = 2131232709;

  public static final int icon_close_allcom = 2131232718;

  public static final int icon_empty = 2131232745;

  public static final int icon_error = 2131232748;

  public static final int icon_no_wifi = 2131232812;

  public static final int icon_saves = 2131232846;

  public static final int icon_voices = 2131232933;

  public static final int icon_warning = 2131232934;

  public static final int img_all_file_access = 2131232976;

  public static final int img_all_file_access_bg = 2131232977;

  public static final int loading = 2131233049;

  /**
   * The 27 loginlib_ entries form the longest run after abc_, 2131233055 to 2131233081. So entry
   * n, counting from 0, is 2131233055 + n; for example, loginlib_ic_qq at index 9 is 2131233064.
   */
  public static final int loginlib_cb_policy_checked = 2131233055;

  public static final int loginlib_cb_policy_normal = 2131233056;

  public static final int loginlib_default_head = 2131233057;

  public static final int loginlib_ic_back_black = 2131233058;

  public static final int loginlib_ic_img_code = 2131233059;

  public static final int loginlib_ic_input_phone = 2131233060;

  public static final int loginlib_ic_msg_code = 2131233061;

  public static final int loginlib_ic_onekey = 2131233062;

  public static final int loginlib_ic_phone = 2131233063;

  public static final int loginlib_ic_qq = 2131233064;

  public static final int loginlib_ic_wechat = 2131233065;

  public static final int loginlib_last_login_tag = 2131233066;

  public static final int loginlib_login_icon_clear = 2131233067;

  public static final int loginlib_privacy_pop_arrow = 2131233068;

  public static final int loginlib_privacy_pop_bg = 2131233069;

  public static final int loginlib_shape_bg_manage = 2131233070;

  public static final int loginlib_shape_img_code = 2131233071;

  public static final int loginlib_shape_input = 2131233072;

  public static final int loginlib_shape_last_login_tag = 2131233073;

  public static final int loginlib_shape_page_bg = 2131233074;

  public static final int loginlib_shape_privacy_cancel = 2131233075;

  public static final int loginlib_shape_privacy_ok = 2131233076;

  public static final int loginlib_shape_progressbar = 2131233077;

  public static final int loginlib_shape_qq_btn = 2131233078;

  public static final int loginlib_shape_wx_btn = 2131233079;

  public static final int loginlib_slc_cb_policy = 2131233080;

  public static final int loginlib_slc_login_btn = 2131233081;

  /**
   * The ten material_ entries take consecutive ids, 2131233101 to 2131233110.
   */
  public static final int material_cursor_drawable = 2131233101;

  public static final int material_ic_calendar_black_24dp = 2131233102;

  public static final int material_ic_clear_black_24dp = 2131233103;

  public static final int material_ic_edit_black_24dp = 2131233104;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233105;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131233106;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131233107;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233108;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131233109;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131233110;

  /**
   * The ten mtrl_ entries likewise take consecutive ids, 2131233136 to 2131233145.
   */
  public static final int mtrl_dialog_background = 2131233136;

  public static final int mtrl_dropdown_arrow = 2131233137;

  public static final int mtrl_ic_arrow_drop_down = 2131233138;

  public static final int mtrl_ic_arrow_drop_up = 2131233139;

  public static final int mtrl_ic_cancel = 2131233140;

  public static final int mtrl_ic_error = 2131233141;

  public static final int mtrl_navigation_bar_item_background = 2131233142;

  public static final int mtrl_popupmenu_background = 2131233143;

  public static final int mtrl_popupmenu_background_dark = 2131233144;

  public static final int mtrl_tabs_default_indicator = 2131233145;

  public static final int navigation_empty_icon = 2131233169;

  /**
   * The notification_ entries and notify_panel_notification_icon_bg together take twelve
   * consecutive ids, 2131233178 to 2131233189. "notification" sorts before "notify" because the
   * sixth letters are 'i' and 'y', and 'i' comes first.
   */
  public static final int notification_action_background = 2131233178;

  public static final int notification_bg = 2131233179;

  public static final int notification_bg_low = 2131233180;

  public static final int notification_bg_low_normal = 2131233181;

  public static final int notification_bg_low_pressed = 2131233182;

  public static final int notification_bg_normal = 2131233183;

  public static final int notification_bg_normal_pressed = 2131233184;

  public static final int notification_icon_background = 2131233185;

  public static final int notification_template_icon_bg = 2131233186;

  public static final int notification_template_icon_low_bg = 2131233187;

  public static final int notification_tile_bg = 2131233188;

  public static final int notify_panel_notification_icon_bg = 2131233189;

  /**
   * The two permission_ shapes sit on adjacent ids, 2131233252 and 2131233253.
   */
  public static final int permission_cancel_shape = 2131233252;

  public static final int permission_sure_shape = 2131233253;

  public static final int ptr_rotate_arrow = 2131233320;

  public static final int shape_default = 2131233524;

  public static final int shape_red_point = 2131233555;

  /**
   * The two test_ drawables likewise sit on adjacent ids, 2131233688 and 2131233689.
   */
  public static final int test_custom_background = 2131233688;

  public static final int test_level_drawable = 2131233689;

  public static final int tooltip_frame_dark = 2131233718;

  public static final int tooltip_frame_light = 2131233719;

  /**
   * v160_ sorts before veliteuisdk_ because the digit '1' is a lower character than the letter
   * 'e'.
   */
  public static final int v160_icon_success = 2131233748;

  /**
   * The last and highest value, 2131234224, lies 476 above v160_icon_success at 2131233748.
   */
  public static final int veliteuisdk_icon_seekbar = 2131234224;
}
