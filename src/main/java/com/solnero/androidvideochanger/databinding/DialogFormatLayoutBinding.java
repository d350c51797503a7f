/*
 * Holds the views of a format dialog: two RecyclerViews, a plain View and two TextViews, set once
 * by DialogFormatLayoutBindingImpl. It declares no bindable variables, so callers set adapters,
 * text or listeners on these fields directly.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogFormatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView videoRecycler;

  @NonNull
  public final RecyclerView codecRecycler;

  @NonNull
  public final View view;

  @NonNull
  public final TextView tvCodec;

  @NonNull
  public final TextView tvName;

  protected DialogFormatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView videoRecycler, RecyclerView codecRecycler, View view, TextView tvCodec, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoRecycler = videoRecycler;
    this.codecRecycler = codecRecycler;
    this.view = view;
    this.tvCodec = tvCodec;
    this.tvName = tvName;
  }

}
