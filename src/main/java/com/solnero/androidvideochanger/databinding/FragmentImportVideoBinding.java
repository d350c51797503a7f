package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_import_video.
 */
public abstract class FragmentImportVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvWarmTipsContent;

  protected FragmentImportVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvWarmTipsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWarmTipsContent = tvWarmTipsContent;
  }
}
