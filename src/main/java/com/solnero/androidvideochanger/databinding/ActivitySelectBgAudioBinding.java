/*
 * Wraps the background-audio picker layout with a view binding: a title bar bound through
 * BgAudioTitleBarBinding, a TabLayout and a ViewPager under a LinearLayout root. The inflate
 * methods create the view tree and delegate to bind. bind looks up each required child and builds
 * the holder only when all three are present.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.solnero.androidvideochanger.R;

public final class ActivitySelectBgAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BgAudioTitleBarBinding titleBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySelectBgAudioBinding(@NonNull LinearLayout rootView, @NonNull BgAudioTitleBarBinding titleBar, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBgAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBgAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true. Inflation still uses parent for layout parameters.
    View root = inflater.inflate(R.layout.activity_select_bg_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBgAudioBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so breaking out of the block leaves it naming the
    // first child that was not found. For example, it holds R.id.tab_layout when the title bar
    // exists but the tab layout does not.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      BgAudioTitleBarBinding binding_titleBar = BgAudioTitleBarBinding.bind(titleBar);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so passing a view of another type fails with
      // ClassCastException.
      return new ActivitySelectBgAudioBinding((LinearLayout) rootView, binding_titleBar, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
