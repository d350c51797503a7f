package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_mine2: the user row and the entries of the Mine tab, known by id; nothing
 * sets a variable on it.
 */
public abstract class FragmentMine2Binding extends ViewDataBinding {
  @NonNull
  public final TextView mineUser;

  @NonNull
  public final TextView mineVip;

  @NonNull
  public final TextView mineCustomerService;

  @NonNull
  public final TextView mineSuggestion;

  @NonNull
  public final TextView mineAboutUs;

  @NonNull
  public final TextView mineSetting;


  protected FragmentMine2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView mineUser, TextView mineVip, TextView mineCustomerService, TextView mineSuggestion, TextView mineAboutUs, TextView mineSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mineUser = mineUser;
    this.mineVip = mineVip;
    this.mineCustomerService = mineCustomerService;
    this.mineSuggestion = mineSuggestion;
    this.mineAboutUs = mineAboutUs;
    this.mineSetting = mineSetting;
  }
}
