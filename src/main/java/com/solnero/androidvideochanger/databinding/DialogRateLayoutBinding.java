/*
 * Exposes the RecyclerView and confirm text view of a dialog layout as final fields, set once by
 * the subclass constructor. No bindable variables are declared, and the implementation rejects
 * every variable.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogRateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sureButton;

  protected DialogRateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView sureButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.sureButton = sureButton;
  }

}
