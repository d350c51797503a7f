/*
 * Abstract binding exposing one TextView as textView; AdapterConfigTitleBindingImpl finds it in
 * the layout and hands it to the protected constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterConfigTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected AdapterConfigTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

}
