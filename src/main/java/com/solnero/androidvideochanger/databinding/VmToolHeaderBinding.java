/*
 * Abstract binding that holds only the root ConstraintLayout and declares setClickHandler for its
 * subclass to implement.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VmToolHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * The subclass passes slot 0 of its mapped views, the root, as the layout argument.
     */
    protected VmToolHeaderBinding(Object component, View view, int variable, ConstraintLayout layout) {
        super(component, view, variable);
        this.root = layout;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
