/*
 * Declares the base binding for a dialog_audio_format_item row: a CheckBox plus one bindable
 * String, text. The concrete subclass supplies setText and pushes the value into the CheckBox.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAudioFormatItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  /**
   * Written only through setText in the subclass; getText returns whatever was last set, null
   * included.
   */
  @Bindable
  protected String mText;

  protected DialogAudioFormatItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

}
