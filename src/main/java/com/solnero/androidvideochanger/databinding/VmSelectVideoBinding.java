/*
 * Declares the vm_select_video binding: it exposes the layout's check box and a video variable,
 * and its static helpers inflate the layout or attach to an already inflated view through
 * DataBindingUtil, which picks the concrete binding class.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solnero.androidvideochanger.data.VideoData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of vm_select_video.
 */
public abstract class VmSelectVideoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  /**
   * Last value passed to setVideo; getVideo returns it unchanged, and it is null until one is set.
   */
  @Bindable
  protected VideoData mVideo;

  protected VmSelectVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  @NonNull
  public static VmSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.vm_select_video, root, attachToRoot);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static VmSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.vm_select_video, null, false);
  }

  public static VmSelectVideoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  public abstract void setVideo(@Nullable VideoData video);

  @Nullable
  public VideoData getVideo() {
    return mVideo;
  }
}
