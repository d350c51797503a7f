/*
 * Declares the view fields of the inscription detail layout and a bindable click listener that a
 * subclass spreads across the clickable views. The subclass constructor looks up each view and
 * hands them to this constructor in a fixed order, which this parameter list must match one for
 * one. Callers read views straight from the public fields and set the listener through
 * setClickHandler, which getClickHandler reads back.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bravotra.vecameravideochanger.utils.SmartScrollView;

public abstract class ActivityInscriptionDetailBinding extends ViewDataBinding {
  /**
   * Several views come in pairs with a Land-suffixed twin, such as aiSwitch and aiSwitchLand. Both
   * views of a pair are held at once as separate objects, so a change applied to one does not
   * reach its twin.
   */
  @NonNull
  public final SwitchCompat aiSwitch;

  @NonNull
  public final SwitchCompat aiSwitchLand;

  /**
   * Typed as the project's own SmartScrollView, so the subclass's cast at slot 3 fails if the
   * layout uses another scroll view class.
   */
  @NonNull
  public final SmartScrollView scrollContainer;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final TextView textSizeText;

  @NonNull
  public final TextView textSizeTextLand;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView speedTextLand;

  @NonNull
  public final SeekBar sizeSeekBarLand;

  @NonNull
  public final SeekBar speedSeekBarLand;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RecyclerView textColorList;

  @NonNull
  public final RecyclerView textColorListLand;

  @NonNull
  public final RecyclerView bgColorList;

  @NonNull
  public final RecyclerView bgColorListLand;

  @NonNull
  public final ImageView aiIcon;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llSettingLand;

  /**
   * The eleven views from ivBack down to tvRollbackLand are the ones the subclass gives the shared
   * click listener in executeBindings. The views declared above them get no listener from the
   * binding.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseLand;

  @NonNull
  public final ImageView ivFlip;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSpin;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRollback;

  @NonNull
  public final TextView tvRollbackLand;

  /**
   * Writing this field through setClickHandler, rather than directly, is what raises the dirty bit
   * and schedules the rebind that pushes the listener onto the views.
   */
  @Bindable
  protected OnClickListener mClickHandler;

  /**
   * _localFieldCount sizes the set of observable fields the binding watches; the detail subclass
   * passes 0. The view parameters follow the subclass's bindings array slots 1 to 38 in order.
   */
  protected ActivityInscriptionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat aiSwitch, SwitchCompat aiSwitchLand, SmartScrollView scrollContainer, ImageView helpIcon, TextView hintText, TextView titleText, SeekBar sizeSeekBar, TextView textSizeText, TextView textSizeTextLand, SeekBar speedSeekBar, TextView speedText, TextView speedTextLand, SeekBar sizeSeekBarLand, SeekBar speedSeekBarLand, LinearLayout settingsContainer, TextView countDownText, ImageView editIcon, ImageView clearIcon, ImageView saveIcon, ImageView deleteIcon, RecyclerView textColorList, RecyclerView textColorListLand, RecyclerView bgColorList, RecyclerView bgColorListLand, ImageView aiIcon, LinearLayout llSetting, LinearLayout llSettingLand, ImageView ivBack, ImageView ivClose, ImageView ivCloseLand, ImageView ivFlip, ImageView ivReset, ImageView ivSetting, ImageView ivSpin, ImageView ivStart, TextView tvContent, TextView tvRollback, TextView tvRollbackLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiSwitch = aiSwitch;
    this.aiSwitchLand = aiSwitchLand;
    this.scrollContainer = scrollContainer;
    this.helpIcon = helpIcon;
    this.hintText = hintText;
    this.titleText = titleText;
    this.sizeSeekBar = sizeSeekBar;
    this.textSizeText = textSizeText;
    this.textSizeTextLand = textSizeTextLand;
    this.speedSeekBar = speedSeekBar;
    this.speedText = speedText;
    this.speedTextLand = speedTextLand;
    this.sizeSeekBarLand = sizeSeekBarLand;
    this.speedSeekBarLand = speedSeekBarLand;
    this.settingsContainer = settingsContainer;
    this.countDownText = countDownText;
    this.editIcon = editIcon;
    this.clearIcon = clearIcon;
    this.saveIcon = saveIcon;
    this.deleteIcon = deleteIcon;
    this.textColorList = textColorList;
    this.textColorListLand = textColorListLand;
    this.bgColorList = bgColorList;
    this.bgColorListLand = bgColorListLand;
    this.aiIcon = aiIcon;
    this.llSetting = llSetting;
    this.llSettingLand = llSettingLand;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivCloseLand = ivCloseLand;
    this.ivFlip = ivFlip;
    this.ivReset = ivReset;
    this.ivSetting = ivSetting;
    this.ivSpin = ivSpin;
    this.ivStart = ivStart;
    this.tvContent = tvContent;
    this.tvRollback = tvRollback;
    this.tvRollbackLand = tvRollbackLand;
  }

  /**
   * The subclass implements this by storing the listener, ORing bit 0x1 into its dirty flags,
   * notifying property 17 and requesting a rebind.
   */
  public abstract void setClickHandler(@Nullable OnClickListener clickHandler);

  @Nullable
  public OnClickListener getClickHandler() {
    return mClickHandler;
  }

}
