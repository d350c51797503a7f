/*
 * Abstract binding for a tool row of seven clickable frames. It exposes the root and the frames as
 * fields and declares setClickHandler, which the subclass implements to attach one shared
 * listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VmToolBeauityItemBinding extends ViewDataBinding {

    /**
     * Bindable handler that the subclass attaches to every frame; it stays null until
     * setClickHandler runs.
     */
    @Bindable
    protected View.OnClickListener clickHandler;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout frame5;
    @NonNull
    public final FrameLayout frame1;
    @NonNull
    public final FrameLayout frame4;
    @NonNull
    public final FrameLayout frame6;
    @NonNull
    public final FrameLayout frame7;
    @NonNull
    public final FrameLayout frame2;
    @NonNull
    public final FrameLayout frame3;

    /**
     * Positional arguments whose names differ from the fields. The subclass passes objects[N] as
     * the argument stored in frameN, so frameLayout receives objects[5] for frame5.
     */
    protected VmToolBeauityItemBinding(Object component, View view, int variable, LinearLayout layout, FrameLayout frameLayout, FrameLayout frameLayout1, FrameLayout frameLayout2, LinearLayout linearLayout, LinearLayout linearLayout1, FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6) {
        super(component, view, variable);
        this.root = layout;
        this.frame5 = frameLayout;
        this.frame1 = frameLayout1;
        this.frame4 = frameLayout2;
        this.frame6 = frameLayout3;
        this.frame7 = frameLayout4;
        this.frame2 = frameLayout5;
        this.frame3 = frameLayout6;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
