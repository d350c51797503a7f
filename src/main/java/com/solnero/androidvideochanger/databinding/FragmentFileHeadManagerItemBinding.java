/*
 * Holds the two LinearLayouts of the file list header item, linToRoot and linToPre.
 * DataBindingUtil inflates or binds the layout and returns the concrete subclass. That subclass
 * finds both views by id and passes them to the protected constructor. No variables are declared,
 * so callers use only the two fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_file_head_manager_item.
 */
public abstract class FragmentFileHeadManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linToRoot;

  @NonNull
  public final LinearLayout linToPre;

  /**
   * The two views are children found by id; the layout root itself is passed separately as _root.
   */
  protected FragmentFileHeadManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linToRoot, LinearLayout linToPre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linToRoot = linToRoot;
    this.linToPre = linToPre;
  }

  @NonNull
  public static FragmentFileHeadManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still resolves the inflated view's layout parameters, but the
    // view is not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_head_manager_item, root, attachToRoot);
  }

  @NonNull
  public static FragmentFileHeadManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_head_manager_item, null, false);
  }

  public static FragmentFileHeadManagerItemBinding bind(@NonNull View view) {
    // The view must be the root of a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
