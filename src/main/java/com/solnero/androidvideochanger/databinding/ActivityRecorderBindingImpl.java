/*
 * Binds the recorder layout to ActivityRecorderBinding and tracks its viewModel variable.
 * mapBindings fills 15 slots; the constructor casts slots 2-14 and wraps slot 1 with
 * RecorderTitleBarBinding.bind. setViewModel and invalidateAll set bits in mDirtyFlags, which
 * executeBindings takes and clears. No view reads the view model in executeBindings, so setting it
 * changes nothing on screen.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRecorderBindingImpl extends ActivityRecorderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.title_layout, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.horizontal_picker, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.record_mode, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.record_des, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.btn_set_config, 5);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.ll_config, 6);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_waiting_tip, 7);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.voice_wave_view, 8);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_recording_tip, 9);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.audio_recorder_btn, 10);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_duration, 11);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_record_channel, 12);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_record_bit, 13);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_record_sample, 14);
    }

    public ActivityRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root in slot 0 plus the 14 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange never asks for a rebind. The title layout is
        // bound only when slot 1 holds a view.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.solnero.androidvideochanger.databinding.RecorderTitleBarBinding.bind((android.view.View) bindings[1]) : null
            , (com.solnero.androidvideochanger.record.view.HorizontalPickerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.solnero.androidvideochanger.record.view.LbVoiceLineWaveView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.solnero.androidvideochanger.record.view.LbTouchView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks invalidate-all and bit 0x1 a new viewModel. This assignment clears
                // 0x1, sets 0x2 and replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from a setViewModel call, until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id this class routes to setViewModel and passes to notifyPropertyChanged. A
        // non-null value of another type fails the cast with a ClassCastException, and any other
        // id returns false.
        if (12 == variableId) {
            setViewModel((com.solnero.androidvideochanger.record.viewmodel.LbRecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solnero.androidvideochanger.record.viewmodel.LbRecorderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // ORed, so a pending invalidate-all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding about id 12, then schedules
        // executeBindings.
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        // The view model is read after the flags are cleared, but no view uses it, so nothing on
        // screen changes.
        com.solnero.androidvideochanger.record.viewmodel.LbRecorderViewModel viewModel = mViewModel;
    }
    /**
     * Replaced by 0x2 in the constructor's invalidateAll, which runs after field initializers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
