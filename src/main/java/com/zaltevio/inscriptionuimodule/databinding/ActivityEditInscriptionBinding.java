package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityEditInscriptionBinding extends ViewDataBinding {
  @NonNull
  public final InscriptionTitleBarBinding include;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final EditText contentEdit;

  protected ActivityEditInscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, InscriptionTitleBarBinding include, EditText titleEdit, EditText contentEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.titleEdit = titleEdit;
    this.contentEdit = contentEdit;
  }

}
