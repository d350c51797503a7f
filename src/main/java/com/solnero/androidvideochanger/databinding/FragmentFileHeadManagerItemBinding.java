package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_file_head_manager_item.
 */
public abstract class FragmentFileHeadManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linToRoot;

  @NonNull
  public final LinearLayout linToPre;

  protected FragmentFileHeadManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linToRoot, LinearLayout linToPre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linToRoot = linToRoot;
    this.linToPre = linToPre;
  }
}
