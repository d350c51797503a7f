/*
 * Abstract binding holding a CircleImageView and a plain ImageView as final fields;
 * AdapterFloatPictureBindingImpl finds both in the inflated layout and passes them, with the root,
 * through the protected constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AdapterFloatPictureBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final ImageView imageView;

  protected AdapterFloatPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView circleImageView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImageView = circleImageView;
    this.imageView = imageView;
  }

}
