/*
 * Declares the binding type for the document-import screen and the factory methods that inflate
 * R.layout.activity_document_import. The constructor receives all 22 views of the layout but keeps
 * five as public fields: the load-file button, the two title-bar icons, the tip text and the
 * divider. Both inflate overloads end in inflateInternal, which builds the binding for that
 * layout.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public abstract class ActivityDocumentImportBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLoadFile;

  @NonNull
  public final ImageView btnTitleBarBack;

  @NonNull
  public final ImageView btnTitleBarOnlineService;

  @NonNull
  public final TextView tvDocumentTip;

  @NonNull
  public final View vDivider;

  protected ActivityDocumentImportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLoadFile, ImageView btnTitleBarBack, ImageView btnTitleBarOnlineService,
      ImageView ivQuestion1, ImageView ivQuestion2, ImageView ivQuestion3,
      ImageView ivSupportTips1, ImageView ivSupportTips2, LinearLayoutCompat layoutBottom,
      ConstraintLayout layoutSupportTips, NestedScrollView scrollView, TextView tvDocumentTip,
      TextView tvQuestion1, TextView tvQuestion2, TextView tvQuestion3, TextView tvQuestionLabel1,
      TextView tvQuestionLabel2, TextView tvQuestionLabel3, TextView tvQuestionTitle,
      TextView tvSupportTips1, TextView tvSupportTips2, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoadFile = btnLoadFile;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarOnlineService = btnTitleBarOnlineService;
    this.tvDocumentTip = tvDocumentTip;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ActivityDocumentImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToParent false, so the returned root has no parent and the
    // caller must attach it, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityDocumentImportBinding>inflateInternal(inflater, R.layout.activity_document_import, null, false, component);
  }
}
