package app.common;

/**
 * Each value is an Android resource id. 2130771968 is 0x7F010000: the top byte is the package, the
 * next byte is the type, and the low 16 bits are the entry. So every id in this class shares
 * 0x7F01 and differs only in the low half. The fields are static final, so callers copy the
 * numbers in at compile time. Any caller built against an older value keeps that old number until
 * it is rebuilt.
 */
public final class AnimationResources {
  /**
   * Ids rise in step with the names' alphabetical order. Renaming a field does not move its
   * number, so a renamed field can sit out of order.
   */
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  /**
   * The step from 2130771979 to 2130771984 skips four ids that no field here names. A new field
   * must not take one of them unless the resource table puts that entry there.
   */
  public static final int authsdk_anim_loading = 2130771984;

  public static final int bottom_enter_anim = 2130771985;

  public static final int bottom_exit_anim = 2130771986;

  public static final int bottom_in = 2130771987;

  public static final int bottom_out = 2130771988;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;

  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;

  public static final int center_in = 2130772001;

  public static final int center_out = 2130772002;

  /**
   * The step from 2130772002 to 2130772006 leaves a gap of three unnamed ids.
   */
  public static final int design_bottom_sheet_slide_in = 2130772006;

  public static final int design_bottom_sheet_slide_out = 2130772007;

  public static final int design_snackbar_in = 2130772008;

  public static final int design_snackbar_out = 2130772009;

  public static final int fragment_fast_out_extra_slow_in = 2130772014;

  public static final int left_enter_anim = 2130772016;

  public static final int left_exit_anim = 2130772017;

  public static final int left_in = 2130772018;

  public static final int left_out = 2130772019;

  public static final int mtrl_bottom_sheet_slide_in = 2130772022;

  public static final int mtrl_bottom_sheet_slide_out = 2130772023;

  public static final int mtrl_card_lowers_interpolator = 2130772024;

  /**
   * The step from 2130772024 to 2130772035 leaves a gap of ten unnamed ids.
   */
  public static final int right_enter_anim = 2130772035;

  public static final int right_exit_anim = 2130772036;

  public static final int right_in = 2130772037;

  public static final int right_out = 2130772038;

  public static final int scale_in = 2130772039;

  public static final int scale_out = 2130772040;

  public static final int scale_small = 2130772041;

  public static final int top_enter_anim = 2130772055;

  public static final int top_exit_anim = 2130772056;

  public static final int top_in = 2130772057;

  public static final int top_out = 2130772058;
}
