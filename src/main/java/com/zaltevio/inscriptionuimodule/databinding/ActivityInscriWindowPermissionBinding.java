/*
 * Base type of the window permission page's binding. It keeps the open text and the close image
 * found by id, plus one bindable variable holding the page's activity; the setter for that
 * variable is left to a subclass.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zaltevio.inscriptionuimodule.activity.WindowPermissionActivity;

public abstract class ActivityInscriWindowPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final ImageView ivClose;

  /**
   * getWindowPermissionActivity returns this field, which stays null until something assigns it.
   */
  @Bindable
  protected WindowPermissionActivity mWindowPermissionActivity;

  protected ActivityInscriWindowPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOpen, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOpen = tvOpen;
    this.ivClose = ivClose;
  }

  public abstract void setWindowPermissionActivity(@Nullable WindowPermissionActivity windowPermissionActivity);

  @Nullable
  public WindowPermissionActivity getWindowPermissionActivity() {
    return mWindowPermissionActivity;
  }

}
