/*
 * Holds the views of a layout with a text entry field, two ConstraintLayout groups, images and
 * labels, as a ViewDataBinding base that a subclass fills after mapping the layout.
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

public abstract class ActivityM3u8inputBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout mCtlAddFile;

    @NonNull
    public final ConstraintLayout mCtlRecogChanger;

    @NonNull
    public final EditText mEtUrl;

    @NonNull
    public final ImageFilterView mIfvBack;

    @NonNull
    public final ImageView mIvClear;

    @NonNull
    public final ImageView mIvRegChanger;

    @NonNull
    public final TextView mTvRegChanger;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observables the subclass may
     * register. Each field takes the parameter named in its assignment, so a subclass must pass
     * its views in exactly this signature's order.
     */
    protected ActivityM3u8inputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       @NonNull ConstraintLayout ctlAddFile, @NonNull ConstraintLayout ctlRecogChanger,
                                       @NonNull EditText etUrl, @NonNull ImageFilterView ifvBack, @NonNull ImageView ivAddFile,
                                       @NonNull ImageView ivClear, @NonNull ImageView ivRegChanger, @NonNull TextView tvAddFile,
                                       @NonNull TextView tvRegChanger, @NonNull TextView tvTitle,
                                       @NonNull TextView tvVideoCome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCtlAddFile = ctlAddFile;
        this.mCtlRecogChanger = ctlRecogChanger;
        this.mEtUrl = etUrl;
        this.mIfvBack = ifvBack;
        this.mIvClear = ivClear;
        this.mIvRegChanger = ivRegChanger;
        this.mTvRegChanger = tvRegChanger;
    }
}
