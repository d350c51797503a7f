/*
 * Declares the view handles a video selection screen exposes through data binding: a prompt image,
 * scan status row, search box, tab strip, cancel and next labels, and a view pager. The subclass
 * passes every view in. The constructor forwards the first three arguments to ViewDataBinding and
 * then stores seven of the twelve views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.common.view.SearchView;

public abstract class VideoSelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPrompt;

  @NonNull
  public final LinearLayout layoutScanStatus;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager viewPager;

  /**
   * clTips, ivTipsLogo, tvLocal, tvTipsShareEnd and tvTipsTitle arrive with the rest but are not
   * stored, so no field exposes them.
   */
  protected VideoSelectFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTips, ImageView ivPrompt, ImageView ivTipsLogo,
      LinearLayout layoutScanStatus, SearchView searchView, TabLayout tabLayout, TextView tvCancel,
      TextView tvLocal, TextView tvNext, TextView tvTipsShareEnd, TextView tvTipsTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPrompt = ivPrompt;
    this.layoutScanStatus = layoutScanStatus;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
    this.viewPager = viewPager;
  }
}
