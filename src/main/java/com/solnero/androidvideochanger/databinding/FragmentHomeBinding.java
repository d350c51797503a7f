/*
 * Typed access to the home-screen views of fragment_home: an app bar, banner, tab indicator,
 * pager, loading and empty-state views, and eleven tappable entries. All eleven entries share one
 * bindable variable, mClickListener. setClickListener is abstract so the concrete binding can
 * record the change and schedule a rebind that assigns the listener; getClickListener reads the
 * stored value. Instances come from the static inflate and bind methods through DataBindingUtil.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.solnero.common.view.CarouselBanner;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_home.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CarouselBanner banner;

  @NonNull
  public final ImageView customerImage;

  @NonNull
  public final ImageView customerImageAlt;

  @NonNull
  public final TextView goMoreText;

  /**
   * Declared as a plain View, so callers must cast it themselves for any subtype behavior.
   */
  @NonNull
  public final View itemLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView vipAnimation;

  @NonNull
  public final ImageView vipAnimationAlt;

  /**
   * This field through spqsy are the eleven views that receive mClickListener in the concrete
   * binding. The views declared above get no listener from the binding.
   */
  @NonNull
  public final RelativeLayout relScreenRecording;

  @NonNull
  public final RelativeLayout rlM3u8Tomp4;

  @NonNull
  public final RelativeLayout relVoice;

  @NonNull
  public final TextView tvRecorder;

  @NonNull
  public final RelativeLayout hmcj;

  @NonNull
  public final RelativeLayout spbj;

  @NonNull
  public final RelativeLayout spjj;

  @NonNull
  public final RelativeLayout relResolution;

  @NonNull
  public final RelativeLayout relCompress;

  @NonNull
  public final RelativeLayout relGif;

  @NonNull
  public final RelativeLayout spqsy;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Parameter order must match the slot casts in the concrete subclass. A swapped pair of
   * same-typed views would compile but wire the wrong fields.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CarouselBanner banner, ImageView customerImage, ImageView customerImageAlt, TextView goMoreText, View itemLayout, ProgressBar loadingProgress, LinearLayout noDataLayout, MagicIndicator tabIndicator, LinearLayout titleLayout, Toolbar toolbar, ViewPager2 viewPager, ImageView vipAnimation, ImageView vipAnimationAlt, RelativeLayout relScreenRecording, RelativeLayout rlM3u8Tomp4, RelativeLayout relVoice, TextView tvRecorder, RelativeLayout hmcj, RelativeLayout spbj, RelativeLayout spjj, RelativeLayout relResolution, RelativeLayout relCompress, RelativeLayout relGif, RelativeLayout spqsy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.banner = banner;
    this.customerImage = customerImage;
    this.customerImageAlt = customerImageAlt;
    this.goMoreText = goMoreText;
    this.itemLayout = itemLayout;
    this.loadingProgress = loadingProgress;
    this.noDataLayout = noDataLayout;
    this.tabIndicator = tabIndicator;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.vipAnimation = vipAnimation;
    this.vipAnimationAlt = vipAnimationAlt;
    this.relScreenRecording = relScreenRecording;
    this.rlM3u8Tomp4 = rlM3u8Tomp4;
    this.relVoice = relVoice;
    this.tvRecorder = tvRecorder;
    this.hmcj = hmcj;
    this.spbj = spbj;
    this.spjj = spjj;
    this.relResolution = relResolution;
    this.relCompress = relCompress;
    this.relGif = relGif;
    this.spqsy = spqsy;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false);
  }

  /**
   * Binds to a view already inflated from fragment_home.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind. The listener reaches
   * the views only when bindings next execute.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns the stored listener even if it has not yet been applied to the views.
   */
  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
