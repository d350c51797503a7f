/*
 * Declares typed view fields for the book-model layout: a VIP icon, an action button, a customer
 * image, a loading progress bar, a MagicIndicator tab strip and a ViewPager2. The inflate and bind
 * factories go through DataBindingUtil, which returns the concrete binding for this layout. That
 * subclass passes the views it found to the protected constructor. No variables are declared, so
 * callers only read the public fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_book_model.
 */
public abstract class FragmentBookModelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final View actionButton;

  @NonNull
  public final ImageView customerImage;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the concrete subclass passes 0 because it
   * observes no fields.
   */
  protected FragmentBookModelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView vipIcon, View actionButton, ImageView customerImage, ProgressBar loadingProgress, MagicIndicator tabIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipIcon = vipIcon;
    this.actionButton = actionButton;
    this.customerImage = customerImage;
    this.loadingProgress = loadingProgress;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentBookModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the inflated view is not added to root, but root still supplies
    // the parent used to resolve the layout's root layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_book_model, root, attachToRoot);
  }

  @NonNull
  public static FragmentBookModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout parameters are not applied until the caller adds
    // the view somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_book_model, null, false);
  }

  public static FragmentBookModelBinding bind(@NonNull View view) {
    // The view must be the root of a view inflated from this layout; DataBindingUtil returns the
    // binding already attached to it, or creates one.
    return DataBindingUtil.bind(view);
  }
}
