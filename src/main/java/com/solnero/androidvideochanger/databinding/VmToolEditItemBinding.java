package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds eleven clickable frames. Unlike the other tool items, the root is not a field here; the Impl
 * keeps it.
 */
public abstract class VmToolEditItemBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener clickHandler;
    @NonNull
    public final FrameLayout frame4;
    @NonNull
    public final FrameLayout frame2;
    @NonNull
    public final FrameLayout frame3;
    @NonNull
    public final FrameLayout frame6;
    @NonNull
    public final FrameLayout frame8;
    @NonNull
    public final FrameLayout frame5;
    @NonNull
    public final FrameLayout frame7;
    @NonNull
    public final FrameLayout frame1;
    @NonNull
    public final FrameLayout frame9;
    @NonNull
    public final FrameLayout frame10;
    @NonNull
    public final FrameLayout frame11;

    /**
     * Arguments are positional. The Impl passes objects[N] as the argument that lands in field
     * frameN, so frame1, frame9, frame10 and frame11 come last after the three rows.
     */
    protected VmToolEditItemBinding(Object component, View view, int variable, FrameLayout frameLayout, FrameLayout frameLayout1, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6, LinearLayout linearLayout, LinearLayout linearLayout1, LinearLayout linearLayout2, FrameLayout frameLayout7, FrameLayout frameLayout8, FrameLayout frameLayout9, FrameLayout frameLayout10) {
        super(component, view, variable);
        this.frame4 = frameLayout;
        this.frame2 = frameLayout1;
        this.frame3 = frameLayout2;
        this.frame6 = frameLayout3;
        this.frame8 = frameLayout4;
        this.frame5 = frameLayout5;
        this.frame7 = frameLayout6;
        this.frame1 = frameLayout7;
        this.frame9 = frameLayout8;
        this.frame10 = frameLayout9;
        this.frame11 = frameLayout10;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
