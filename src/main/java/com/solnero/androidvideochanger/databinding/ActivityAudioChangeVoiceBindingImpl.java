/*
 * Keeps the voice-change screen's loading indicator and content list in step with two view models.
 * The constructor maps every view of the inflated layout into a 32-slot array, passes them to the
 * parent binding and calls invalidateAll for a first full pass. setWaveViewModel, setViewModel and
 * a change to the observed loading flag each OR a bit into mDirtyFlags, after which a rebind is
 * requested. executeBindings takes and clears those bits under the object's lock and, by mask,
 * updates only the affected views: the loading animation and divider visibility come from the wave
 * model's loading flag, and the list's adapter and layout manager come from the voice model.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class ActivityAudioChangeVoiceBindingImpl extends ActivityAudioChangeVoiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry gives a view id its slot in the bindings array; numbering starts at 4 because
        // slots 0 to 3 hold the root and the three tagged views the constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.wave_view, 5);
        sViewsWithIds.put(R.id.frame_play_line, 6);
        sViewsWithIds.put(R.id.tv_start_time, 7);
        sViewsWithIds.put(R.id.tv_end_time, 8);
        sViewsWithIds.put(R.id.ctl, 9);
        sViewsWithIds.put(R.id.tvDefault, 10);
        sViewsWithIds.put(R.id.tvCustomize, 11);
        sViewsWithIds.put(R.id.tvSpeedTitle, 12);
        sViewsWithIds.put(R.id.seek_bar_speed, 13);
        sViewsWithIds.put(R.id.ivReduceSpeed, 14);
        sViewsWithIds.put(R.id.tvSpeedValue, 15);
        sViewsWithIds.put(R.id.ivAddSpeed, 16);
        sViewsWithIds.put(R.id.tvToneTitle, 17);
        sViewsWithIds.put(R.id.seek_bar_tone, 18);
        sViewsWithIds.put(R.id.ivReduceTone, 19);
        sViewsWithIds.put(R.id.tvToneValue, 20);
        sViewsWithIds.put(R.id.ivAddTone, 21);
        sViewsWithIds.put(R.id.tv_tips, 22);
        sViewsWithIds.put(R.id.btn_reset, 23);
        sViewsWithIds.put(R.id.btn_cut, 24);
        sViewsWithIds.put(R.id.layout_play, 25);
        sViewsWithIds.put(R.id.seek_bar, 26);
        sViewsWithIds.put(R.id.tv_play_time, 27);
        sViewsWithIds.put(R.id.tv_play_duration, 28);
        sViewsWithIds.put(R.id.iv_fast_backward, 29);
        sViewsWithIds.put(R.id.btn_play, 30);
        sViewsWithIds.put(R.id.iv_fast_forward, 31);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAudioChangeVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 sizes the bindings array: one past the highest slot above, 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityAudioChangeVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which executeBindings uses for the wave model's
        // loading flag. Arguments are positional, so each cast must sit at the matching parameter
        // of the parent constructor; slot 4, the title bar, is wrapped in its own
        // LayoutEditTitleBarBinding, or passed as null when that view is absent.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[24]
            , (com.solnero.androidvideochanger.audioconvertabout.view.playser.AudioPlayButton) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.solnero.androidvideochanger.audioconvertabout.view.FramePlayLine) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[18]
            , bindings[4] != null ? com.solnero.androidvideochanger.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[1]
            , (com.solnero.androidvideochanger.audioconvertabout.view.AudioCropView) bindings[5]
            );
        // Once these views are held in fields, the tags used to find them during mapping are
        // cleared.
        this.loadingAnimation.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentList.setTag(null);
        this.divider.setTag(null);
        // setRootTag records this binding on the root view; invalidateAll then forces a first pass
        // that sets every bound property.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone gives a full refresh because it lies inside both masks tested in
                // executeBindings, 0xb and 0xc.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the all-ones starting value, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 13 goes to setWaveViewModel and id 12 to setViewModel; any other id changes nothing and
     * returns false, and an object of the wrong class throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setWaveViewModel((com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaveViewModel(@Nullable com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel WaveViewModel) {
        this.waveViewModel = WaveViewModel;
        synchronized(this) {
            // Bit 0x2 lies only inside mask 0xb, so the next pass recomputes the loading
            // visibility and moves the slot-0 listener to the new model, but leaves the list
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies only inside mask 0xc: with dirtyFlags at 0x4, 0x4 & 0xb is 0 and 0x4 &
            // 0xc is 4, so only the adapter and layout manager are reapplied.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only observed slot, the loading flag; a true result makes the base
     * class schedule a rebind, while false ignores the notice.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChange(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value notice an ObservableBoolean sends when set; its bit
            // 0x1 lies inside mask 0xb, so only visibility is redone.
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
        // Copying and clearing in one locked step means a setter running during the pass leaves
        // its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel waveViewModel = this.waveViewModel;
        int viewModelLoadingViewVISIBLEViewGONE1 = 0;
        androidx.databinding.ObservableBoolean waveViewModelLoading = null;
        com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel viewModel = this.viewModel;
        androidx.recyclerview.widget.GridLayoutManager viewModelLayoutManager = null;
        boolean viewModelLoading = false;
        com.solnero.androidvideochanger.audioconvertabout.adapter.DefaultSoundEffectAdapter viewModelAdapter = null;

        // Mask 0xb joins the loading notice, a new wave model and a full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {
                if (waveViewModel != null) {
                    // read waveViewModel.loading
                    waveViewModelLoading = waveViewModel.getLoading();
                }
                // Re-registering slot 0 on every such pass follows the current model's flag; a
                // null model drops the old registration, viewModelLoading stays false and both
                // views go GONE.
                updateRegistration(0, waveViewModelLoading);

                if (waveViewModelLoading != null) {
                    // read waveViewModel.loading.get()
                    viewModelLoading = waveViewModelLoading.get();
                }
                if((dirtyFlags & 0xbL) != 0) {
                    if(viewModelLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read waveViewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE1 = ((viewModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xc joins a new voice model and a full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null voice model both values stay null and are still applied below,
                // clearing the list's adapter and layout manager.
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.layoutManager
                    viewModelLayoutManager = viewModel.getLayoutManager();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // loadingAnimation and divider always receive the same visibility.
            this.loadingAnimation.setVisibility(viewModelLoadingViewVISIBLEViewGONE1);
            this.divider.setVisibility(viewModelLoadingViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.contentList.setAdapter(viewModelAdapter);
            this.contentList.setLayoutManager(viewModelLayoutManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): waveViewModel.loading
        flag 1 (0x2L): waveViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): waveViewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): waveViewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
