/*
 * Gives typed access to twenty-one views of the fragment_library layout, among them a search row,
 * two tab frames with an indicator view, a radio group and a ViewPager. The concrete subclass
 * finds these views and passes them to the constructor in one fixed order, and the constructor
 * stores each in a public final field. Callers reach an instance through the inflate overloads or
 * bind and then use the fields directly; no variables or listeners are held.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.telrolin.frame.widget.ClearEditTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_library.
 */
public abstract class FragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslSearch;

  @NonNull
  public final ConstraintLayout ctlDeleteChoose;

  @NonNull
  public final FrameLayout flIndicatorContainer;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final FrameLayout flTypeOne;

  @NonNull
  public final TextView tvTypeOne;

  @NonNull
  public final FrameLayout flTypeTwo;

  @NonNull
  public final TextView tvTypeTwo;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgSort;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final RadioButton rbConvert;

  @NonNull
  public final RadioButton rbDraft;

  @NonNull
  public final ClearEditTextView searchEditText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View spaceStatusBar;

  @NonNull
  public final TextView tvDeleteCancel;

  @NonNull
  public final TextView tvDeleteSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are positional and several share a type, so a subclass that swaps two TextViews or
   * two FrameLayouts still compiles but wires the wrong views to these fields.
   */
  protected FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cslSearch, ConstraintLayout ctlDeleteChoose, FrameLayout flIndicatorContainer, View indicatorView, FrameLayout flTypeOne, TextView tvTypeOne, FrameLayout flTypeTwo, TextView tvTypeTwo, ImageView imgSearch, ImageView imgSort, ImageView ivVip, RadioGroup rgMenu, RadioButton rbConvert, RadioButton rbDraft, ClearEditTextView searchEditText, TextView tvCancel, View spaceStatusBar, TextView tvDeleteCancel, TextView tvDeleteSure, TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslSearch = cslSearch;
    this.ctlDeleteChoose = ctlDeleteChoose;
    this.flIndicatorContainer = flIndicatorContainer;
    this.indicatorView = indicatorView;
    this.flTypeOne = flTypeOne;
    this.tvTypeOne = tvTypeOne;
    this.flTypeTwo = flTypeTwo;
    this.tvTypeTwo = tvTypeTwo;
    this.imgSearch = imgSearch;
    this.imgSort = imgSort;
    this.ivVip = ivVip;
    this.rgMenu = rgMenu;
    this.rbConvert = rbConvert;
    this.rbDraft = rbDraft;
    this.searchEditText = searchEditText;
    this.tvCancel = tvCancel;
    this.spaceStatusBar = spaceStatusBar;
    this.tvDeleteCancel = tvDeleteCancel;
    this.tvDeleteSure = tvDeleteSure;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters for the returned root view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_library, root, attachToRoot);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is unattached.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_library, null, false);
  }

  public static FragmentLibraryBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from this layout; DataBindingUtil hands back
    // an existing binding rather than mapping the views again.
    return DataBindingUtil.bind(view);
  }
}
