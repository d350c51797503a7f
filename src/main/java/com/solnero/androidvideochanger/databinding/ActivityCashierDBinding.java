/*
 * Declares the typed view references and the bindable view model for a cashier screen layout, as
 * an abstract ViewDataBinding that a concrete binding extends. The subclass passes every mapped
 * view to the constructor in a fixed positional order and later sets viewModel. This class keeps a
 * subset of those views as public non-null fields, several under names that differ from their
 * parameters, and leaves rebinding and observation to ViewDataBinding.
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

public abstract class ActivityCashierDBinding extends ViewDataBinding {
  /**
   * Filled from the constructor's constraintLayout parameter, not from a parameter with the same
   * name.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Layer layerVip;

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

  @NonNull
  public final RadioButton rbPlanThree;

  /**
   * tvBadgeA to tvBadgeI are filled, in order, from tvPlanATitle, tvPlanATitle2, tvPlanBTitle,
   * tvPlanBTitle2, tvPlanDTitle, tvPlanDTitle2, tvPlanETitle, tvPlanFTitle and tvPlanGTitle. To
   * match a field to a layout view, look up the parameter name, not the field name.
   */
  @NonNull
  public final TextView tvBadgeA;

  @NonNull
  public final TextView tvBadgeB;

  @NonNull
  public final TextView tvBadgeC;

  @NonNull
  public final TextView tvBadgeD;

  @NonNull
  public final TextView tvBadgeE;

  @NonNull
  public final TextView tvBadgeF;

  @NonNull
  public final TextView tvBadgeG;

  @NonNull
  public final TextView tvForeverPrice;

  @NonNull
  public final TextView tvBadgeH;

  @NonNull
  public final TextView tvMonthPrice;

  @NonNull
  public final TextView tvBadgeI;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final RadioButton rbPlanFour;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View layoutOptionC;

  @NonNull
  public final View layoutOptionD;

  @NonNull
  public final View layoutOptionE;

  @Bindable
  protected CashierViewModel viewModel;

  /**
   * Arguments are positional, and many share a type, so swapping two TextView or View arguments
   * still compiles but binds the wrong view. _localFieldCount is the number of observation slots
   * the subclass reserves, and it is handed straight to ViewDataBinding.
   */
  protected ActivityCashierDBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout clS, CollapsingToolbarLayout collapseLayout,
      ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout,
      ImageView imgRedbao, ImageView imgRedbao2, ImageView imgRedbao3, Banner ivBanner,
      ImageView ivUserComment, ImageView ivVipPrivileges, Layer layerVip,
      ConstraintLayout layoutFirstPlan, ConstraintLayout layoutSecondPlan,
      ConstraintLayout layoutThirdPlan, RadioButton rbPlanOne, RadioButton rbPlanTwo,
      RadioGroup rgToggle, SmoothScrollView svVipPrivilege, Toolbar toolbar, RadioButton rbPlanThree,
      LinearLayout tvAliPay2, TextView tvDian1, TextView tvDian2, TextView tvDiscount100,
      TextView tvPlanATitle, TextView tvPlanATitle2, TextView tvPlanBTitle, TextView tvPlanBTitle2,
      TextView tvHour, TextView tvMinute, TextView tvPlanDTitle, TextView tvPay,
      TextView tvPlanDTitle2, TextView tvRule, TextView tvSecond, TextView tvUserCommentTitle,
      TextView tvPlanETitle, TextView tvForeverPrice, TextView tvPlanFTitle, TextView tvMonthPrice,
      TextView tvPlanGTitle, TextView tvYearPrice, RadioButton rbPlanFour, View viewDivider1,
      View viewDivder2, View layoutOptionC, View layoutOptionD, View layoutOptionE,
      TextView xinren, TextView xinren2, TextView xinren3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = constraintLayout;
    this.layerVip = layerVip;
    this.layoutFirstPlan = layoutFirstPlan;
    this.layoutSecondPlan = layoutSecondPlan;
    this.layoutThirdPlan = layoutThirdPlan;
    this.rbPlanOne = rbPlanOne;
    this.rbPlanTwo = rbPlanTwo;
    this.rbPlanThree = rbPlanThree;
    this.tvBadgeA = tvPlanATitle;
    this.tvBadgeB = tvPlanATitle2;
    this.tvBadgeC = tvPlanBTitle;
    this.tvBadgeD = tvPlanBTitle2;
    this.tvBadgeE = tvPlanDTitle;
    this.tvBadgeF = tvPlanDTitle2;
    this.tvBadgeG = tvPlanETitle;
    this.tvForeverPrice = tvForeverPrice;
    this.tvBadgeH = tvPlanFTitle;
    this.tvMonthPrice = tvMonthPrice;
    this.tvBadgeI = tvPlanGTitle;
    this.tvYearPrice = tvYearPrice;
    this.rbPlanFour = rbPlanFour;
    this.viewDivider1 = viewDivider1;
    // viewDivider2 is taken from the parameter named viewDivder2.
    this.viewDivider2 = viewDivder2;
    this.layoutOptionC = layoutOptionC;
    this.layoutOptionD = layoutOptionD;
    this.layoutOptionE = layoutOptionE;
  }
}
