/*
 * Holds typed references to the video preview screen: a report label, a QsVirtualVideoView player,
 * back and home icons, and save and share labels, plus one bindable OnClickListener. The subclass
 * attaches that one listener to the back, home, save and share views, so the handler has to tell
 * them apart by the clicked view.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidvideochanger.videomodel.cutsame.QsVirtualVideoView;

public abstract class ActivityVideoPreViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvReport;

  @NonNull
  public final QsVirtualVideoView videoPlayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackHome;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  /**
   * Shared click handler; null leaves those four views without a listener after the next rebind.
   */
  @Bindable
  protected OnClickListener mClickHandler;

  protected ActivityVideoPreViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvReport, QsVirtualVideoView videoPlayer, ImageView ivBack, ImageView ivBackHome, TextView tvSave, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReport = tvReport;
    this.videoPlayer = videoPlayer;
    this.ivBack = ivBack;
    this.ivBackHome = ivBackHome;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
  }

  public abstract void setClickHandler(@Nullable OnClickListener clickHandler);

  @Nullable
  public OnClickListener getClickHandler() {
    return mClickHandler;
  }

}
