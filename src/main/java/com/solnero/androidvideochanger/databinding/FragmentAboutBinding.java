/*
 * Typed entry point for the fragment_about layout, offering eight TextViews as public fields and
 * one bindable click listener. The static inflate and bind methods delegate to DataBindingUtil,
 * which creates the concrete subclass. A listener set through setClickListener is attached on the
 * next rebind to the six clickable entries, while the code and version texts stay plain display
 * fields.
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
 * Binding of fragment_about.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtUsage;

  @NonNull
  public final TextView txtPolicy;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView txtPolicyAbstract;

  @NonNull
  public final TextView tvFiling;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView codeText, TextView versionText, TextView txtShare, TextView txtUsage, TextView txtPolicy, TextView tvCollection, TextView txtPolicyAbstract, TextView tvFiling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeText = codeText;
    this.versionText = versionText;
    this.txtShare = txtShare;
    this.txtUsage = txtUsage;
    this.txtPolicy = txtPolicy;
    this.tvCollection = tvCollection;
    this.txtPolicyAbstract = txtPolicyAbstract;
    this.tvFiling = tvFiling;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the concrete binding from the layout id; the tree is attached to root
    // only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_about, root, attachToRoot);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree; the caller is responsible for placing getRoot into a parent.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_about, null, false);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return DataBindingUtil.bind(view);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
