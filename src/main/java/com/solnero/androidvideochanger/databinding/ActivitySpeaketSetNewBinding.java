/*
 * Binds the speaker settings layout: a LinearLayout root holding a tab strip, an included title
 * bar and a pager. inflate builds the view tree and passes its root to bind. bind looks up each
 * child by ID and hands the title bar view to its own binding class. It returns the holder, or
 * throws NullPointerException with the resource name of the first child it could not find.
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

public final class ActivitySpeaketSetNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The included title bar is exposed through its own binding, not as a bare view.
   */
  @NonNull
  public final LayoutAudioTitleBarBinding titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySpeaketSetNewBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull LayoutAudioTitleBarBinding titleBar,
      @NonNull ViewPager viewPager) {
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
  public static ActivitySpeaketSetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeaketSetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view equal to the inflated root; attaching is done
    // separately so bind always receives that root and not the parent. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_speaket_set_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeaketSetNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.tab_layout;
      // Children are checked in the fixed order tabs, title bar, pager; a layout missing several
      // of them reports only the first in this order.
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
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException when the root element is not a LinearLayout, after every child
      // lookup has succeeded.
      return new ActivitySpeaketSetNewBinding((LinearLayout) rootView, tabLayout, binding_titleBar,
          viewPager);
    }
    // Example: a layout without view_pager leaves id at R.id.view_pager, so the message ends with
    // that ID's full resource name, package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
