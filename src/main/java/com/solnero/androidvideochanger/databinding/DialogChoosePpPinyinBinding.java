/*
 * Declares the base binding for dialog_choose_pp_pinyin, exposing eight views as final fields:
 * TextViews for the text, confirm, cancel and custom actions, a CheckBox with its LinearLayout
 * container, a HorizontalScrollView and a LinearLayout inside it named ll_pinyin. The layout has
 * no bindable variables.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogChoosePpPinyinBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final CheckBox cbReplaceAll;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout llReplaceAll;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final LinearLayout llPinyin;

  /**
   * Argument order follows bindings slots 1 to 8 in the subclass; reordering either side breaks
   * the casts.
   */
  protected DialogChoosePpPinyinBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvText, TextView btnSure, CheckBox cbReplaceAll, TextView btnCancel, LinearLayout llReplaceAll, TextView tvCustom, HorizontalScrollView horizontalScroll, LinearLayout llPinyin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
    this.btnSure = btnSure;
    this.cbReplaceAll = cbReplaceAll;
    this.btnCancel = btnCancel;
    this.llReplaceAll = llReplaceAll;
    this.tvCustom = tvCustom;
    this.horizontalScroll = horizontalScroll;
    this.llPinyin = llPinyin;
  }

}
