/*
 * Holds the record settings screen's included title-bar binding and its RecyclerView. Both are
 * final and are set once by the implementing class's constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityRecordSettingBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRecordTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityRecordSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutRecordTitleBarBinding titleBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

}
