/*
 * Declares the data-binding holder for a layout with a main area, a toolbar and a preview image. A
 * concrete subclass supplies the views, and ViewDataBinding manages the root and the tracking of
 * observable fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTogifBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ImageFilterView previewImage;

  /**
   * The base constructor records the binding component, the root view and the number of local
   * observable fields; only the three listed views are stored as fields.
   */
  protected ActivityTogifBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainLayout, ConstraintLayout toolbarLayout, ImageFilterView previewImage,
      ImageFilterView btnPlay, ImageFilterView btnFormat, TextView saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.toolbarLayout = toolbarLayout;
    this.previewImage = previewImage;
  }
}
