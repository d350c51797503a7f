package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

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

  @Bindable
  protected View.OnClickListener mClickListener;

  protected PopDraftEditBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlRoot, TextView btnPublish, TextView btnEdit, TextView btnDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.btnPublish = btnPublish;
    this.btnEdit = btnEdit;
    this.btnDelete = btnDelete;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
