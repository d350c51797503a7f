/*
 * Holds typed references to the audio change screen's views: five check boxes, an image view, a
 * list and two texts, plus a bindable click listener. The concrete subclass maps the inflated
 * views into the constructor and attaches the listener to the check boxes and texts when it binds.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAudioChangeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxFour;

  @NonNull
  public final CheckBox checkBoxFive;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Takes every view the subclass maps but keeps only nine; the back button, the title bar, the
   * two linear layouts, the quality row and its name text are passed in and dropped.
   */
  protected ActivityAudioChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnTitleBarBack, CheckBox checkBoxOne,
      CheckBox checkBoxTwo, CheckBox checkBoxThree, CheckBox checkBoxFour, CheckBox checkBoxFive,
      ImageView imageView, RelativeLayout layoutTitleBar, LinearLayout linLayout,
      LinearLayout llAudio, RelativeLayout relQuality, RecyclerView contentList,
      TextView titleBarText, TextView titleText, TextView subtitleText, TextView tvQualityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxFour = checkBoxFour;
    this.checkBoxFive = checkBoxFive;
    this.imageView = imageView;
    this.contentList = contentList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Implementations store the listener and schedule a rebind; null is accepted and clears it.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
