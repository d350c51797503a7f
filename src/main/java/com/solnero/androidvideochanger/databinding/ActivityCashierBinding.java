/*
 * Declares an abstract data-binding base for a cashier screen. Its constructor receives the
 * inflated views, passes the binding component, root view and local field count to
 * ViewDataBinding, and keeps a subset of those views as public final fields that callers use to
 * reach them directly. A protected @Bindable CashierViewModel field holds the model, and a
 * subclass must implement setViewModel to take a new one.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Abstract because setViewModel has no body here; a concrete subclass supplies it and calls the
 * protected constructor with views of the listed types.
 */
public abstract class ActivityCashierBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerBottom;

  @NonNull
  public final Banner bannerTop;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Banner bannerCover;

  /**
   * A ConstraintLayout Layer helper, which applies rotation, scaling, translation and visibility
   * to a group of referenced views as one.
   */
  @NonNull
  public final Layer priceLayer;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RadioButton radioPayAli;

  @NonNull
  public final RadioButton radioPayWechat;

  @NonNull
  public final RelativeLayout relTopBanner;

  @NonNull
  public final RelativeLayout relBottomBanner;

  /**
   * Held beside the separate radioPay fields, so callers can work with the group as a whole or
   * with each button on its own.
   */
  @NonNull
  public final RadioGroup payRadioGroup;

  @NonNull
  public final SmoothScrollView vipScrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RadioButton radioPayThird;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvUserCommentBtn;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvCalDescri;

  @NonNull
  public final TextView tvDiscountHint;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvAliPay;

  @NonNull
  public final TextView tvSkuLabel;

  @NonNull
  public final TextView tvCloseBtn;

  @NonNull
  public final TextView tvSkuName;

  @NonNull
  public final TextView tvPayHint;

  @NonNull
  public final TextView tvVipBtn;

  @NonNull
  public final TextView tvUserBtn;

  @NonNull
  public final TextView tvCommentBtn;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayDesc;

  @NonNull
  public final RadioButton radioPayFourth;

  /**
   * Plain View references, so only View methods such as visibility, selection and click listeners
   * are available on them without a cast.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDivider3;

  @NonNull
  public final View viewDivider4;

  @NonNull
  public final View viewDivider5;

  @Bindable
  protected CashierViewModel viewModel;

  /**
   * Argument order must match the subclass call exactly. Many parameters share a type (TextView,
   * ImageView, View, ConstraintLayout), so swapping two of them compiles but stores the wrong
   * view.
   */
  protected ActivityCashierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Banner bannerBottom, Banner bannerTop,
      ConstraintLayout constraintLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      ConstraintLayout rootLayout, CoordinatorLayout coordinatorLayout, ImageView firstImageView,
      ImageView secondImageView, ImageView thirdImageView, Banner bannerCover,
      ImageView fourthImageView, ImageView fifthImageView, Layer priceLayer,
      ConstraintLayout labelLayout, ConstraintLayout mainLayout, ConstraintLayout bottomLayout,
      RadioButton radioPayAli, RadioButton radioPayWechat, RelativeLayout relTopBanner,
      RelativeLayout relBottomBanner, RadioGroup payRadioGroup, SmoothScrollView vipScrollView,
      Toolbar toolbar, RadioButton radioPayThird, LinearLayout linearLayout, TextView tvBack,
      TextView firstTextView, TextView secondTextView, TextView thirdTextView,
      TextView fourthTextView, TextView tvUserCommentBtn, TextView tvTimeLabel,
      TextView tvCalDescri, TextView tvDiscountHint, TextView fifthTextView,
      TextView sixthTextView, TextView tvRecommend, TextView tvAliPay, TextView tvSkuLabel,
      TextView tvCloseBtn, TextView seventhTextView, TextView tvSkuName, TextView tvPayHint,
      TextView tvVipBtn, TextView tvUserBtn, TextView tvCommentBtn, TextView tvRule,
      TextView tvPayPrice, TextView tvPayDesc, RadioButton radioPayFourth, View viewDivider1,
      View viewDivider2, View viewDivider3, View viewDivider4, View viewDivider5,
      TextView eighthTextView, TextView ninthTextView, TextView tenthTextView) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields, so it must cover every
    // observable slot the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored exactly as passed. No assignment reads another field, so their order
    // does not matter.
    this.bannerBottom = bannerBottom;
    this.bannerTop = bannerTop;
    this.rootLayout = rootLayout;
    this.bannerCover = bannerCover;
    this.priceLayer = priceLayer;
    this.labelLayout = labelLayout;
    this.mainLayout = mainLayout;
    this.bottomLayout = bottomLayout;
    this.radioPayAli = radioPayAli;
    this.radioPayWechat = radioPayWechat;
    this.relTopBanner = relTopBanner;
    this.relBottomBanner = relBottomBanner;
    this.payRadioGroup = payRadioGroup;
    this.vipScrollView = vipScrollView;
    this.toolbar = toolbar;
    this.radioPayThird = radioPayThird;
    this.tvBack = tvBack;
    this.tvUserCommentBtn = tvUserCommentBtn;
    this.tvTimeLabel = tvTimeLabel;
    this.tvCalDescri = tvCalDescri;
    this.tvDiscountHint = tvDiscountHint;
    this.tvRecommend = tvRecommend;
    this.tvAliPay = tvAliPay;
    this.tvSkuLabel = tvSkuLabel;
    this.tvCloseBtn = tvCloseBtn;
    this.tvSkuName = tvSkuName;
    this.tvPayHint = tvPayHint;
    this.tvVipBtn = tvVipBtn;
    this.tvUserBtn = tvUserBtn;
    this.tvCommentBtn = tvCommentBtn;
    this.tvRule = tvRule;
    this.tvPayPrice = tvPayPrice;
    this.tvPayDesc = tvPayDesc;
    this.radioPayFourth = radioPayFourth;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    this.viewDivider4 = viewDivider4;
    this.viewDivider5 = viewDivider5;
  }

  /**
   * Takes a nullable model; the subclass decides how storing it leads to a rebind.
   */
  public abstract void setViewModel(@Nullable CashierViewModel viewModel);
}
