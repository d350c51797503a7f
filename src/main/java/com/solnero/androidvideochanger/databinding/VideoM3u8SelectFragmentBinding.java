/*
 * Declares the public view handles of a video selection screen that uses data binding: a loading
 * view, search box, tab strip, cancel label and view pager. A concrete subclass resolves those
 * views and passes them in. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and stores the five views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.common.view.SearchView;

public abstract class VideoM3u8SelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ViewPager viewPager;

  protected VideoM3u8SelectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingView, SearchView searchView, TabLayout tabLayout, TextView tvCancel,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.viewPager = viewPager;
  }
}
