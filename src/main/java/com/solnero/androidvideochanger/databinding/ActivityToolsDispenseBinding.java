/*
 * Binding base for a layout with no named child views and no variables; it only forwards the root
 * and field count to ViewDataBinding.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityToolsDispenseBinding extends ViewDataBinding {
  protected ActivityToolsDispenseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
