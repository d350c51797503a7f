package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds eleven frames and two images exposed as fields, with clickHandler as its one bindable
 * variable.
 */
public abstract class VmToolHotItemBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener clickHandler;
    @NonNull
    public final FrameLayout frame1;
    @NonNull
    public final FrameLayout frame2;
    @NonNull
    public final FrameLayout frame3;
    @NonNull
    public final FrameLayout frame4;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final FrameLayout frame5;
    @NonNull
    public final FrameLayout frame6;
    @NonNull
    public final FrameLayout frame7;
    @NonNull
    public final FrameLayout frame8;
    @NonNull
    public final FrameLayout frame9;
    @NonNull
    public final FrameLayout frame10;
    @NonNull
    public final FrameLayout frame11;

    /**
     * Arguments are positional: four frames to frame1 to frame4, then the two images, then seven
     * frames to frame5 to frame11. A subclass must pass them in this order.
     */
    protected VmToolHotItemBinding(Object component, View view, int variable, FrameLayout frameLayout, FrameLayout frameLayout1, FrameLayout frameLayout2, FrameLayout frameLayout3, ImageView imageView, ImageView imageView1, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6, FrameLayout frameLayout7, FrameLayout frameLayout8, FrameLayout frameLayout9, FrameLayout frameLayout10) {
        super(component, view, variable);
        this.frame1 = frameLayout;
        this.frame2 = frameLayout1;
        this.frame3 = frameLayout2;
        this.frame4 = frameLayout3;
        this.image1 = imageView;
        this.image2 = imageView1;
        this.frame5 = frameLayout4;
        this.frame6 = frameLayout5;
        this.frame7 = frameLayout6;
        this.frame8 = frameLayout7;
        this.frame9 = frameLayout8;
        this.frame10 = frameLayout9;
        this.frame11 = frameLayout10;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
