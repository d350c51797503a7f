/*
 * Declares typed view fields and two bindable view-model slots for the item_multiple_select
 * layout, while a concrete subclass supplies the setters. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which inflates the layout, optionally attaches it to the parent
 * and returns the matching binding instance. The shorter overload fills in the default binding
 * component.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleItemViewModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleViewModel;

public abstract class ItemMultipleSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvPlayTime;

  @Bindable
  protected ImportMultipleViewModel multipleViewModel;

  @Bindable
  protected ImportMultipleItemViewModel itemViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. layoutAlbumSelect and lineView are
   * accepted but not stored, so no fields exist for them.
   */
  protected ItemMultipleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, LinearLayout layoutAlbumSelect, Guideline lineView,
      CheckBox checkBox, ConstraintLayout layoutContent, SeekBar seekBar, TextView tvTitle,
      TextView tvSubtitle, TextView tvDuration, TextView tvSize, TextView tvFormat,
      TextView tvPlayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.checkBox = checkBox;
    this.layoutContent = layoutContent;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvFormat = tvFormat;
    this.tvPlayTime = tvPlayTime;
  }

  /**
   * Both setters accept null, so binding expressions must allow for a missing view model.
   */
  public abstract void setMultipleViewModel(@Nullable ImportMultipleViewModel multipleViewModel);

  public abstract void setItemViewModel(@Nullable ImportMultipleItemViewModel itemViewModel);

  @NonNull
  public static ItemMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever component DataBindingUtil holds as the default, which is null unless one was
    // set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument gives the result as ItemMultipleSelectBinding without a cast.
    // attachToParent is passed through unchanged, so a null parent with attachToParent true is
    // left to inflateInternal.
    return ViewDataBinding.<ItemMultipleSelectBinding>inflateInternal(inflater, R.layout.item_multiple_select, parent, attachToParent, component);
  }
}
