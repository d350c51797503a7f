/*
 * Abstract binding for a layout with a RecyclerView, an ImageView and a TextView, held as final
 * fields so callers reach them directly; ActivityVideoTypeChangeBindingImpl finds the three views
 * in the inflated layout and passes them up.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityVideoTypeChangeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerType;

  @NonNull
  public final ImageView onBack;

  @NonNull
  public final TextView addType;

  /**
   * The views arrive already looked up; _localFieldCount goes straight to ViewDataBinding
   * unchanged.
   */
  protected ActivityVideoTypeChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerType, ImageView onBack, TextView addType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerType = recyclerType;
    this.onBack = onBack;
    this.addType = addType;
  }

}
