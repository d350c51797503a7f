/*
 * Holds the two views of a frame dialog, a RecyclerView and a confirm TextView, set once by
 * DialogFrameLayoutBindingImpl. With no bindable variables, callers configure both fields
 * directly.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogFrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView frameRecycler;

  @NonNull
  public final TextView tvSure;

  protected DialogFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView frameRecycler, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRecycler = frameRecycler;
    this.tvSure = tvSure;
  }

}
