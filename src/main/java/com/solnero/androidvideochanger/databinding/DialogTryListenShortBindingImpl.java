/*
 * Binds a dialog whose root is a LinearLayout: mapBindings fills a four-slot array from the root
 * using the static id table, and the private constructor casts the slots into the base fields. A
 * dirty bit guarded by the instance lock is set by invalidateAll and cleared by executeBindings,
 * which changes no views since no variables exist.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class DialogTryListenShortBindingImpl extends DialogTryListenShortBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 belongs to the root, so the loading view, message and cancel button take slots 1, 2
    // and 3.
    sViewsWithIds.put(R.id.lv_loading, 1);
    sViewsWithIds.put(R.id.tv_message, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogTryListenShortBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogTryListenShortBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order is the base constructor's, not the slot order: bindings[3] is cancelButton,
    // [1] is loadingView and [2] is messageText.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
