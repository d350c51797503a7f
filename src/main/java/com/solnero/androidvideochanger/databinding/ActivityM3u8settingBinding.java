/*
 * Declares the views of a form layout as a ViewDataBinding base: a subclass passes in the mapped
 * views, and the constructor copies them into public fields under the fields' own names. Several
 * text entry fields come with matching clear icons, alongside labels, a content group and a back
 * control.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityM3u8settingBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout mRootLayout;

    @NonNull
    public final ConstraintLayout mCtlContent;

    @NonNull
    public final EditText etAdditiveHead;

    @NonNull
    public final EditText etPrivateKey;

    /**
     * Typed TextView, unlike the EditText fields beside it.
     */
    @NonNull
    public final TextView etUrl;

    @NonNull
    public final EditText etVideoName;

    @NonNull
    public final ImageFilterView ifvBack;

    @NonNull
    public final ImageView ivClearAdditive;

    @NonNull
    public final ImageView ivClearPrivateKey;

    @NonNull
    public final ImageView ivClearUrl;

    @NonNull
    public final ImageView ivClearVName;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvHighSetting;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvStartTime;

    /**
     * Parameter names differ from field names. Each field gets the parameter named in its
     * assignment, so tvFirst becomes etUrl, tvFirstTip becomes tvCancel and tvLabelFifth becomes
     * tvStartTime; a subclass must pass its views in exactly this order.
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
        // _localFieldCount tells ViewDataBinding how many observables the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = rootLayout;
        this.mCtlContent = ctlContent;
        // etFirst and etSecond land in etAdditiveHead and etPrivateKey, while etThird, passed
        // after tvFirst, lands in etVideoName.
        this.etAdditiveHead = etFirst;
        this.etPrivateKey = etSecond;
        this.etUrl = tvFirst;
        this.etVideoName = etThird;
        // ifvSetting is not kept.
        this.ifvBack = ifvBack;
        // The four clear icons follow their parameter order, from ivFirst into ivClearAdditive
        // through ivFourth into ivClearVName.
        this.ivClearAdditive = ivFirst;
        this.ivClearPrivateKey = ivSecond;
        this.ivClearUrl = ivThird;
        this.ivClearVName = ivFourth;
        this.tvCancel = tvFirstTip;
        this.tvEndTime = tvLabelSecond;
        this.tvHighSetting = tvLabelThird;
        this.tvNext = tvLabelFourth;
        this.tvStartTime = tvLabelFifth;
    }
}
