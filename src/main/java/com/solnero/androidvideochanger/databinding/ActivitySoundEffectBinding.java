/*
 * Holds typed references to a tab strip, an included title bar and a pager from the sound effect
 * layout, so callers reach them without repeated lookups. Both inflate overloads route into bind.
 * bind resolves each child by ID and wraps the title bar view in its own binding. It builds the
 * holder only when all three views are found; otherwise it throws, naming the first missing ID.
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

public final class ActivitySoundEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as the included layout's binding rather than a raw view, so the title bar's own children
   * are reached through that object.
   */
  @NonNull
  public final LayoutAudioTitleBarBinding titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySoundEffectBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull LayoutAudioTitleBarBinding titleBar, @NonNull ViewPager viewPager) {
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

  /**
   * Returns a holder whose root has no parent; the caller attaches it, for example through
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivitySoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root instead of
    // the parent, while still letting the root take layout params from a non-null parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_sound_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundEffectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.tab_layout;
      // Lookups run in the order tab_layout, title_bar, view_pager, so when both the tabs and the
      // pager are missing the error names tab_layout.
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it runs
      // only after all three children have been found.
      return new ActivitySoundEffectBinding((LinearLayout) rootView, tabLayout, binding_titleBar,
          viewPager);
    }
    // getResourceName turns the int ID into a full name of the form package:id/title_bar, which
    // the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
