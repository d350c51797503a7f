/*
 * Wires the inscription detail layout to its view fields and attaches one shared click listener to
 * eleven of its views. A static table maps 27 view ids to array slots. The constructor has
 * mapBindings fill a 39-slot array, passes slots 1 to 38 up in order, clears the lookup tags and
 * forces a full bind. setClickHandler stores the listener and flags bit 0x1, invalidateAll sets
 * bit 0x2, and executeBindings takes and clears both bits under the lock before setting the
 * listener on each clickable view.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityInscriptionDetailBindingImpl extends ActivityInscriptionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This table fills slots 1 to 27. Slots 28 to 38, the clickable views, have no entry here
        // and are found through the binding tags the layout gives them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.ai_switch, 1);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.ai_switch_land, 2);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.scroll_container, 3);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.help_icon, 4);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.hint_text, 5);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.title_text, 6);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.size_seek_bar, 7);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.text_size_text, 8);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.text_size_text_land, 9);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.speed_seek_bar, 10);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.speed_text, 11);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.speed_text_land, 12);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.size_seek_bar_land, 13);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.speed_seek_bar_land, 14);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.settings_container, 15);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.count_down_text, 16);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.edit_icon, 17);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.clear_icon, 18);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.save_icon, 19);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.delete_icon, 20);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.text_color_list, 21);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.text_color_list_land, 22);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.bg_color_list, 23);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.bg_color_list_land, 24);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.ai_icon, 25);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.ll_setting, 26);
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.ll_setting_land, 27);
    }

    public ActivityInscriptionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots: the root at 0 plus 38 views, matching the highest index, 38, cast in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityInscriptionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on slot order. If a view is added or moved, the id table, these
        // indices and the superclass parameter list must change together, or a cast throws or the
        // wrong view lands in a field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (com.bravotra.vecameravideochanger.utils.SmartScrollView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Drops the lookup tags once the tag-found views are held, leaving each of these views'
        // tags unset.
        this.ivBack.setTag(null);
        this.ivClose.setTag(null);
        this.ivCloseLand.setTag(null);
        this.ivFlip.setTag(null);
        this.ivReset.setTag(null);
        this.ivSetting.setTag(null);
        this.ivSpin.setTag(null);
        this.ivStart.setTag(null);
        this.tvContent.setTag(null);
        this.tvRollback.setTag(null);
        this.tvRollbackLand.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first pass, which applies the still-null listener.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh. Assigning it wipes the all-ones start value, so
                // from here on the flags hold only bits the code actually sets.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any setClickHandler call, until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is recognised, and its value must be a View.OnClickListener or the
        // cast throws. Any other id returns false with nothing changed.
        if (17 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            // ORing bit 0x1 keeps a pending 0x2 refresh if both arrive before the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Id 17 is the same one setVariable accepts, so property observers see the same change
        // whichever way the listener was set.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id because this binding watches no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during the
            // pass sets a fresh bit, and that bit drives a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        // Example: after setClickHandler, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so all eleven
        // views get the same listener. Passing null removes click handling from every one of them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBack.setOnClickListener(clickHandler);
            this.ivClose.setOnClickListener(clickHandler);
            this.ivCloseLand.setOnClickListener(clickHandler);
            this.ivFlip.setOnClickListener(clickHandler);
            this.ivReset.setOnClickListener(clickHandler);
            this.ivSetting.setOnClickListener(clickHandler);
            this.ivSpin.setOnClickListener(clickHandler);
            this.ivStart.setOnClickListener(clickHandler);
            this.tvContent.setOnClickListener(clickHandler);
            this.tvRollback.setOnClickListener(clickHandler);
            this.tvRollbackLand.setOnClickListener(clickHandler);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
