/*
 * Abstract binding for a tool row of nine clickable frames. It exposes the root layout, the frames
 * and the ts2 row as fields, and declares setClickHandler, which the subclass implements to attach
 * one shared listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VmToolAudioItemBinding extends ViewDataBinding {

    /**
     * Bindable handler that the subclass attaches to every frame; it stays null until
     * setClickHandler runs.
     */
    @Bindable
    protected View.OnClickListener clickHandler;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout frame4;
    @NonNull
    public final FrameLayout frame2;
    @NonNull
    public final FrameLayout frame1;
    @NonNull
    public final FrameLayout frame8;
    @NonNull
    public final FrameLayout frame9;
    @NonNull
    public final FrameLayout frame6;
    @NonNull
    public final FrameLayout frame5;
    @NonNull
    public final FrameLayout frame3;
    @NonNull
    public final FrameLayout frame7;
    @NonNull
    public final LinearLayout ts2;

    /**
     * Arguments are positional and their names do not match the fields. The subclass passes
     * objects[N] as the argument stored in frameN; for example, objects[4] comes first and goes to
     * frame4. objects[11], the third layout, becomes ts2.
     */
    protected VmToolAudioItemBinding(Object component, View view, int variable, LinearLayout layout, LinearLayout linearLayout, LinearLayout linearLayout1, FrameLayout frame, FrameLayout frame1, FrameLayout frame2, FrameLayout frame3, FrameLayout frame4, FrameLayout frame5, FrameLayout frame6, FrameLayout frame7, FrameLayout frame8) {
        super(component, view, variable);
        this.root = layout;
        this.ts2 = linearLayout1;
        this.frame4 = frame;
        this.frame2 = frame1;
        this.frame1 = frame2;
        this.frame8 = frame3;
        this.frame9 = frame4;
        this.frame6 = frame5;
        this.frame5 = frame6;
        this.frame3 = frame7;
        this.frame7 = frame8;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
