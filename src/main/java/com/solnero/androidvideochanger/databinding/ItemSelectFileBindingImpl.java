/*
 * Concrete binding for the file row: it locates the views by id and declares no variables or
 * observable fields, so a binding pass only clears the dirty state.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class ItemSelectFileBindingImpl extends ItemSelectFileBinding  {

  /**
   * No included layouts, so mapBindings creates no nested bindings here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * All six child views are found by id and put in fixed slots 1 to 6. Slot 0 is the root, which
   * gives the seven-slot array that mapBindings fills below.
   */
  @Nullable
  private static final SparseIntArray sViewIdsToIndex;

  static {
    sIncludes = null;
    sViewIdsToIndex = new SparseIntArray();
    sViewIdsToIndex.put(R.id.divide_line, 1);
    sViewIdsToIndex.put(R.id.cover, 2);
    sViewIdsToIndex.put(R.id.tv_name, 3);
    sViewIdsToIndex.put(R.id.tv_time, 4);
    sViewIdsToIndex.put(R.id.tv_size, 5);
    sViewIdsToIndex.put(R.id.checkbox, 6);
  }

  public ItemSelectFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewIdsToIndex));
  }
  private ItemSelectFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, so nothing is ever registered and onFieldChange has nothing to map.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[6]
        , (ImageView) bindings[2]
        , (View) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    // Only the root's tag is cleared before setRootTag stores this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 is the only flag used; setting it keeps hasPendingBindings true until the next
   * executeBindings.
   */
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

  /**
   * The layout declares no variables; every id returns true and nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no values to push into views, so a pass only clears the flags, which makes
     * hasPendingBindings false.
     */
    @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
