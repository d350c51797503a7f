/*
 * Base data-binding type for a file row. It holds typed references to the row's image, divider,
 * root layout and three text views, and inflates the item_select_file layout. Both inflate methods
 * end in ViewDataBinding.inflateInternal, whose result is cast to this type.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public abstract class ItemSelectFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final View divideLine;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView sizeText;
  @NonNull
  public final TextView timeText;

  /**
   * _localFieldCount is passed to the base class as the number of observable slots the binding may
   * register.
   */
  protected ItemSelectFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, ImageView coverImage, View divideLine,
      ConstraintLayout rootLayout, TextView nameText, TextView sizeText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.divideLine = divideLine;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.timeText = timeText;
  }

  /**
   * Uses the default binding component set through DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater: when it is true, the inflated row is added to root.
   */
  @Deprecated
  @NonNull
  public static ItemSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSelectFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_file, root, attachToRoot, component);
  }
}
