/*
 * A concrete binding for the cut-same item layout that maps the layout's views and tracks whether
 * a rebind is pending. The constructor collects the views through mapBindings using the static id
 * table, passes them to the base class, tags the root and marks the binding dirty. After that,
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 * With no bound variables and no observed fields, a rebind only clears that flag.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class ItemCutSameLayoutBindingImpl extends ItemCutSameLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 holds the root, which is
        // why mapBindings is asked for 16 slots for 15 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.previewFrame, 1);
        sViewsWithIds.put(R.id.exoPlayer, 2);
        sViewsWithIds.put(R.id.ivItemImage, 3);
        sViewsWithIds.put(R.id.img_cut_same_finish, 4);
        sViewsWithIds.put(R.id.tv_report, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.aeTvTips, 7);
        sViewsWithIds.put(R.id.aeMedia, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.user_icon, 10);
        sViewsWithIds.put(R.id.tv_user_name, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
        sViewsWithIds.put(R.id.tv_like, 13);
        sViewsWithIds.put(R.id.btn_like, 14);
        sViewsWithIds.put(R.id.btnPreview, 15);
    }
    /**
     * Any nonzero value means a rebind is pending; the starting value has all bits set until the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemCutSameLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemCutSameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout observes nothing. Each cast takes a view
        // from the slot set in sViewsWithIds; for example, bindings[2] is the exoPlayer view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (com.alvaza.base.lib.ui.ExtButton) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, before setRootTag records
        // this binding on the root view.
        this.rootLayout.setTag(null);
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
        // Reports every variable id as accepted while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty bits, since there are no variables whose values would update
            // any view.
            mDirtyFlags = 0;
        }
    }
}
