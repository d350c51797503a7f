/*
 * Declares typed view fields and a CashierViewModel slot for a data-binding layout, extending
 * ViewDataBinding, which handles expression evaluation and observer tracking. The class is
 * abstract. Its protected constructor only stores the views passed to it and forwards the three
 * base arguments to ViewDataBinding. setViewModel must be implemented by a concrete subclass,
 * which is where mViewModel is assigned and rebinding is arranged.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel;
import com.telrolin.frame.widget.SmoothScrollView;
import com.renvonex.marketing.widget.CornerLabelBubbleLayout;
import com.renvonex.marketing.widget.PriceGranularityAnimationView;
import com.renvonex.marketing.widget.RollerTextView;
import com.youth.banner.Banner;

public abstract class ActivityCashierBBinding extends ViewDataBinding {
  @NonNull
  public final Banner mainBanner;

  @NonNull
  public final Banner secondBanner;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final Banner adBanner;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final SmoothScrollView scrollView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final PriceGranularityAnimationView priceAnimationView;

  @NonNull
  public final AppCompatImageView helpImage;

  @NonNull
  public final CornerLabelBubbleLayout bubbleLayout;

  @NonNull
  public final TextView payText;

  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  /**
   * The six divider fields are typed only as View, so code using them gets general View methods
   * such as setVisibility and nothing more specific.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final AppCompatTextView confirmText;

  @Bindable
  protected CashierViewModel mViewModel;

  /**
   * Takes one view per id plus the three base arguments. appBarLayout, collapsingLayout,
   * coordinatorLayout, moreImage, menuImage, statusLayout, priceLayout, originalPriceText and
   * rollerText get no field, so they can't be reached through this class.
   */
  protected ActivityCashierBBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Banner mainBanner, Banner secondBanner,
      LinearLayoutCompat filterLayout, CollapsingToolbarLayout collapsingLayout,
      ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView priceText,
      AppCompatImageView backImage, AppCompatTextView moreText, AppCompatImageView moreImage,
      Banner adBanner, AppCompatImageView shareImage, AppCompatImageView menuImage,
      ConstraintLayout statusLayout, RelativeLayout headerLayout, RelativeLayout footerLayout,
      SmoothScrollView scrollView, AppCompatImageView closeImage, FrameLayout containerLayout,
      Toolbar toolbar, LinearLayoutCompat toolbarLayout, LinearLayout priceLayout,
      TextView totalText, AppCompatTextView originalPriceText,
      PriceGranularityAnimationView priceAnimationView, AppCompatImageView helpImage,
      CornerLabelBubbleLayout bubbleLayout, RollerTextView rollerText, TextView payText,
      AppCompatTextView discountText, LinearLayoutCompat bottomLayout, View firstDivider,
      View secondDivider, View thirdDivider, View fourthDivider, View fifthDivider,
      View sixthDivider, AppCompatTextView confirmText) {
    // super must run first; the base class keeps _root as the binding's root and uses
    // _localFieldCount to size the observer slots it keeps for observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBanner = mainBanner;
    this.secondBanner = secondBanner;
    this.filterLayout = filterLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.backImage = backImage;
    this.moreText = moreText;
    this.adBanner = adBanner;
    this.shareImage = shareImage;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.closeImage = closeImage;
    this.containerLayout = containerLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.totalText = totalText;
    this.priceAnimationView = priceAnimationView;
    this.helpImage = helpImage;
    this.bubbleLayout = bubbleLayout;
    this.payText = payText;
    this.discountText = discountText;
    this.bottomLayout = bottomLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.confirmText = confirmText;
  }

  public abstract void setViewModel(@Nullable CashierViewModel viewModel);
}
