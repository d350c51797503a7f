/*
 * Hands back the FrameLayout stored in rootView through getRoot, the sole method the ViewBinding
 * interface asks for.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextureViewLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
