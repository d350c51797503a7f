/*
 * Declares the base binding for dialog_audio_format_layout: two RecyclerViews, a divider view and
 * two TextViews, exposed as final fields. The layout has no bindable variables, so the subclass
 * only maps these views and manages dirty flags.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogAudioFormatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView audioRecycler;

  @NonNull
  public final RecyclerView audioCodecRecycler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView codecText;

  @NonNull
  public final TextView confirmText;

  /**
   * _localFieldCount is forwarded to ViewDataBinding; the subclass passes 0 because no observable
   * fields are tracked.
   */
  protected DialogAudioFormatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView audioRecycler, RecyclerView audioCodecRecycler, View divider, TextView codecText, TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioRecycler = audioRecycler;
    this.audioCodecRecycler = audioCodecRecycler;
    this.divider = divider;
    this.codecText = codecText;
    this.confirmText = confirmText;
  }

}
