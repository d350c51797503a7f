/*
 * Collects the app's anim resource ids as int constants under one class. Each field is set from
 * the R.anim field of the same name, so it takes whatever id the resource build assigns. Nothing
 * here loads or plays an animation.
 */
package app.common;

import com.solnero.androidvideochanger.R;

/**
 * Each value is the app's anim resource id of the same name.
 */
public final class AnimationResources {
  /**
   * Every name here must exist as an anim resource, because R.anim has a field only for resources
   * that exist. A name with no resource leaves R.anim.name undefined, and the class fails to
   * compile. Entries are kept in name order, with abc_ first.
   */
  public static final int abc_fade_in = R.anim.abc_fade_in;

  public static final int abc_fade_out = R.anim.abc_fade_out;

  public static final int abc_grow_fade_in_from_bottom = R.anim.abc_grow_fade_in_from_bottom;

  public static final int abc_popup_enter = R.anim.abc_popup_enter;

  public static final int abc_popup_exit = R.anim.abc_popup_exit;

  public static final int abc_shrink_fade_out_from_bottom = R.anim.abc_shrink_fade_out_from_bottom;

  public static final int abc_slide_in_bottom = R.anim.abc_slide_in_bottom;

  public static final int abc_slide_in_top = R.anim.abc_slide_in_top;

  public static final int abc_slide_out_bottom = R.anim.abc_slide_out_bottom;

  public static final int abc_slide_out_top = R.anim.abc_slide_out_top;

  public static final int abc_tooltip_enter = R.anim.abc_tooltip_enter;

  public static final int abc_tooltip_exit = R.anim.abc_tooltip_exit;

  public static final int authsdk_anim_loading = R.anim.authsdk_anim_loading;

  /**
   * bottom, left, right and top each come as the same four ids: _enter_anim, _exit_anim, _in and
   * _out. For left these are left_enter_anim, left_exit_anim, left_in and left_out, so a new
   * direction keeps the pattern only when all four names are added.
   */
  public static final int bottom_enter_anim = R.anim.bottom_enter_anim;

  public static final int bottom_exit_anim = R.anim.bottom_exit_anim;

  public static final int bottom_in = R.anim.bottom_in;

  public static final int bottom_out = R.anim.bottom_out;

  /**
   * The checkbox ids are not mirror images. box_inner and icon_null appear in both directions,
   * while box_outer appears only going to checked and check_path only going to unchecked.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = R.anim.btn_checkbox_to_checked_box_inner_merged_animation;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = R.anim.btn_checkbox_to_checked_box_outer_merged_animation;

  public static final int btn_checkbox_to_checked_icon_null_animation = R.anim.btn_checkbox_to_checked_icon_null_animation;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = R.anim.btn_checkbox_to_unchecked_check_path_merged_animation;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = R.anim.btn_checkbox_to_unchecked_icon_null_animation;

  /**
   * Unlike the checkbox set, the radio set is symmetric: dot_group, ring_outer and ring_outer_path
   * each appear once for to_off and once for to_on, six ids in all.
   */
  public static final int btn_radio_to_off_mtrl_dot_group_animation = R.anim.btn_radio_to_off_mtrl_dot_group_animation;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = R.anim.btn_radio_to_off_mtrl_ring_outer_animation;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = R.anim.btn_radio_to_on_mtrl_dot_group_animation;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = R.anim.btn_radio_to_on_mtrl_ring_outer_animation;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation;

  public static final int center_in = R.anim.center_in;

  public static final int center_out = R.anim.center_out;

  public static final int design_bottom_sheet_slide_in = R.anim.design_bottom_sheet_slide_in;

  public static final int design_bottom_sheet_slide_out = R.anim.design_bottom_sheet_slide_out;

  public static final int design_snackbar_in = R.anim.design_snackbar_in;

  public static final int design_snackbar_out = R.anim.design_snackbar_out;

  public static final int fragment_fast_out_extra_slow_in = R.anim.fragment_fast_out_extra_slow_in;

  public static final int left_enter_anim = R.anim.left_enter_anim;

  public static final int left_exit_anim = R.anim.left_exit_anim;

  public static final int left_in = R.anim.left_in;

  public static final int left_out = R.anim.left_out;

  public static final int mtrl_bottom_sheet_slide_in = R.anim.mtrl_bottom_sheet_slide_in;

  public static final int mtrl_bottom_sheet_slide_out = R.anim.mtrl_bottom_sheet_slide_out;

  public static final int mtrl_card_lowers_interpolator = R.anim.mtrl_card_lowers_interpolator;

  public static final int right_enter_anim = R.anim.right_enter_anim;

  public static final int right_exit_anim = R.anim.right_exit_anim;

  public static final int right_in = R.anim.right_in;

  public static final int right_out = R.anim.right_out;

  /**
   * scale_ has three ids, scale_in, scale_out and scale_small, and the last has no in/out partner.
   */
  public static final int scale_in = R.anim.scale_in;

  public static final int scale_out = R.anim.scale_out;

  public static final int scale_small = R.anim.scale_small;

  public static final int top_enter_anim = R.anim.top_enter_anim;

  public static final int top_exit_anim = R.anim.top_exit_anim;

  public static final int top_in = R.anim.top_in;

  public static final int top_out = R.anim.top_out;
}
