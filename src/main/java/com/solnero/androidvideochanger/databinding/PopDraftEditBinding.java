/*
 * Declares typed handles for the pop_draft_edit layout, namely an inner RelativeLayout and three
 * text buttons, plus a click-listener variable. It also offers DataBindingUtil-backed ways to
 * inflate or bind the layout. The concrete binding gives all four handles, including rlRoot, the
 * same listener, so one handler receives clicks from all four and is passed the clicked view.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of pop_draft_edit.
 */
public abstract class PopDraftEditBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnDelete;

  /**
   * Holds the last listener set; it is null until setClickListener is called.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * rlRoot is a child handle passed in like the buttons, separate from the binding's root view.
   */
  protected PopDraftEditBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlRoot, TextView btnPublish, TextView btnEdit, TextView btnDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.btnPublish = btnPublish;
    this.btnEdit = btnEdit;
    this.btnDelete = btnDelete;
  }

  @NonNull
  public static PopDraftEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.pop_draft_edit, root, attachToRoot);
  }

  @NonNull
  public static PopDraftEditBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.pop_draft_edit, null, false);
  }

  /**
   * Works on an already inflated view instead of creating one.
   */
  public static PopDraftEditBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Implementations schedule a rebind; the listener reaches the views only when that pass runs.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
