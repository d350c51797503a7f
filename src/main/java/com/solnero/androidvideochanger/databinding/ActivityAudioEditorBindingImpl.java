/*
 * Builds the audio editor binding from an inflated layout and keeps its six speed labels in step
 * with the dialog view model's playerSpeed value. The constructor maps every view into a 51-slot
 * array, passes them to ActivityAudioEditorBinding, clears the tags on the root and the labels,
 * and forces a first full pass. setPlayerSetDialogViewModel and notices from the observed
 * playerSpeed field OR bits into mDirtyFlags. executeBindings takes and clears those bits under
 * the object's lock, unboxes the speed, and calls BindingAdapters.setSeekSelected once per label
 * with whether the speed equals that label's number.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;

public class ActivityAudioEditorBindingImpl extends ActivityAudioEditorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 6 are kept for the root and the six tagged speed labels, which the
        // constructor reads directly; the id-bearing views start at 7, the title bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.wave_view, 8);
        sViewsWithIds.put(R.id.scope_view, 9);
        sViewsWithIds.put(R.id.tv_start_time, 10);
        sViewsWithIds.put(R.id.tv_end_time, 11);
        sViewsWithIds.put(R.id.layout_play, 12);
        sViewsWithIds.put(R.id.seek_bar, 13);
        sViewsWithIds.put(R.id.tv_play_time, 14);
        sViewsWithIds.put(R.id.btn_play, 15);
        sViewsWithIds.put(R.id.tv_play_duration, 16);
        sViewsWithIds.put(R.id.ctl, 17);
        sViewsWithIds.put(R.id.tv_opera_st_title, 18);
        sViewsWithIds.put(R.id.iv_opera_reduce_start_time, 19);
        sViewsWithIds.put(R.id.tv_opera_add_start_time, 20);
        sViewsWithIds.put(R.id.iv_opera_add_start_time, 21);
        sViewsWithIds.put(R.id.iv_set_play_current_start_time, 22);
        sViewsWithIds.put(R.id.tv_opera_et_title, 23);
        sViewsWithIds.put(R.id.iv_opera_reduce_end_time, 24);
        sViewsWithIds.put(R.id.tv_opera_add_end_time, 25);
        sViewsWithIds.put(R.id.iv_opera_add_end_time, 26);
        sViewsWithIds.put(R.id.iv_set_play_current_end_time, 27);
        sViewsWithIds.put(R.id.tv_crop_mode_title, 28);
        sViewsWithIds.put(R.id.iv_checkbox_save_select_part, 29);
        sViewsWithIds.put(R.id.iv_checkbox_del_select_part, 30);
        sViewsWithIds.put(R.id.tv_crop_volume_title, 31);
        sViewsWithIds.put(R.id.seek_bar_volume, 32);
        sViewsWithIds.put(R.id.tv_crop_volume, 33);
        sViewsWithIds.put(R.id.tv_crop_speed_title, 34);
        sViewsWithIds.put(R.id.ll_speed, 35);
        sViewsWithIds.put(R.id.speed_seek, 36);
        sViewsWithIds.put(R.id.tv_crop_time_title, 37);
        sViewsWithIds.put(R.id.tv_crop_time, 38);
        sViewsWithIds.put(R.id.btn_audition, 39);
        sViewsWithIds.put(R.id.tv_crop_fadein_title, 40);
        sViewsWithIds.put(R.id.seek_bar_fadein, 41);
        sViewsWithIds.put(R.id.tv_crop_fadein, 42);
        sViewsWithIds.put(R.id.iv_fadein_question_mark, 43);
        sViewsWithIds.put(R.id.tv_crop_fadeout_title, 44);
        sViewsWithIds.put(R.id.seek_bar_fadeout, 45);
        sViewsWithIds.put(R.id.tv_crop_fadeout, 46);
        sViewsWithIds.put(R.id.iv_fadeout_question_mark, 47);
        sViewsWithIds.put(R.id.tv_tips, 48);
        sViewsWithIds.put(R.id.btn_cancel, 49);
        sViewsWithIds.put(R.id.btn_cut, 50);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAudioEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 sizes the bindings array: one past the highest slot above, 50.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private ActivityAudioEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for playerSpeed. Slots 1 to 6 become
        // speedOption0Text to speedOption5Text in that order, and slot 7 is wrapped as a nested
        // LayoutEditTitleBarBinding, or passed as null when that view is absent.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (com.solnero.androidvideochanger.audioconvertabout.view.playser.AudioPlayButton) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
            , (com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeView) bindings[9]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[41]
            , (android.widget.SeekBar) bindings[45]
            , (android.widget.SeekBar) bindings[32]
            , (com.solnero.androidvideochanger.audioconvertabout.view.text.PlayerSpeedView) bindings[36]
            , bindings[7] != null ? com.solnero.androidvideochanger.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[48]
            , (com.solnero.androidvideochanger.audioconvertabout.view.volume.AudioCropView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // With the root and six labels held in fields, the tags used to find them during mapping
        // are cleared.
        this.mboundView0.setTag(null);
        this.speedOption0Text.setTag(null);
        this.speedOption1Text.setTag(null);
        this.speedOption2Text.setTag(null);
        this.speedOption3Text.setTag(null);
        this.speedOption4Text.setTag(null);
        this.speedOption5Text.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x8, inside mask 0xd, so the first pass decides every label even with
        // no model: speed then unboxes to 0 and only speedOption0Text is selected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any dirty bit remains, which is the case from construction until
            // the first executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 12 goes to setPlayerSetDialogViewModel and id 13 to setWaveViewModel; any other id
     * returns false without change, and a value of the wrong class throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setWaveViewModel((com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel) variable);
        }
        else if (12 == variableId) {
            setPlayerSetDialogViewModel((com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWaveViewModel(@Nullable com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel WaveViewModel) {
    }
    @Override
    public void setPlayerSetDialogViewModel(@Nullable com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel PlayerSetViewModel) {
        this.mPlayerSetViewModel = PlayerSetViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside mask 0xd, so the next pass re-reads playerSpeed from the new
            // model and moves the slot-0 listener to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        // notifyPropertyChanged(12) tells property listeners that the variable with id 12 changed;
        // requestRebind then schedules a pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, holding playerSpeed, is the only observed field; a true result makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onSpeedChange((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onSpeedChange(androidx.databinding.ObservableField<java.lang.Integer> PlayerSetViewModelSpeed, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value notice an ObservableField sends from set; its bit 0x1
            // lies in mask 0xd, so the labels are recomputed. Other ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps a change that arrives mid-pass: its bit
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setter called during the pass takes effect
        // only in the next pass.
        com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel playerSetViewModel = mPlayerSetViewModel;
        boolean playerSetViewModelSpeed1Selected = false;
        boolean playerSetViewModelSpeed3Selected = false;
        boolean playerSetViewModelSpeed5Selected = false;
        boolean playerSetViewModelSpeed0Selected = false;
        boolean playerSetViewModelSpeed2Selected = false;
        boolean playerSetViewModelSpeed4Selected = false;
        androidx.databinding.ObservableField<java.lang.Integer> playerSetViewModelSpeed = null;
        int playerSetViewModelSpeedGet1 = 0;
        java.lang.Integer playerSetViewModelSpeedGet = null;

        // Mask 0xd joins a playerSpeed change, a new model and a full invalidation; bit 0x2 is not
        // part of it.
        if ((dirtyFlags & 0xdL) != 0) {
                if (playerSetViewModel != null) {
                    // read playerSetViewModel.playerSpeed
                    playerSetViewModelSpeed = playerSetViewModel.getPlayerSpeed();
                }
                // Each pass points slot 0 at the current model's playerSpeed, or drops the
                // registration when the model is null, so only the live field triggers rebinds.
                updateRegistration(0, playerSetViewModelSpeed);

                // A null model, a null field or a null value all leave playerSetViewModelSpeedGet
                // null, which safeUnbox turns into 0, selecting option 0.
                if (playerSetViewModelSpeed != null) {
                    // read playerSetViewModel.playerSpeed.get()
                    playerSetViewModelSpeedGet = playerSetViewModelSpeed.get();
                }
                // read ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())
                playerSetViewModelSpeedGet1 = ViewDataBinding.safeUnbox(playerSetViewModelSpeedGet);

                // read (ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())) == (2)
                playerSetViewModelSpeed1Selected = (playerSetViewModelSpeedGet1) == (2);
                // read (ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())) == (3)
                playerSetViewModelSpeed3Selected = (playerSetViewModelSpeedGet1) == (3);
                // read (ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())) == (4)
                playerSetViewModelSpeed4Selected = (playerSetViewModelSpeedGet1) == (4);
                // read (ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())) == (0)
                playerSetViewModelSpeed0Selected = (playerSetViewModelSpeedGet1) == (0);
                // read (ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())) == (5)
                playerSetViewModelSpeed5Selected = (playerSetViewModelSpeedGet1) == (5);
                // read (ViewDataBinding.safeUnbox(playerSetViewModel.playerSpeed.get())) == (1)
                playerSetViewModelSpeed2Selected = (playerSetViewModelSpeedGet1) == (1);
        }
        // Each label gets true exactly when the speed equals its number: for speed 3 only
        // speedOption3Text is selected, and a value outside 0 to 5, such as 6, selects none.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setSeekSelected(this.speedOption0Text, playerSetViewModelSpeed0Selected);
            // The local names are crossed: speed2Selected holds speed == 1 and speed1Selected
            // holds speed == 2, and they are passed crosswise, so labels 1 and 2 still match their
            // own numbers.
            BindingAdapters.setSeekSelected(this.speedOption1Text, playerSetViewModelSpeed2Selected);
            BindingAdapters.setSeekSelected(this.speedOption2Text, playerSetViewModelSpeed1Selected);
            BindingAdapters.setSeekSelected(this.speedOption3Text, playerSetViewModelSpeed3Selected);
            BindingAdapters.setSeekSelected(this.speedOption4Text, playerSetViewModelSpeed4Selected);
            BindingAdapters.setSeekSelected(this.speedOption5Text, playerSetViewModelSpeed5Selected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerSetViewModel.playerSpeed
        flag 1 (0x2L): waveViewModel
        flag 2 (0x4L): playerSetViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
