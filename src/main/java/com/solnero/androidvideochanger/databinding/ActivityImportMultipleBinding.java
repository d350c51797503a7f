/*
 * Abstract data-binding base for the multiple-import screen. It carries an ImportMultipleViewModel
 * layout variable and four view fields, which a subclass supplies through the constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleViewModel;

public abstract class ActivityImportMultipleBinding extends ViewDataBinding {

    /**
     * Bindable layout variable, written only through setViewModel.
     */
    @Bindable
    protected ImportMultipleViewModel viewModel;

    @NonNull
    public final Button btImportAll;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    /**
     * The two Guideline arguments are accepted but not kept in fields.
     */
    protected ActivityImportMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btImportAll, View divider, Guideline guideline, Guideline guideline2, RecyclerView recyclerView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btImportAll = btImportAll;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable ImportMultipleViewModel viewModel);

}
