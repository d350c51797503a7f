/*
 * Holds the views of the permission settings screen as public final fields, plus a click listener
 * that a subclass applies to them. The constructor receives every view already found by its caller
 * and stores each one exactly once, so the fields never change afterwards; the assignments map the
 * layout-style parameter names onto ordinal field names. The listener lives in mClickListener for
 * getClickListener to read back, and storing it is left to the abstract setClickListener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_perm_setting: nine permission rows (layout0 to layout8), the status label of
 * each row and the dividers below the first four rows.
 */
public abstract class FragmentPermSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layout6;

  @NonNull
  public final LinearLayout layout7;

  @NonNull
  public final LinearLayout layout8;

  /** Floating window (tv_above). */
  @NonNull
  public final TextView tvFirst;

  /** Microphone (tv_audio). */
  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvBackground;

  /** Camera (tv_camera). */
  @NonNull
  public final TextView tvThird;

  /** Storage (tv_strong). */
  @NonNull
  public final TextView tvFourth;

  /** Images and videos (tv_strong11). */
  @NonNull
  public final TextView tvFifth;

  /** Audio files (tv_strong12). */
  @NonNull
  public final TextView tvSixth;

  /** All-files access (tv_strong13). */
  @NonNull
  public final TextView tvSeventh;

  /** System settings write (tv_system). */
  @NonNull
  public final TextView tvEighth;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  @NonNull
  public final View viewThird;

  @NonNull
  public final View viewFourth;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The first three arguments go straight to ViewDataBinding, and each view argument fills exactly
   * one field by position, so a caller that swaps two views of the same type still compiles but
   * mislabels rows.
   */
  protected FragmentPermSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout0, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
      LinearLayout layout4, LinearLayout layout5, LinearLayout layout6, LinearLayout layout7,
      LinearLayout layout8, TextView tvAbove, TextView tvAudio, TextView tvBackground,
      TextView tvCamera, TextView tvStrong, TextView tvStrong11, TextView tvStrong12,
      TextView tvStrong13, TextView tvSystem, View v1, View v11, View v12, View v13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
    // tvAbove, tvAudio and tvCamera become tvFirst, tvSecond and tvThird, while tvBackground keeps
    // its name even though it sits between them in the parameter list.
    this.tvFirst = tvAbove;
    this.tvSecond = tvAudio;
    this.tvBackground = tvBackground;
    this.tvThird = tvCamera;
    this.tvFourth = tvStrong;
    this.tvFifth = tvStrong11;
    this.tvSixth = tvStrong12;
    this.tvSeventh = tvStrong13;
    this.tvEighth = tvSystem;
    // v1, v11, v12 and v13 become viewFirst to viewFourth in that order.
    this.viewFirst = v1;
    this.viewSecond = v11;
    this.viewThird = v12;
    this.viewFourth = v13;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
