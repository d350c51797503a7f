/*
 * Declares the data-binding shape of a dialog with one TextView, tvKnow, and a bindable click
 * listener. setClickListener is abstract so DialogFormatSupportBindingImpl can mark the listener
 * dirty and schedule the rebind that attaches it. getClickListener returns the stored listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogFormatSupportBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvKnow;

  @Bindable
  protected OnClickListener mClickListener;

  protected DialogFormatSupportBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvKnow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvKnow = tvKnow;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

}
