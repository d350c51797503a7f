/*
 * Declares the data-binding base for a pop-up layout with one exposed text view and a bindable
 * click listener; a generated subclass supplies the views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PopAgreeBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final TextView agreeText;

  /**
   * tvText is accepted but not kept as a field.
   */
  protected PopAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeText, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeText = agreeText;
  }
}
