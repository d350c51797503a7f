/*
 * Concrete data binding for the sorting pop-up. mapBindings finds the views, and a dirty-flag word
 * tells executeBindings when to hand the click listener to all seven radio buttons and, through a
 * binding adapter, to the root layout. setClickListener and invalidateAll set that word under the
 * object's lock.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;

public class LayoutPopScreeningOfSortingBindingImpl extends LayoutPopScreeningOfSortingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views that only need an id lookup get binding slots 8 to 15, while slots 0 to 7 hold the
    // root and the seven radio buttons, so the size 16 passed to mapBindings must cover all of
    // them.
    sViewsWithIds.put(R.id.img_type, 8);
    sViewsWithIds.put(R.id.btn_type_title, 9);
    sViewsWithIds.put(R.id.radio_all, 10);
    sViewsWithIds.put(R.id.btn_publish1, 11);
    sViewsWithIds.put(R.id.radio_all2, 12);
    sViewsWithIds.put(R.id.img_time, 13);
    sViewsWithIds.put(R.id.img_name, 14);
    sViewsWithIds.put(R.id.img_size, 15);
  }

  /**
   * Bit 0x1 means the click listener changed and bit 0x2 means a full refresh; starting at -1 sets
   * every bit until the constructor's invalidateAll replaces it.
   */
  private long mDirtyFlags = -1L;

  public LayoutPopScreeningOfSortingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private LayoutPopScreeningOfSortingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot numbers do not follow the field numbering (radioOption2 comes from slot 3,
    // radioOption7 from slot 2), so the argument order must match the base constructor's parameter
    // list exactly.
    super(bindingComponent, root, 0
        , (android.widget.RadioButton) bindings[1]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RadioGroup) bindings[10]
        , (android.widget.RadioGroup) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.radioOption1.setTag(null);
    this.radioOption2.setTag(null);
    this.radioOption3.setTag(null);
    this.radioOption4.setTag(null);
    this.radioOption5.setTag(null);
    this.radioOption6.setTag(null);
    this.radioOption7.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // Only variable id 1 is handled; any other id returns false.
    if (1 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // If the flags are still 0x2 from the constructor's invalidateAll, this OR gives 0x3, and
      // the next executeBindings sees 0x3 & 0x3 != 0, applies the listener and resets the flags to
      // 0.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * No observable fields are registered (the local field count passed up is 0), so every change
   * report is ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setClickListener arriving mid-pass sets a fresh
      // bit and schedules another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    if ((dirtyFlags & 0x3L) != 0) {
      this.radioOption1.setOnClickListener(clickListener);
      this.radioOption2.setOnClickListener(clickListener);
      this.radioOption3.setOnClickListener(clickListener);
      this.radioOption4.setOnClickListener(clickListener);
      this.radioOption5.setOnClickListener(clickListener);
      this.radioOption6.setOnClickListener(clickListener);
      this.radioOption7.setOnClickListener(clickListener);
      // the root layout's click goes through the shared binding adapter
      BindingAdapters.setSingleClick(this.rootLayout, clickListener);
    }
  }
}
