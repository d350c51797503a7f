/*
 * Concrete home-screen binding: it resolves the root and twenty-five views into a 26-slot array
 * and applies the shared click listener. Slots 1 to 11 are the tappable entries, located by their
 * binding tags; slots 12 to 25 come from the id map below. setClickListener or setVariable stores
 * the listener and sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings assigns the
 * listener to all eleven entries whenever either bit is set.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.solnero.common.view.CarouselBanner;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed here, at slots 12 to 25. The
        // clickable entries take slots 1 to 11 and are located by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 12);
        sViewsWithIds.put(R.id.banner, 13);
        sViewsWithIds.put(R.id.customer_image, 14);
        sViewsWithIds.put(R.id.customer_image_alt, 15);
        sViewsWithIds.put(R.id.go_more_text, 16);
        sViewsWithIds.put(R.id.item_layout, 17);
        sViewsWithIds.put(R.id.loading_progress, 18);
        sViewsWithIds.put(R.id.no_data_layout, 19);
        sViewsWithIds.put(R.id.tab_indicator, 20);
        sViewsWithIds.put(R.id.title_layout, 21);
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.view_pager, 23);
        sViewsWithIds.put(R.id.vip_animation, 24);
        sViewsWithIds.put(R.id.vip_animation_alt, 25);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root at 0, eleven bound entries at 1 to 11 and fourteen id'd views at 12
        // to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[12]
            , (CarouselBanner) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (View) bindings[17]
            , (ProgressBar) bindings[18]
            , (LinearLayout) bindings[19]
            , (MagicIndicator) bindings[20]
            , (LinearLayout) bindings[21]
            , (Toolbar) bindings[22]
            , (ViewPager2) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The bound entries have their mapping tags cleared here, as the root does above, so the
        // tags do not stay on the views.
        this.relScreenRecording.setTag(null);
        this.rlM3u8Tomp4.setTag(null);
        this.relVoice.setTag(null);
        this.tvRecorder.setTag(null);
        this.hmcj.setTag(null);
        this.spbj.setTag(null);
        this.spjj.setTag(null);
        this.relResolution.setTag(null);
        this.relCompress.setTag(null);
        this.relGif.setTag(null);
        this.spqsy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit. executeBindings tests 0x3, so this bit alone still
                // reapplies the listener.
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
        // 2 is the property id for clickListener, the same id passed to notifyPropertyChanged
        // below. Any other id returns false, and a value that is not a listener throws
        // ClassCastException.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 records that the listener changed. For example, if the constructor's 0x2 is
            // still pending, the mask becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers before scheduling the rebind that actually applies the
        // listener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot of the mask and clears it under the lock, so a setClickListener
            // call racing with this pass leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Worked case: a mask of 0x3 & 0x3 gives 0x3, which is nonzero, so all eleven views get
        // the listener; a mask of 0 touches nothing. A null listener is assigned too, which
        // removes any handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.relScreenRecording.setOnClickListener(clickListener);
            this.rlM3u8Tomp4.setOnClickListener(clickListener);
            this.relVoice.setOnClickListener(clickListener);
            this.tvRecorder.setOnClickListener(clickListener);
            this.hmcj.setOnClickListener(clickListener);
            this.spbj.setOnClickListener(clickListener);
            this.spjj.setOnClickListener(clickListener);
            this.relResolution.setOnClickListener(clickListener);
            this.relCompress.setOnClickListener(clickListener);
            this.relGif.setOnClickListener(clickListener);
            this.spqsy.setOnClickListener(clickListener);
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
