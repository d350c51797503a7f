/*
 * Declares the views of the video-model screen as public final fields and offers the ways to
 * obtain a binding for it. Both inflate methods go through DataBindingUtil with
 * R.layout.fragment_video_model, which builds the concrete binding whose constructor fills these
 * fields. bind wraps a view tree that is already inflated.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_video_model.
 */
public abstract class FragmentVideoModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout networkErrorLayout;

  @NonNull
  public final TextView button;

  /**
   * Each field is set once here from the views the subclass found; _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected FragmentVideoModelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView vipIcon, MagicIndicator tabIndicator, ViewPager2 viewPager, ProgressBar progressBar, LinearLayout networkErrorLayout, TextView button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.vipIcon = vipIcon;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
    this.networkErrorLayout = networkErrorLayout;
    this.button = button;
  }

  @NonNull
  public static FragmentVideoModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the inflated view is added to it only when attachToRoot
    // is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video_model, root, attachToRoot);
  }

  @NonNull
  public static FragmentVideoModelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root gets no parent layout parameters and is not attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video_model, null, false);
  }

  public static FragmentVideoModelBinding bind(@NonNull View view) {
    // Binds an already inflated view tree; the generic return of DataBindingUtil.bind is cast to
    // this type.
    return DataBindingUtil.bind(view);
  }
}
