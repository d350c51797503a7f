/*
 * An abstract data-binding base for the default sound effect item. It holds the icon, name and
 * selection-highlight views, plus the AudioChangeVoiceItemViewModel that the concrete subclass
 * binds to them. Both inflate overloads go through ViewDataBinding.inflateInternal with the
 * item_default_sound_effect layout; the shorter one supplies DataBindingUtil's default component.
 * setViewModel is left to the subclass, which decides when the views refresh.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel;

public abstract class ItemDefaultSoundEffectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewSelected;

  /**
   * The subclass reads this during executeBindings and click handling. It may be null, in which
   * case the views show empty or default values and clicks are ignored.
   */
  @Bindable
  protected AudioChangeVoiceItemViewModel mViewModel;

  protected ItemDefaultSoundEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName, View viewSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewSelected = viewSelected;
  }

  public abstract void setViewModel(@Nullable AudioChangeVoiceItemViewModel viewModel);

  @NonNull
  public static ItemDefaultSoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemDefaultSoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemDefaultSoundEffectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_default_sound_effect, root, attachToRoot, bindingComponent);
  }
}
