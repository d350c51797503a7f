/*
 * Binds the recording-screen layout to a RecordingScreenFragment and routes clicks on fourteen
 * views to two of its methods. mapBindings resolves 43 slots once; the constructor passes them to
 * FragmentRecordingScreenBinding, resets the tags of the bound views and calls invalidateAll.
 * setFragment stores the fragment, sets bit 0x1 of mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags under the lock, points two cached listener stubs at
 * the fragment and hands each clickable view to ClickBindings.bindOnNotQuickClick with the
 * matching stub. ViewClickListener forwards to onClickView and ParamSettingClickListener to
 * onClickParamSetting, and both then report the click to SensorsDataAutoTrackHelper.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.binding.ClickBindings;

public class FragmentRecordingScreenBindingImpl extends FragmentRecordingScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions start at slot 15, after the root (slot 0) and the fourteen
     * tagged views (slots 1 to 14). Example: R.id.tv_timer maps to 20, and the constructor casts
     * bindings[20] into the base's tvTimer parameter.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 15);
        sViewsWithIds.put(R.id.tv_xiaomi, 16);
        sViewsWithIds.put(R.id.tv_auth, 17);
        sViewsWithIds.put(R.id.area_record, 18);
        sViewsWithIds.put(R.id.tv_area, 19);
        sViewsWithIds.put(R.id.tv_timer, 20);
        sViewsWithIds.put(R.id.cl_bottom_tool, 21);
        sViewsWithIds.put(R.id.tv_record, 22);
        sViewsWithIds.put(R.id.tv_video_record, 23);
        sViewsWithIds.put(R.id.iv_video_record, 24);
        sViewsWithIds.put(R.id.v1, 25);
        sViewsWithIds.put(R.id.tv_effect, 26);
        sViewsWithIds.put(R.id.tv_video_definition, 27);
        sViewsWithIds.put(R.id.iv_video_definition, 28);
        sViewsWithIds.put(R.id.v4, 29);
        sViewsWithIds.put(R.id.tv_orientation, 30);
        sViewsWithIds.put(R.id.tv_video_orientation, 31);
        sViewsWithIds.put(R.id.v2, 32);
        sViewsWithIds.put(R.id.tv_water, 33);
        sViewsWithIds.put(R.id.tv_video_water, 34);
        sViewsWithIds.put(R.id.iv_video_water, 35);
        sViewsWithIds.put(R.id.v5, 36);
        sViewsWithIds.put(R.id.tv_voice, 37);
        sViewsWithIds.put(R.id.tv_video_voice, 38);
        sViewsWithIds.put(R.id.v3, 39);
        sViewsWithIds.put(R.id.tv_noise, 40);
        sViewsWithIds.put(R.id.tv_video_noise, 41);
        sViewsWithIds.put(R.id.tvSdSize, 42);
    }
    // listeners
    private ParamSettingClickListener mAreaItemParamSettingClickListenerAndroidViewViewOnClickListener;
    /**
     * Created on the first executeBindings that has a non-null fragment, then reused, so the views
     * keep the same listener object across rebinds. The ParamSettingClickListener field above
     * follows the same pattern.
     */
    private ViewClickListener mViewClickListenerAndroidViewViewOnClickListener;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentRecordingScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 slots cover index 0 through 42, the largest index in sViewsWithIds, which belongs to
        // R.id.tvSdSize.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentRecordingScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base's parameter order. For example, btnAction gets slot 1 and
        // ivAction slot 2, and layoutRecord gets slot 9 although layoutEffect, the first layout
        // parameter, gets slot 10.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[36]
            );
        // Clears the tags mapBindings used to find these views, so getTag on them returns null
        // afterwards.
        this.btnAction.setTag(null);
        // ivOpenOne and ivOpenTwo get the string "open" instead of null, so code reading their tag
        // sees "open" once binding has set up.
        this.ivOpenOne.setTag("open");
        this.ivOpenTwo.setTag("open");
        this.lottieRecording.setTag(null);
        this.ivAction.setTag(null);
        this.layoutEffect.setTag(null);
        this.layoutNoise.setTag(null);
        this.layoutOrientation.setTag(null);
        this.layoutRecord.setTag(null);
        this.layoutVoice.setTag(null);
        this.layoutWater.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvToolTwo.setTag(null);
        this.tvToolOne.setTag(null);
        this.tvToolThree.setTag(null);
        setRootTag(root);
        // Until setFragment runs, mFragment is null, so this first pass hands null listeners to
        // every clickable view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces the all-ones starting value. 0x2 on its own still passes
                // the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before invalidateAll first runs, the field is all ones, so pending work is reported
            // from construction on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 routes to setFragment and any other id returns false untouched; a value of
        // another type fails the cast with ClassCastException.
        if (8 == variableId) {
            setFragment((com.solnero.androidvideochanger.home.rs.RecordingScreenFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solnero.androidvideochanger.home.rs.RecordingScreenFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Worked: the flags are 0x2 after construction and the OR makes them 0x3. The next
            // executeBindings masks with 0x3 and rebinds all fourteen views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that property 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share the setters' lock, so a setFragment call during the pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mFragment is read once, so both stubs point at the same fragment even if setFragment
        // runs while views are being bound.
        com.solnero.androidvideochanger.home.rs.RecordingScreenFragment fragment = mFragment;
        // These locals stay null when fragment is null, and that null is what bindOnNotQuickClick
        // then receives for every view.
        android.view.View.OnClickListener fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener = null;
        ParamSettingClickListener fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListenerValue = null;
        android.view.View.OnClickListener fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener = null;
        ViewClickListener fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListenerValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // setValue returns the stub itself for a non-null fragment. Because the stub
                // instance is reused, views already holding it forward to the new fragment as soon
                // as setValue runs.
                if (fragment != null) {
                    // fragment::onClickParamSetting
                    fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListenerValue = ((mAreaItemParamSettingClickListenerAndroidViewViewOnClickListener == null) ? (mAreaItemParamSettingClickListenerAndroidViewViewOnClickListener = new ParamSettingClickListener()) : mAreaItemParamSettingClickListenerAndroidViewViewOnClickListener).setValue(fragment);
                    fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener = fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListenerValue;
                    // fragment::onClickView
                    fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListenerValue = ((mViewClickListenerAndroidViewViewOnClickListener == null) ? (mViewClickListenerAndroidViewViewOnClickListener = new ViewClickListener()) : mViewClickListenerAndroidViewViewOnClickListener).setValue(fragment);
                    fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener = fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListenerValue;
                }
        }
        // Eight views go to the onClickView stub and the six layout rows to the
        // onClickParamSetting stub.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickBindings.bindOnNotQuickClick(this.btnAction, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.ivOpenOne, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.ivOpenTwo, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.lottieRecording, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.ivAction, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.layoutEffect, fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.layoutNoise, fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.layoutOrientation, fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.layoutRecord, fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.layoutVoice, fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.layoutWater, fragmentParamSettingRecordingScreenFragmentOnClickParamSettingAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.tvToolTwo, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.tvToolOne, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
            ClickBindings.bindOnNotQuickClick(this.tvToolThree, fragmentViewClickRecordingScreenFragmentOnClickViewAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ViewClickListener implements android.view.View.OnClickListener{
        /**
         * setValue overwrites this. With a null fragment, executeBindings skips setValue, so the
         * previous fragment stays here while the views get null.
         */
        private com.solnero.androidvideochanger.home.rs.RecordingScreenFragment value;
        /**
         * Returns null for a null value, so the caller binds no listener rather than one whose
         * onClick would dereference null.
         */
        public ViewClickListener setValue(com.solnero.androidvideochanger.home.rs.RecordingScreenFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // The fragment handles the click first; the tracking call runs only if onClickView
            // returns normally.
            this.value.onClickView(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same shape as ViewClickListener but forwards to onClickParamSetting; executeBindings binds
     * it to the six layout rows.
     */
    public static class ParamSettingClickListener implements android.view.View.OnClickListener{
        private com.solnero.androidvideochanger.home.rs.RecordingScreenFragment value;
        public ParamSettingClickListener setValue(com.solnero.androidvideochanger.home.rs.RecordingScreenFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // As in ViewClickListener, tracking follows the fragment call and is skipped if that
            // call throws.
            this.value.onClickParamSetting(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
