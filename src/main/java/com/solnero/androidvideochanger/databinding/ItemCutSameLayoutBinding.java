/*
 * An abstract data-binding base for the cut-same item layout, whose concrete subclass passes the
 * mapped child views to the constructor. The constructor forwards only the binding component, the
 * root and the local field count to ViewDataBinding. This class itself therefore keeps no view
 * fields, variables or inflate helpers.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvaza.base.lib.ui.ExtButton;
import com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemCutSameLayoutBinding extends ViewDataBinding {
  protected ItemCutSameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aeMedia, TextView aeTvTips, ImageView btnLike, ExtButton btnPreview,
      ImageView btnShare, TextView description, ExtExoPlayerView exoPlayer,
      ImageView imgCutSameFinish, ImageView ivItemImage, RelativeLayout previewFrame,
      TextView titleText, TextView tvLike, TextView tvReport, TextView tvUserName,
      CircleImageView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
