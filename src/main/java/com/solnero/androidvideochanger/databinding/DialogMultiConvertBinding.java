/*
 * Abstract data-binding base exposing a single text view, tv_open_vip, with no bindable variables;
 * the Impl subclass locates the view and passes it to this constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMultiConvertBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOpenVip;

  protected DialogMultiConvertBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOpenVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOpenVip = tvOpenVip;
  }

}
