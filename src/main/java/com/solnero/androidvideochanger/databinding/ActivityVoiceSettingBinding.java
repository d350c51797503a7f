/*
 * Abstract binding exposing a single RecyclerView as contentList; ActivityVoiceSettingBindingImpl
 * finds that view in the layout and passes it in through the protected constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityVoiceSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  protected ActivityVoiceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView contentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
  }

}
