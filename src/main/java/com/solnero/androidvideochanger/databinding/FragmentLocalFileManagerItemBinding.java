/*
 * Gives typed access to the views of one fragment_local_file_manager_item row: an image, three
 * text views, a check box and a plain View used as a divider. The concrete subclass passes them to
 * the constructor, which stores each in a public final field. Instances come from the inflate
 * overloads or bind.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_local_file_manager_item.
 */
public abstract class FragmentLocalFileManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divideLine;

  /**
   * The three TextView parameters sit side by side, so their order must match the subclass's
   * arguments or the name, size and time fields swap without a compile error.
   */
  protected FragmentLocalFileManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, TextView tvName, TextView tvSize, TextView tvTime, CheckBox checkBox, View divideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.checkBox = checkBox;
    this.divideLine = divideLine;
  }

  @NonNull
  public static FragmentLocalFileManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the row
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_local_file_manager_item, root, attachToRoot);
  }

  @NonNull
  public static FragmentLocalFileManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters on the XML root are not resolved against any container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_local_file_manager_item, null, false);
  }

  public static FragmentLocalFileManagerItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
