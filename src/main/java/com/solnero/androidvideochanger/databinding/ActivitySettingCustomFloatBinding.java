/*
 * Holds typed references to the custom-float settings screen: a choose icon, a back area, a
 * default logo and default row, use and delete buttons, a selection label, a list and a label
 * named tvCust. It has no bindable variables, so a subclass only fills the fields once.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySettingCustomFloatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ImageView ivLogoDefault;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCust;

  @NonNull
  public final LinearLayout llDefault;

  /**
   * Arguments arrive in the order of the subclass's binding slots 1 to 9.
   */
  protected ActivitySettingCustomFloatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivChoose, LinearLayout llBack, ImageView ivLogoDefault, TextView btnUse, TextView btnDelete, TextView tvSelect, RecyclerView recyclerView, TextView tvCust, LinearLayout llDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChoose = ivChoose;
    this.llBack = llBack;
    this.ivLogoDefault = ivLogoDefault;
    this.btnUse = btnUse;
    this.btnDelete = btnDelete;
    this.tvSelect = tvSelect;
    this.recyclerView = recyclerView;
    this.tvCust = tvCust;
    this.llDefault = llDefault;
  }

}
