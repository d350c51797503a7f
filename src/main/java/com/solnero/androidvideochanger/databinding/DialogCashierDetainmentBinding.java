/*
 * Declares the base binding for dialog_cashier_detainment, exposing twelve views as final fields:
 * two LinearLayouts, six TextViews including separate hour, minute and second fields, two
 * RadioButtons and two ImageViews. The layout has no bindable variables, so callers set these
 * views directly.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCashierDetainmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linUse;

  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvUse1;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLeave;

  /**
   * Argument order must match the subclass's bindings indexes 1 to 12, or views would land in the
   * wrong fields.
   */
  protected DialogCashierDetainmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linUse, LinearLayout llCountdown, TextView tvDes, TextView tvUse1, TextView tvHour, TextView tvMinute, TextView tvSecond, TextView tvRule, RadioButton rbWechat, RadioButton rbAlipay, ImageView ivBg, ImageView ivLeave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linUse = linUse;
    this.llCountdown = llCountdown;
    this.tvDes = tvDes;
    this.tvUse1 = tvUse1;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvRule = tvRule;
    this.rbWechat = rbWechat;
    this.rbAlipay = rbAlipay;
    this.ivBg = ivBg;
    this.ivLeave = ivLeave;
  }

}
