/*
 * Binds the text material layout, whose LinearLayout root holds a tab strip, an included title bar
 * and a NoAnimationViewPager. inflate creates the views and delegates to bind. bind finds each
 * child by ID in a fixed order and wraps the title bar in its own binding. It either returns the
 * filled holder or throws, naming the first ID it could not resolve.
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

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.view.NoAnimationViewPager;

public final class ActivityTextMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LayoutAudioTitleBarBinding titleBar;

  /**
   * Typed as the project's own pager subclass; a view with this ID of another class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NoAnimationViewPager viewPager;

  private ActivityTextMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull LayoutAudioTitleBarBinding titleBar,
      @NonNull NoAnimationViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached from any parent, for use with setContentView or a later addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root rather than the parent, and a
    // non-null parent still supplies layout params. When attachToParent is true, parent must not
    // be null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_text_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextMaterialBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.tab_layout;
      // Search order is tab_layout, then title_bar, then view_pager, which decides which ID the
      // error reports when more than one is absent.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutAudioTitleBarBinding binding_titleBar = LayoutAudioTitleBarBinding.bind(titleBar);

      id = R.id.view_pager;
      // findChildViewById is generic, so the cast to NoAnimationViewPager happens at this
      // assignment; a plain ViewPager with the same ID throws here instead of returning null.
      NoAnimationViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs last, after all child lookups.
      return new ActivityTextMaterialBinding((LinearLayout) rootView, tabLayout, binding_titleBar,
          viewPager);
    }
    // getResourceName yields a name of the form package:id/tab_layout, so the exception identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
