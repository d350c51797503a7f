/*
 * Declares the typed view references for a sorting pop-up layout that uses data binding: seven
 * radio buttons and a ConstraintLayout root, plus a bindable click listener. A generated subclass
 * fills these fields through the protected constructor and decides how the listener reaches the
 * views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutPopScreeningOfSortingBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final RadioButton radioOption1;

  @NonNull
  public final RadioButton radioOption2;

  @NonNull
  public final RadioButton radioOption3;

  @NonNull
  public final RadioButton radioOption4;

  @NonNull
  public final RadioButton radioOption5;

  @NonNull
  public final RadioButton radioOption6;

  @NonNull
  public final RadioButton radioOption7;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Keeps the seven radio buttons and the root layout as fields; the text views, image views and
   * radio groups passed in are not stored, so they are reachable only through the view tree.
   */
  protected LayoutPopScreeningOfSortingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton radioOption1, RadioButton radioOption2,
      RadioButton radioOption3, RadioButton radioOption4, TextView btnPublish1,
      RadioButton radioOption5, RadioButton radioOption6, TextView btnTypeTitle,
      RadioButton radioOption7, ImageView imgName, ImageView imgSize, ImageView imgTime,
      ImageView imgType, RadioGroup radioAll, RadioGroup radioAll2, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
    this.radioOption4 = radioOption4;
    this.radioOption5 = radioOption5;
    this.radioOption6 = radioOption6;
    this.radioOption7 = radioOption7;
    this.rootLayout = rootLayout;
  }
}
