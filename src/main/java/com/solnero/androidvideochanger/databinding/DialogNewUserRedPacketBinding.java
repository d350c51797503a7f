/*
 * Abstract data-binding base exposing one image view, ivGetRedPacket, with no bindable variables;
 * the Impl subclass supplies it from slot 1 of its mapped bindings.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogNewUserRedPacketBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGetRedPacket;

  protected DialogNewUserRedPacketBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivGetRedPacket) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGetRedPacket = ivGetRedPacket;
  }

}
