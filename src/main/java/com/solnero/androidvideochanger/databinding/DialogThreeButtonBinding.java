/*
 * Declares the four TextView handles of a three-button dialog as final public fields; the
 * protected constructor passes the binding component, root and observed-field count to
 * ViewDataBinding and stores the views a subclass supplies.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogThreeButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final TextView tvContent;

  protected DialogThreeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button1, TextView button2, TextView button3, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.tvContent = tvContent;
  }
}
