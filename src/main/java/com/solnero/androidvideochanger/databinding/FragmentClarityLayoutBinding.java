/*
 * Declares the views of the clarity layout, which are eleven option checkboxes and four text
 * labels for display, resolution, rate and frame, plus one bindable click listener. The
 * constructor sets the views once. mClickListener is written by the subclass's setClickListener
 * and read back by getClickListener. inflate and bind go through DataBindingUtil, so callers
 * receive the concrete subclass, which applies the listener to all fifteen views when it rebinds.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_clarity_layout.
 */
public abstract class FragmentClarityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox optionCheckBox3;

  @NonNull
  public final CheckBox optionCheckBox4;

  @NonNull
  public final CheckBox optionCheckBox2;

  @NonNull
  public final CheckBox optionCheckBox1;

  @NonNull
  public final CheckBox optionCheckBox8;

  @NonNull
  public final TextView displayLabel;

  @NonNull
  public final CheckBox optionCheckBox7;

  @NonNull
  public final CheckBox optionCheckBox6;

  @NonNull
  public final TextView resolutionLabel;

  @NonNull
  public final CheckBox optionCheckBox5;

  @NonNull
  public final CheckBox optionCheckBox9;

  @NonNull
  public final TextView rateLabel;

  @NonNull
  public final CheckBox optionCheckBox11;

  @NonNull
  public final TextView frameLabel;

  @NonNull
  public final CheckBox optionCheckBox10;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The parameter order is not numeric (checkbox 3, 4, 2, 1, 8, then displayLabel and so on). It
   * matches the order in which the subclass reads its bindings array, so any reordering here must
   * be mirrored there.
   */
  protected FragmentClarityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox optionCheckBox3, CheckBox optionCheckBox4, CheckBox optionCheckBox2, CheckBox optionCheckBox1, CheckBox optionCheckBox8, TextView displayLabel, CheckBox optionCheckBox7, CheckBox optionCheckBox6, TextView resolutionLabel, CheckBox optionCheckBox5, CheckBox optionCheckBox9, TextView rateLabel, CheckBox optionCheckBox11, TextView frameLabel, CheckBox optionCheckBox10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionCheckBox3 = optionCheckBox3;
    this.optionCheckBox4 = optionCheckBox4;
    this.optionCheckBox2 = optionCheckBox2;
    this.optionCheckBox1 = optionCheckBox1;
    this.optionCheckBox8 = optionCheckBox8;
    this.displayLabel = displayLabel;
    this.optionCheckBox7 = optionCheckBox7;
    this.optionCheckBox6 = optionCheckBox6;
    this.resolutionLabel = resolutionLabel;
    this.optionCheckBox5 = optionCheckBox5;
    this.optionCheckBox9 = optionCheckBox9;
    this.rateLabel = rateLabel;
    this.optionCheckBox11 = optionCheckBox11;
    this.frameLabel = frameLabel;
    this.optionCheckBox10 = optionCheckBox10;
  }

  @NonNull
  public static FragmentClarityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_clarity_layout, root, attachToRoot);
  }

  @NonNull
  public static FragmentClarityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_clarity_layout, null, false);
  }

  public static FragmentClarityLayoutBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * The subclass implementation also flags the listener dirty and schedules a rebind; writing
   * mClickListener directly would skip both, and the views would keep their old listener.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the last stored value, which may be null. If a rebind is still pending, the views
    // may not carry this listener yet.
    return mClickListener;
  }
}
