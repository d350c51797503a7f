/*
 * Base type of the create page's binding, which exposes the binding of the included title bar
 * layout as include.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCreateInscriptionBinding extends ViewDataBinding {
  /**
   * Set by the Impl from the view that has the include id.
   */
  @NonNull
  public final InscriptionTitleBarBinding include;

  protected ActivityCreateInscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, InscriptionTitleBarBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
  }

}
