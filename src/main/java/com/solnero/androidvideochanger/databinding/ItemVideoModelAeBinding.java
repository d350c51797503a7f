/*
 * Base data-binding class that exposes an image, a root LinearLayout and a title TextView as
 * non-null fields, set once by a subclass's constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVideoModelAeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageItemVideo;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView txtItemVideoTitle;

  /**
   * card and ivAeStencilProduce are accepted to match the subclass's argument order but are not
   * stored.
   */
  protected ItemVideoModelAeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView imageItemVideo, TextView ivAeStencilProduce,
      LinearLayout rootLayout, TextView txtItemVideoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageItemVideo = imageItemVideo;
    this.rootLayout = rootLayout;
    this.txtItemVideoTitle = txtItemVideoTitle;
  }
}
