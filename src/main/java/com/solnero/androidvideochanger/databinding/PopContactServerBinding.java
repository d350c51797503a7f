/*
 * Declares the typed view handles and the click-listener variable for the pop_contact_server
 * layout, plus static ways to get an instance. Both inflate overloads and bind go through
 * DataBindingUtil, which builds the concrete binding for that layout; the shorter overload
 * inflates with no parent and without attaching. The five TextView fields are fixed at
 * construction. mClickListener is written only by the implementation of the abstract setter and is
 * read back by getClickListener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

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

  /**
   * _localFieldCount is passed through to ViewDataBinding; the views arrive positionally in this
   * order and are never reassigned.
   */
  protected PopContactServerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView qqText, TextView btnKefuQq, TextView btnKefuTel, TextView tvOnlineService, TextView tvWechatService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qqText = qqText;
    this.btnKefuQq = btnKefuQq;
    this.btnKefuTel = btnKefuTel;
    this.tvOnlineService = tvOnlineService;
    this.tvWechatService = tvWechatService;
  }

  @NonNull
  public static PopContactServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.pop_contact_server, root, attachToRoot);
  }

  @NonNull
  public static PopContactServerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.pop_contact_server, null, false);
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one.
   */
  public static PopContactServerBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Implementations store the listener, mark it dirty and schedule a rebind; the listener reaches
   * the views only on the next binding pass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
