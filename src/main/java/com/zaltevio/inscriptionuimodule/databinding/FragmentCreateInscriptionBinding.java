/*
 * Declares the views of fragment_create_inscription, which are two EditTexts, a TextView and a
 * LinearLayout, along with static helpers that inflate or bind the layout through DataBindingUtil.
 * Callers choose an inflate overload or bind, then read the public fields of the binding that
 * comes back.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.inscriptionuimodule.R;

/**
 * Binding of fragment_create_inscription.
 */
public abstract class FragmentCreateInscriptionBinding extends ViewDataBinding {
  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView wordCountText;

  @NonNull
  public final LinearLayout importDocumentsLayout;

  protected FragmentCreateInscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText titleEdit, EditText contentEdit, TextView wordCountText, LinearLayout importDocumentsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleEdit = titleEdit;
    this.contentEdit = contentEdit;
    this.wordCountText = wordCountText;
    this.importDocumentsLayout = importDocumentsLayout;
  }

  @NonNull
  public static FragmentCreateInscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root at once. When it is false,
    // root only supplies layout params, and the caller adds the view later.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_create_inscription, root, attachToRoot);
  }

  @NonNull
  public static FragmentCreateInscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // view is returned detached.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_create_inscription, null, false);
  }

  public static FragmentCreateInscriptionBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the result to be an instance of this type.
    return DataBindingUtil.bind(view);
  }
}
