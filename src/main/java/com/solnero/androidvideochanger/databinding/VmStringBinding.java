/*
 * Declares the vm_string binding with its three views and a text variable; subclasses supply
 * setText and setChecked.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of vm_string: a title bound to the text variable, a check box and a second label.
 */
public abstract class VmStringBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbText;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected String text;

  /**
   * Stores the three views the concrete binding passes in; the fields are final, so they stay
   * fixed for the binding's life.
   */
  protected VmStringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbText, TextView tvScreen, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbText = cbText;
    this.tvScreen = tvScreen;
    this.titleView = titleView;
  }

  public abstract void setText(@Nullable String text);

  /**
   * Takes a boxed Boolean, so null can be passed apart from true or false; no field for it is
   * declared here.
   */
  public abstract void setChecked(@Nullable Boolean checked);
}
