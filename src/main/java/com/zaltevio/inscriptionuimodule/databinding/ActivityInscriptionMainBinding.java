/*
 * Holds the two views of the inscription main layout: the included title bar, kept as its own
 * binding object, and an ImageView, both stored as given.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityInscriptionMainBinding extends ViewDataBinding {
  @NonNull
  public final InscriptionTitleBarBinding include;

  @NonNull
  public final ImageView ivCreate;

  protected ActivityInscriptionMainBinding(Object _bindingComponent, View _root, int _localFieldCount, InscriptionTitleBarBinding include, ImageView ivCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.ivCreate = ivCreate;
  }

}
