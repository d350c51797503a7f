/*
 * View binding for the import-audio screen, in the plain ViewBinding style with no variables or
 * dirty flags. inflate builds the layout and hands the root to bind. bind looks up twenty-three
 * child views by id in a fixed order. It either constructs the binding or throws, naming the first
 * id it could not find. Seventeen of those views are kept as public fields. The other six are
 * looked up only to confirm they exist and are not stored.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.view.SearchView;

public final class ActivityImportAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final TextView btnTitleBarRight1;

  @NonNull
  public final RelativeLayout btnTitleBarRight2;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final ImageView divide;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final ImageView ivTitleBarRight1;

  @NonNull
  public final LinearLayout layoutScanStatus;

  @NonNull
  public final RelativeLayout rlMultipleImport;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView tvMultipleImport;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTipsShare;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityImportAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull TextView btnTitleBarRight1,
      @NonNull RelativeLayout btnTitleBarRight2, @NonNull ConstraintLayout clSearch,
      @NonNull ConstraintLayout clTips, @NonNull ImageView divide, @NonNull FrameLayout flBottom,
      @NonNull ImageView ivBtnTitleBarBack, @NonNull ImageView ivTitleBarRight1,
      @NonNull ImageView ivTitleBarRight2, @NonNull LinearLayout layoutScanStatus,
      @NonNull RelativeLayout layoutTitleBar, @NonNull LinearLayout linLayout,
      @NonNull RelativeLayout rlMultipleImport, @NonNull SearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull TextView titleBarText,
      @NonNull TextView tvMultipleImport, @NonNull TextView tvSelect, @NonNull TextView tvTips,
      @NonNull TextView tvTipsShare, @NonNull TextView tvTipsTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight1 = btnTitleBarRight1;
    this.btnTitleBarRight2 = btnTitleBarRight2;
    this.clSearch = clSearch;
    this.clTips = clTips;
    this.divide = divide;
    this.flBottom = flBottom;
    this.ivTitleBarRight1 = ivTitleBarRight1;
    this.layoutScanStatus = layoutScanStatus;
    this.rlMultipleImport = rlMultipleImport;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.titleBarText = titleBarText;
    this.tvMultipleImport = tvMultipleImport;
    this.tvSelect = tvSelect;
    this.tvTipsShare = tvTipsShare;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ActivityImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving the caller to decide where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent. Attaching, when requested, is done by hand below.
    View root = inflater.inflate(R.layout.activity_import_audio, parent, false);
    // A true flag with a null parent would throw at addView, so callers passing true must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportAudioBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it still holds the last id tried when a lookup
    // breaks out.
    int id;
    // Each lookup either continues or breaks to the throw below, so reaching the return means all
    // 23 views were found.
    missingId: {
      id = R.id.btn_title_bar_back;
      // findChildViewById returns null when no view under rootView has the id. The target type
      // comes from the assignment, so a view of another type with this id fails with
      // ClassCastException.
      RelativeLayout btnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right1;
      TextView btnTitleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right2;
      RelativeLayout btnTitleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarRight2 == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.divide;
      ImageView divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      // Looked up only to confirm it exists; the constructor receives it, but no field keeps it.
      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right1;
      ImageView ivTitleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right2;
      ImageView ivTitleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarRight2 == null) {
        break missingId;
      }

      id = R.id.layout_scan_status;
      LinearLayout layoutScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanStatus == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.rl_multiple_import;
      RelativeLayout rlMultipleImport = ViewBindings.findChildViewById(rootView, id);
      if (rlMultipleImport == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_multiple_import;
      TextView tvMultipleImport = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleImport == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_share;
      TextView tvTipsShare = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsShare == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type passes every id
      // check and then fails here with ClassCastException.
      return new ActivityImportAudioBinding((ConstraintLayout) rootView, btnTitleBarBack,
          btnTitleBarRight1, btnTitleBarRight2, clSearch, clTips, divide, flBottom,
          ivBtnTitleBarBack, ivTitleBarRight1, ivTitleBarRight2, layoutScanStatus, layoutTitleBar,
          linLayout, rlMultipleImport, searchView, tabLayout, titleBarText, tvMultipleImport,
          tvSelect, tvTips, tvTipsShare, tvTipsTitle, viewPager);
    }
    // Turns the numeric id into its resource name, for example
    // com.solnero.androidvideochanger:id/tab_layout, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first null, so only the earliest missing view in the order above is
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
