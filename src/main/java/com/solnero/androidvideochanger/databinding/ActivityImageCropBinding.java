/*
 * Abstract data-binding base for the crop screen. It holds the six views that other code reads,
 * plus a bindable click listener that the subclass applies while binding. The constructor receives
 * eight views from the subclass and keeps six; toolbar and tvTitle are accepted but not stored in
 * fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jchen.simplecropivew.CropImageView;

/**
 *  【图片裁切页面】
 */
public abstract class ActivityImageCropBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CropImageView mCropImageView;

    @NonNull
    public final RecyclerView rvThumb;

    @NonNull
    public final TextView tvCropReminder;

    @NonNull
    public final TextView tvHint;

    /**
     * The subclass writes this in setClickListener and reads it back in executeBindings, where it
     * is attached to imageView and tvHint.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * This parameter order must match the cast order in the subclass's super call. Reordering one
     * without the other puts views into the wrong fields, or throws ClassCastException when the
     * types differ.
     */
    protected ActivityImageCropBinding(Object _bindingComponent,
                                       View _root,
                                       int _localFieldCount,
                                       ConstraintLayout rootLayout,
                                       ImageView imageView,
                                       CropImageView mCropImageView,
                                       RecyclerView rvThumb,
                                       Toolbar toolbar,
                                       TextView tvCropReminder,
                                       TextView tvHint,
                                       TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.mCropImageView = mCropImageView;
        this.rvThumb = rvThumb;
        this.tvCropReminder = tvCropReminder;
        this.tvHint = tvHint;
    }
}
