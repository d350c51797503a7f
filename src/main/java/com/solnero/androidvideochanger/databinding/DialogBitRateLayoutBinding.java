/*
 * Declares the base binding for dialog_bit_rate_layout, exposing its RecyclerView and confirm
 * TextView as final fields. It has no variables, so the subclass only maps views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogBitRateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bitRateRecycler;

  @NonNull
  public final TextView sureText;

  protected DialogBitRateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bitRateRecycler, TextView sureText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bitRateRecycler = bitRateRecycler;
    this.sureText = sureText;
  }

}
