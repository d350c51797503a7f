/*
 * Abstract data-binding base that exposes a cancel and a confirm text view plus a date picker and
 * a time picker. It declares no bindable variables; the implementing class pulls the four views
 * out of its mapped bindings array and passes them to this constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogM3u8TimechooseBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TimePicker timePicker;

  protected DialogM3u8TimechooseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvConfirm, DatePicker datePicker, TimePicker timePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
  }

}
