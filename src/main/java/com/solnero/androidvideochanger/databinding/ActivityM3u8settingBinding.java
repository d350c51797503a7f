package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the m3u8 settings screen; a subclass supplies them from its bindings array.
 */
public abstract class ActivityM3u8settingBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout mRootLayout;

    @NonNull
    public final ConstraintLayout mCtlContent;

    @NonNull
    public final EditText mEtFirst;

    @NonNull
    public final EditText mEtSecond;

    @NonNull
    public final TextView mTvFirst;

    @NonNull
    public final EditText mEtThird;

    @NonNull
    public final ImageFilterView mImageFilter;

    @NonNull
    public final ImageView mImageFirst;

    @NonNull
    public final ImageView mImageSecond;

    @NonNull
    public final ImageView mImageThird;

    @NonNull
    public final ImageView mImageFourth;

    @NonNull
    public final TextView mLabelFirst;

    @NonNull
    public final TextView mLabelSecond;

    @NonNull
    public final TextView mLabelThird;

    @NonNull
    public final TextView mLabelFourth;

    @NonNull
    public final TextView mLabelFifth;

    /**
     * The arguments are positional and must line up with the subclass's casts. Twenty-three views
     * are passed in and sixteen are kept.
     */
    protected ActivityM3u8settingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout ctlContent,
                                         @NonNull EditText etFirst, @NonNull EditText etSecond,
                                         @NonNull TextView tvFirst, @NonNull EditText etThird,
                                         @NonNull ImageFilterView ifvBack, @NonNull ImageFilterView ifvSetting,
                                         @NonNull ImageView ivFirst, @NonNull ImageView ivSecond,
                                         @NonNull ImageView ivThird, @NonNull ImageView ivFourth,
                                         @NonNull TextView tvFirstTip, @NonNull TextView tvLabelFirst,
                                         @NonNull TextView tvLabelSecond, @NonNull TextView tvSecondTip,
                                         @NonNull TextView tvLabelThird, @NonNull TextView tvLabelFourth,
                                         @NonNull TextView tvThirdTip, @NonNull TextView tvLabelFifth,
                                         @NonNull TextView tvSetting, @NonNull TextView tvSettingTip,
                                         @NonNull TextView tvTitle) {
        // _localFieldCount sizes the observable slot table used for field change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = rootLayout;
        this.mCtlContent = ctlContent;
        this.mEtFirst = etFirst;
        this.mEtSecond = etSecond;
        this.mTvFirst = tvFirst;
        this.mEtThird = etThird;
        // mImageFilter holds the view passed as ifvBack; ifvSetting is not kept.
        this.mImageFilter = ifvBack;
        this.mImageFirst = ivFirst;
        this.mImageSecond = ivSecond;
        this.mImageThird = ivThird;
        this.mImageFourth = ivFourth;
        this.mLabelFirst = tvFirstTip;
        this.mLabelSecond = tvLabelSecond;
        this.mLabelThird = tvLabelThird;
        this.mLabelFourth = tvLabelFourth;
        this.mLabelFifth = tvLabelFifth;
    }
}
