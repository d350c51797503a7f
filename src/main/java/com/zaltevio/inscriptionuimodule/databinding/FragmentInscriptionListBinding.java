/*
 * Declares the single RecyclerView of fragment_inscription_list, along with static helpers that
 * create the binding by inflating the layout or by binding an existing root view through
 * DataBindingUtil.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.inscriptionuimodule.R;

/**
 * Binding of fragment_inscription_list.
 */
public abstract class FragmentInscriptionListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentInscriptionListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentInscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only shapes the layout params; if it is true, the view is
    // added to root right away.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_inscription_list, root, attachToRoot);
  }

  @NonNull
  public static FragmentInscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and its layout attributes are left
    // unresolved.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_inscription_list, null, false);
  }

  public static FragmentInscriptionListBinding bind(@NonNull View view) {
    // Expects the root view of fragment_inscription_list; a view from another layout does not
    // yield this type.
    return DataBindingUtil.bind(view);
  }
}
