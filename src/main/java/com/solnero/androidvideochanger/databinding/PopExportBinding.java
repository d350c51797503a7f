/*
 * Declares the two button handles and the click-listener variable for the pop_export layout, with
 * DataBindingUtil-backed inflate and bind entry points. The concrete binding gives btnLeft and
 * btnVip the same listener, so one handler serves both and receives the clicked view. The handles
 * are final and are set once in the constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of pop_export.
 */
public abstract class PopExportBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnVip;

  /**
   * Null until setClickListener runs; getClickListener returns it even before a rebind has
   * attached it to the buttons.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected PopExportBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnLeft, TextView btnVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnVip = btnVip;
  }

  @NonNull
  public static PopExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.pop_export, root, attachToRoot);
  }

  @NonNull
  public static PopExportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.pop_export, null, false);
  }

  public static PopExportBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
