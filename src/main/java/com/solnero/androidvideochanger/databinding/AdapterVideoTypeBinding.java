/*
 * Abstract binding for a list row holding a TextView, an edit ImageView and a RelativeLayout as
 * final fields; AdapterVideoTypeBindingImpl finds the three views in the layout and passes them
 * through the protected constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterVideoTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final RelativeLayout button;

  protected AdapterVideoTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text, ImageView editIcon, RelativeLayout button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.editIcon = editIcon;
    this.button = button;
  }

}
