/*
 * Declares the typed view handles for the recorder settings screen and holds one bindable
 * RecorderSettingActivity variable. A concrete subclass fills the fields from the inflated layout
 * and implements setActivity, so that the screen's rows and switches send their clicks to that
 * activity.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidvideochanger.recorde.ui.RecorderSettingActivity;

public abstract class ActivityRecorderSettingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View toolbar;

  @NonNull
  public final RelativeLayout rlVideoCountdown;

  @NonNull
  public final RelativeLayout rlVideoTrack;

  @NonNull
  public final SwitchCompat swVideoFloating;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final SwitchCompat swVideoShake;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Bound activity. The subclass reads it on each rebind to attach its onClickView method as the
   * click listener; null means the views get no listener.
   */
  @Bindable
  protected RecorderSettingActivity mActivity;

  protected ActivityRecorderSettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View toolbar, RelativeLayout rlVideoCountdown, RelativeLayout rlVideoTrack, SwitchCompat swVideoFloating, RelativeLayout rlBackground, SwitchCompat swVideoShake, TextView tvSettingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.rlVideoCountdown = rlVideoCountdown;
    this.rlVideoTrack = rlVideoTrack;
    this.swVideoFloating = swVideoFloating;
    this.rlBackground = rlBackground;
    this.swVideoShake = swVideoShake;
    this.tvSettingTitle = tvSettingTitle;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind instead of touching the
   * views at once.
   */
  public abstract void setActivity(@Nullable RecorderSettingActivity activity);

  @Nullable
  public RecorderSettingActivity getActivity() {
    return mActivity;
  }

}
