/*
 * Data binding class for a layout whose only bound view is the LinearLayout with id
 * empty_container.
 */
package com.telrolin.frame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppEmptyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyContainer;

  protected AppEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Held for callers; nothing here binds data to it.
    this.emptyContainer = emptyContainer;
  }

}
