/*
 * Typed access to the fragment_home_parent layout: a bottom RadioGroup menu with five buttons, a
 * fragment container, a discount overlay and a customer-service row. A single bindable listener,
 * mClick, is set through the abstract setClick and read by getClick. The concrete binding applies
 * it to the two discount images, the close icon and the llToCs row. Instances come from the static
 * inflate and bind methods.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_home_parent.
 */
public abstract class FragmentHomeParentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout csLayout;

  @NonNull
  public final FrameLayout homeDiscount;

  @NonNull
  public final RadioGroup menuGroup;

  @NonNull
  public final RadioButton menuHome;

  @NonNull
  public final RadioButton menuLibrary;

  @NonNull
  public final RadioButton menuTool;

  @NonNull
  public final RadioButton menuBookModel;

  @NonNull
  public final RadioButton menuMine;

  @NonNull
  public final View menuHeight;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * This field and the three after it are the ones given mClick by the concrete binding. The menu
   * buttons and group above get no listener from it.
   */
  @NonNull
  public final ImageView imgHomeDiscountClose;

  @NonNull
  public final ImageView imgHomeDiscount;

  @NonNull
  public final ImageView ivCloseCs;

  @NonNull
  public final LinearLayout llToCs;

  /**
   * Last value passed to setClick, possibly null; it is stored here before it reaches any view.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Parameter order must follow the subclass's slot casts: slots 5 to 14, then 1 to 4.
   */
  protected FragmentHomeParentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout csLayout, FrameLayout homeDiscount, RadioGroup menuGroup, RadioButton menuHome, RadioButton menuLibrary, RadioButton menuTool, RadioButton menuBookModel, RadioButton menuMine, View menuHeight, FrameLayout flFragmentContainer, ImageView imgHomeDiscountClose, ImageView imgHomeDiscount, ImageView ivCloseCs, LinearLayout llToCs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csLayout = csLayout;
    this.homeDiscount = homeDiscount;
    this.menuGroup = menuGroup;
    this.menuHome = menuHome;
    this.menuLibrary = menuLibrary;
    this.menuTool = menuTool;
    this.menuBookModel = menuBookModel;
    this.menuMine = menuMine;
    this.menuHeight = menuHeight;
    this.flFragmentContainer = flFragmentContainer;
    this.imgHomeDiscountClose = imgHomeDiscountClose;
    this.imgHomeDiscount = imgHomeDiscount;
    this.ivCloseCs = ivCloseCs;
    this.llToCs = llToCs;
  }

  @NonNull
  public static FragmentHomeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_home_parent, root, attachToRoot);
  }

  @NonNull
  public static FragmentHomeParentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_home_parent, null, false);
  }

  public static FragmentHomeParentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Implementations store the listener and schedule a rebind; the views get it only when bindings
   * execute.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  /**
   * Returns the stored value whether or not it has been applied yet.
   */
  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }
}
