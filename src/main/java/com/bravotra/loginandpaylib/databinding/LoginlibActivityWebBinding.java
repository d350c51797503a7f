/*
 * Binds R.layout.loginlib_activity_web to typed references for a PressedImageView, a ProgressBar,
 * a Toolbar, a TextView and a CustomWebView under a LinearLayout root. inflate inflates the layout
 * unattached and passes it to bind. bind looks up the five ids in order and either calls the
 * private constructor or throws NullPointerException with the name of the first id not found.
 */
package com.bravotra.loginandpaylib.databinding;

import com.solnero.androidvideochanger.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.ui.view.CustomWebView;
import com.telrolin.frame.widget.PressedImageView;

public final class LoginlibActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the library's CustomWebView, so the view under the webView id must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomWebView webView;

  private LoginlibActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull PressedImageView ivClose, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind always receives the layout root; attaching happens below
    // only on request, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.loginlib_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibActivityWebBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Order is iv_close, progressbar, toolbar, tv_title, webView, and the first null leaves the
    // block, so a layout lacking both toolbar and webView reports toolbar.
    missingId: {
      id = R.id.iv_close;
      PressedImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The resource id is spelled progressbar while the field is progressBar, so the layout must
      // use the id as written here.
      id = R.id.progressbar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      CustomWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new LoginlibActivityWebBinding((LinearLayout) rootView, ivClose, progressBar, toolbar,
          tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
