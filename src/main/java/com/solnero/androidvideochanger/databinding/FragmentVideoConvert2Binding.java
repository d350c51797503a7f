/*
 * Declares the views of the video conversion screen as final fields, along with a click listener
 * field. The views are vipIcon, a content RecyclerView, five LinearLayouts (including the
 * linNormalChange and linFastChange rows), twelve checkboxes and four text labels. Instances come
 * from DataBindingUtil through inflate or bind, which return the concrete subclass for
 * fragment_video_convert2. Applying the listener is left to a subclass's setClickListener, and
 * getClickListener reads mClickListener back.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_video_convert2.
 */
public abstract class FragmentVideoConvert2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final LinearLayout linNormalChange;

  @NonNull
  public final LinearLayout linFastChange;

  @NonNull
  public final LinearLayout formatLayout;

  /**
   * The checkbox and label fields are declared out of numeric order (checkBoxTwo, textViewOne,
   * checkBoxEight, and so on), and the constructor follows that same order, so the position of a
   * parameter, not its number, decides which field it fills.
   */
  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final CheckBox checkBoxEight;

  @NonNull
  public final TextView textViewFour;

  @NonNull
  public final CheckBox checkBoxNine;

  @NonNull
  public final CheckBox checkBoxTwelve;

  @NonNull
  public final CheckBox checkBoxEleven;

  @NonNull
  public final CheckBox checkBoxTen;

  @NonNull
  public final CheckBox checkBoxSeven;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final CheckBox checkBoxSix;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxFive;

  @NonNull
  public final CheckBox checkBoxFour;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final TextView textViewTwo;

  /**
   * Holds whatever setClickListener last stored, and null before then; getClickListener returns it
   * as is.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Takes 23 views after the three ViewDataBinding arguments; they must be passed in exactly this
   * order, because many share a type and a swap would still compile.
   */
  protected FragmentVideoConvert2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView vipIcon, RecyclerView contentRecycler, LinearLayout optionLayout, LinearLayout linNormalChange, LinearLayout linFastChange, LinearLayout formatLayout, CheckBox checkBoxTwo, TextView textViewOne, CheckBox checkBoxEight, TextView textViewFour, CheckBox checkBoxNine, CheckBox checkBoxTwelve, CheckBox checkBoxEleven, CheckBox checkBoxTen, CheckBox checkBoxSeven, TextView textViewThree, LinearLayout audioLayout, CheckBox checkBoxSix, CheckBox checkBoxThree, CheckBox checkBoxFive, CheckBox checkBoxFour, CheckBox checkBoxOne, TextView textViewTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipIcon = vipIcon;
    this.contentRecycler = contentRecycler;
    this.optionLayout = optionLayout;
    this.linNormalChange = linNormalChange;
    this.linFastChange = linFastChange;
    this.formatLayout = formatLayout;
    this.checkBoxTwo = checkBoxTwo;
    this.textViewOne = textViewOne;
    this.checkBoxEight = checkBoxEight;
    this.textViewFour = textViewFour;
    this.checkBoxNine = checkBoxNine;
    this.checkBoxTwelve = checkBoxTwelve;
    this.checkBoxEleven = checkBoxEleven;
    this.checkBoxTen = checkBoxTen;
    this.checkBoxSeven = checkBoxSeven;
    this.textViewThree = textViewThree;
    this.audioLayout = audioLayout;
    this.checkBoxSix = checkBoxSix;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxFive = checkBoxFive;
    this.checkBoxFour = checkBoxFour;
    this.checkBoxOne = checkBoxOne;
    this.textViewTwo = textViewTwo;
  }

  @NonNull
  public static FragmentVideoConvert2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true attaches the inflated tree to root; false uses root, if any, only for
    // layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video_convert2, root, attachToRoot);
  }

  @NonNull
  public static FragmentVideoConvert2Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video_convert2, null, false);
  }

  public static FragmentVideoConvert2Binding bind(@NonNull View view) {
    // Expects a view already inflated from this layout; unlike inflate, the return value is not
    // marked @NonNull.
    return DataBindingUtil.bind(view);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
