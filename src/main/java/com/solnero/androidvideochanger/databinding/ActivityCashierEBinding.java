/*
 * Declares the abstract binding type for a cashier layout variant and exposes its plan panels,
 * radio buttons, price and label texts, dividers and plan views as public final fields. The
 * constructor receives every view in the layout but stores only the subset declared here. The
 * subclass then refers to these fields instead of looking the views up. A bindable
 * CashierViewModel field holds the view model that bindings read from.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel;
import com.telrolin.frame.widget.SmoothScrollView;
import com.youth.banner.Banner;

/**
 * Subclasses supply the views from their own inflation and fill the view-model field; this type
 * keeps the references and the bindable state.
 */
public abstract class ActivityCashierEBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Layer layer;

  @NonNull
  public final ConstraintLayout layoutFirstPlan;

  @NonNull
  public final ConstraintLayout layoutSecondPlan;

  @NonNull
  public final ConstraintLayout layoutThirdPlan;

  @NonNull
  public final RadioButton rbPlanOne;

  @NonNull
  public final RadioButton rbPlanTwo;

  /**
   * The naming of plan buttons is not ordinal: rbPlanForever, rbPlanMonthly, rbPlanOne and
   * rbPlanTwo are separate buttons, each with its own constructor argument.
   */
  @NonNull
  public final RadioButton rbPlanForever;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvFirstTitle1;

  @NonNull
  public final TextView tvYearLabel;

  @NonNull
  public final TextView tvMonthLabel;

  @NonNull
  public final TextView tvYearHint;

  @NonNull
  public final TextView tvPayHint;

  @NonNull
  public final TextView tvForeverTitle;

  @NonNull
  public final TextView tvForeverPrice;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvYearTitle;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final RadioButton rbPlanMonthly;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View viewPlanYearly;

  @NonNull
  public final View viewPlanMonthly;

  @NonNull
  public final View viewPlanLifetime;

  /**
   * Stays null until a subclass assigns it, so code that reads it must allow for null.
   */
  @Bindable
  protected CashierViewModel mViewModel;

  /**
   * Views such as appBarLayout, toolbar, the banner and the countdown texts are accepted here but
   * not kept as fields, so they can be reached only through the view tree.
   */
  protected ActivityCashierEBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout clEnjoy,
      CollapsingToolbarLayout collapseLayout, ConstraintLayout container,
      CoordinatorLayout coordinatorLayout, ImageView imgRedbao, ImageView imgRedbao2,
      ImageView imgRedbao3, Banner ivBanner, ImageView ivCode, ImageView ivVipPrivileges,
      Layer layer, ConstraintLayout layoutFirstPlan, ConstraintLayout layoutSecondPlan,
      ConstraintLayout layoutThirdPlan, RadioButton rbPlanOne, RadioButton rbPlanTwo,
      RadioGroup rgToggle, SmoothScrollView scrollView, Toolbar toolbar,
      RadioButton rbPlanForever, LinearLayout llAlipay, TextView tvDian1, TextView tvDian2,
      TextView tvDiscount100, TextView tvFirstTitle, TextView tvFirstTitle1, TextView tvYearLabel,
      TextView tvMonthLabel, TextView tvHour, TextView tvMinute, TextView tvYearHint,
      TextView tvPay, TextView tvPayHint, TextView tvRule, TextView tvSecond,
      TextView tvUserCommentTitle, TextView tvForeverTitle, TextView tvForeverPrice,
      TextView tvMonthTitle, TextView tvMonthlyPrice, TextView tvYearTitle, TextView tvYearPrice,
      RadioButton rbPlanMonthly, View dividerOne, View dividerTwo, View viewPlanYearly,
      View viewPlanMonthly, View viewPlanLifetime, TextView tvNewBie, TextView tvNewBie2,
      TextView tvNewBie3) {
    // The local field count passed up tells the base class how many observable fields the subclass
    // will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layer = layer;
    this.layoutFirstPlan = layoutFirstPlan;
    this.layoutSecondPlan = layoutSecondPlan;
    this.layoutThirdPlan = layoutThirdPlan;
    this.rbPlanOne = rbPlanOne;
    this.rbPlanTwo = rbPlanTwo;
    this.rbPlanForever = rbPlanForever;
    this.tvFirstTitle = tvFirstTitle;
    this.tvFirstTitle1 = tvFirstTitle1;
    this.tvYearLabel = tvYearLabel;
    this.tvMonthLabel = tvMonthLabel;
    this.tvYearHint = tvYearHint;
    this.tvPayHint = tvPayHint;
    this.tvForeverTitle = tvForeverTitle;
    this.tvForeverPrice = tvForeverPrice;
    this.tvMonthTitle = tvMonthTitle;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvYearTitle = tvYearTitle;
    this.tvYearPrice = tvYearPrice;
    this.rbPlanMonthly = rbPlanMonthly;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.viewPlanYearly = viewPlanYearly;
    this.viewPlanMonthly = viewPlanMonthly;
    this.viewPlanLifetime = viewPlanLifetime;
  }
}
