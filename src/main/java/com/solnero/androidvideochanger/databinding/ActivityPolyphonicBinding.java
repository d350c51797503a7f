/*
 * Holds the views of the polyphonic screen: two TextViews and the binding of its included title
 * bar. The implementing class assigns them once in the constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPolyphonicBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSure;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final LayoutAudioTitleBarBinding titleBar;

  protected ActivityPolyphonicBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSure, TextView tvText, LayoutAudioTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSure = btnSure;
    this.tvText = tvText;
    this.titleBar = titleBar;
  }

}
