package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of pop_contact_server.
 */
public abstract class PopContactServerBinding extends ViewDataBinding {
  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView btnKefuQq;

  @NonNull
  public final TextView btnKefuTel;

  @NonNull
  public final TextView tvOnlineService;

  @NonNull
  public final TextView tvWechatService;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected PopContactServerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView qqText, TextView btnKefuQq, TextView btnKefuTel, TextView tvOnlineService, TextView tvWechatService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qqText = qqText;
    this.btnKefuQq = btnKefuQq;
    this.btnKefuTel = btnKefuTel;
    this.tvOnlineService = tvOnlineService;
    this.tvWechatService = tvWechatService;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
