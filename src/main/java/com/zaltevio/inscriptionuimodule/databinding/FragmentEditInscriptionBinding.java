package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_edit_inscription.
 */
public abstract class FragmentEditInscriptionBinding extends ViewDataBinding {
  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView wordCountText;

  @NonNull
  public final LinearLayout importDocumentsLayout;

  protected FragmentEditInscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText titleEdit, EditText contentEdit, TextView wordCountText, LinearLayout importDocumentsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleEdit = titleEdit;
    this.contentEdit = contentEdit;
    this.wordCountText = wordCountText;
    this.importDocumentsLayout = importDocumentsLayout;
  }
}
