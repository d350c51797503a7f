/*
 * Declares typed handles for the eleven views of the pop_convert_progress layout and one
 * click-listener variable, with DataBindingUtil-backed inflate and bind entry points. The progress
 * and state views, such as progressBar, progressText, stateText and the three layouts, get nothing
 * from the binding pass and are exposed so callers can drive them directly. Only retryButton,
 * confirmButton and cancelButton receive mClickListener through the concrete binding. The fields
 * are final and are set once, in the order the concrete binding passes them.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of pop_convert_progress.
 */
public abstract class PopConvertProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ingLayout;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout completeLayout;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * Null until setClickListener runs; getClickListener returns whatever was last stored, even
   * before a rebind has attached it to the buttons.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The views are taken positionally, so swapping two arguments of the same type would still
   * compile and would assign the handles to the wrong views.
   */
  protected PopConvertProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout ingLayout, TextView vipText, ProgressBar progressBar, TextView completeText, TextView progressText, LinearLayout completeLayout, TextView stateText, LinearLayout buttonLayout, TextView retryButton, TextView confirmButton, TextView cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ingLayout = ingLayout;
    this.vipText = vipText;
    this.progressBar = progressBar;
    this.completeText = completeText;
    this.progressText = progressText;
    this.completeLayout = completeLayout;
    this.stateText = stateText;
    this.buttonLayout = buttonLayout;
    this.retryButton = retryButton;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static PopConvertProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return DataBindingUtil.inflate(inflater, R.layout.pop_convert_progress, root, attachToRoot);
  }

  @NonNull
  public static PopConvertProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is not attached anywhere and gets no layout
    // parameters from a parent.
    return DataBindingUtil.inflate(inflater, R.layout.pop_convert_progress, null, false);
  }

  /**
   * Binds a view that already holds this layout instead of creating one.
   */
  public static PopConvertProgressBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Storing the listener alone does not attach it; the concrete setter schedules the rebind that
   * does.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
