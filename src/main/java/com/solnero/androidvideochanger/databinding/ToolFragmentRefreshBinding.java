/*
 * Checks the tool fragment layout by looking up twenty-two required children by id: seven
 * ConstraintLayout groups, five ImageFilterViews, a CarouselBanner, a LottieAnimationView, an
 * ObservableScrollView, a RecyclerView and six TextViews. Only bind is offered, so the caller
 * inflates the layout and passes its root in. bind finishes every lookup before calling the
 * private constructor, and the constructor keeps just the root. The children are therefore checked
 * for presence and type but not kept as fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.view.ObservableScrollView;
import com.solnero.common.view.CarouselBanner;

public final class ToolFragmentRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Takes all twenty-two children because bind has already shown each one to be non-null, yet only
   * rootView is assigned; the other arguments are dropped once the constructor returns.
   */
  private ToolFragmentRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBanner, @NonNull ConstraintLayout clTool,
      @NonNull ConstraintLayout ctlAudioDo, @NonNull ConstraintLayout ctlHot,
      @NonNull ConstraintLayout ctlTitle, @NonNull ConstraintLayout ctlVideoDo,
      @NonNull ConstraintLayout ctlVideoGood, @NonNull ImageFilterView ifvAudioDo,
      @NonNull ImageFilterView ifvCustomer, @NonNull ImageFilterView ifvHot,
      @NonNull ImageFilterView ifvVideoDo, @NonNull ImageFilterView ifvVideoGood,
      @NonNull CarouselBanner ivBanner, @NonNull LottieAnimationView ivVip,
      @NonNull ObservableScrollView observableScrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAudioDo, @NonNull TextView tvHot, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoDo, @NonNull TextView tvVideoGood, @NonNull TextView tvZanwei) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any View, but the root cast and every child lookup below assume it is the inflated
   * tool fragment layout.
   */
  @NonNull
  public static ToolFragmentRefreshBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in the order written, and id is overwritten before each one, so a break reports
    // the earliest missing child; with ifv_hot and tv_title both absent, the message names
    // ifv_hot.
    missingId: {
      id = R.id.cl_banner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.cl_tool;
      ConstraintLayout clTool = ViewBindings.findChildViewById(rootView, id);
      if (clTool == null) {
        break missingId;
      }

      id = R.id.ctl_audio_do;
      ConstraintLayout ctlAudioDo = ViewBindings.findChildViewById(rootView, id);
      if (ctlAudioDo == null) {
        break missingId;
      }

      id = R.id.ctl_hot;
      ConstraintLayout ctlHot = ViewBindings.findChildViewById(rootView, id);
      if (ctlHot == null) {
        break missingId;
      }

      id = R.id.ctl_title;
      ConstraintLayout ctlTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctlTitle == null) {
        break missingId;
      }

      id = R.id.ctl_video_do;
      ConstraintLayout ctlVideoDo = ViewBindings.findChildViewById(rootView, id);
      if (ctlVideoDo == null) {
        break missingId;
      }

      id = R.id.ctl_video_good;
      ConstraintLayout ctlVideoGood = ViewBindings.findChildViewById(rootView, id);
      if (ctlVideoGood == null) {
        break missingId;
      }

      id = R.id.ifv_audio_do;
      ImageFilterView ifvAudioDo = ViewBindings.findChildViewById(rootView, id);
      if (ifvAudioDo == null) {
        break missingId;
      }

      id = R.id.ifv_customer;
      ImageFilterView ifvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ifvCustomer == null) {
        break missingId;
      }

      id = R.id.ifv_hot;
      ImageFilterView ifvHot = ViewBindings.findChildViewById(rootView, id);
      if (ifvHot == null) {
        break missingId;
      }

      id = R.id.ifv_video_do;
      ImageFilterView ifvVideoDo = ViewBindings.findChildViewById(rootView, id);
      if (ifvVideoDo == null) {
        break missingId;
      }

      id = R.id.ifv_video_good;
      ImageFilterView ifvVideoGood = ViewBindings.findChildViewById(rootView, id);
      if (ifvVideoGood == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      // findChildViewById is generic, so the declared variable type sets the cast: a view with id
      // iv_banner that is not a CarouselBanner fails here with ClassCastException rather than
      // reaching the null check.
      CarouselBanner ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      LottieAnimationView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.observableScrollView;
      ObservableScrollView observableScrollView = ViewBindings.findChildViewById(rootView, id);
      if (observableScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_audio_do;
      TextView tvAudioDo = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDo == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_do;
      TextView tvVideoDo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDo == null) {
        break missingId;
      }

      id = R.id.tv_video_good;
      TextView tvVideoGood = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoGood == null) {
        break missingId;
      }

      // tv_zanwei is the last check, so the constructor call below is reached only after all
      // twenty-two lookups have succeeded.
      id = R.id.tv_zanwei;
      TextView tvZanwei = ViewBindings.findChildViewById(rootView, id);
      if (tvZanwei == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; the children are passed in
      // the same order as the lookups above.
      return new ToolFragmentRefreshBinding((ConstraintLayout) rootView, clBanner, clTool,
          ctlAudioDo, ctlHot, ctlTitle, ctlVideoDo, ctlVideoGood, ifvAudioDo, ifvCustomer, ifvHot,
          ifvVideoDo, ifvVideoGood, ivBanner, ivVip, observableScrollView, recyclerView, tvAudioDo,
          tvHot, tvTitle, tvVideoDo, tvVideoGood, tvZanwei);
    }
    // Reached only through a break, with id naming the first absent child; getResourceName turns
    // it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
