/*
 * Abstract data-binding base for the player settings dialog. It exposes two linear layouts, a
 * cancel text view, a PlayerSpeedView and a SwitchCompat, plus a bindable
 * PlayerSetDialogViewModel. Subclasses implement setViewModel; getViewModel only reads the
 * protected field.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel;
import com.solnero.androidvideochanger.audioconvertabout.view.text.PlayerSpeedView;

public abstract class DialogPlayerSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout displayLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final PlayerSpeedView speedSeek;

  @NonNull
  public final SwitchCompat switchLooper;

  /**
   * Holds the view model assigned through setViewModel; getViewModel returns null until one is
   * set.
   */
  @Bindable
  protected PlayerSetDialogViewModel mViewModel;

  protected DialogPlayerSetBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout displayLayout, LinearLayout mainLayout, TextView cancel, PlayerSpeedView speedSeek, SwitchCompat switchLooper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayLayout = displayLayout;
    this.mainLayout = mainLayout;
    this.cancel = cancel;
    this.speedSeek = speedSeek;
    this.switchLooper = switchLooper;
  }

  public abstract void setViewModel(@Nullable PlayerSetDialogViewModel viewModel);

  @Nullable
  public PlayerSetDialogViewModel getViewModel() {
    return mViewModel;
  }

}
