/*
 * Abstract binding for a layout with two TextViews and one bindable variable, a
 * WindowPermissionActivity kept in mActivity. The subclass implements setActivity to store it and
 * mark the binding dirty, and getActivity returns whatever was last stored, or null before any
 * call.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity;

public abstract class ActivityWindowPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpen;

  @Bindable
  protected WindowPermissionActivity mActivity;

  protected ActivityWindowPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvClose, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClose = tvClose;
    this.tvOpen = tvOpen;
  }

  public abstract void setActivity(@Nullable WindowPermissionActivity activity);

  @Nullable
  public WindowPermissionActivity getActivity() {
    return mActivity;
  }

}
