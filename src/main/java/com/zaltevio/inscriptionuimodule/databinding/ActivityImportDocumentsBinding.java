/*
 * Base type of the document import page's binding. It holds the toast text view, the title row and
 * the close image, all found by id, and it has no variables.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImportDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvToast;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ImageView imgClose;

  protected ActivityImportDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvToast, RelativeLayout rlTitle, ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvToast = tvToast;
    this.rlTitle = rlTitle;
    this.imgClose = imgClose;
  }

}
