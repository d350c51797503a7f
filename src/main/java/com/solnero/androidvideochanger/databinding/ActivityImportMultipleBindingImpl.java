/*
 * Binds an import screen's views to an ImportMultipleViewModel: a title string, an enable flag for
 * the import-all button, a RecyclerView adapter and a back-click callback. Setting the view model,
 * or changing either observable, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags under the object lock and refreshes only the views whose bits
 * are set. Bit 0x1 is the title, 0x2 the enable flag, 0x4 the view model and 0x8 a full
 * invalidation.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleViewModel;

import callback.CashierClickListener;

public class ActivityImportMultipleBindingImpl extends ActivityImportMultipleBinding implements CashierClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewIdToIndex;

    static {
        // Indices 5–7 hold views that no binding expression touches; mapBindings places them by
        // these ids, while slots 0–4 hold the root and the views that executeBindings updates.
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.cl_bottom, 5);
        sViewIdToIndex.put(R.id.guide_start, 6);
        sViewIdToIndex.put(R.id.guide_end, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    @Nullable
    private final android.view.View.OnClickListener mCallback;

    @NonNull
    private final TextView mBackText;

    /**
     * Starts with every bit set, though the constructor's invalidateAll immediately replaces it
     * with 0x8.
     */
    private long mDirtyFlags = -1;

    public ActivityImportMultipleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the root layout, 1–4 the views that expressions update, and 5–7
        // the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                sIncludes, sViewIdToIndex));
    }

    private ActivityImportMultipleBindingImpl(DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        // The 2 is the number of observables this binding can register: local field 0 (title) and
        // local field 1 (importEnable), matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[4], (View) bindings[5], (Guideline) bindings[7]
                , (Guideline) bindings[6], (RecyclerView) bindings[3], (TextView) bindings[1]);
        btImportAll.setTag(null);
        mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        mBackText = (TextView) bindings[2];
        mBackText.setTag(null);
        recyclerView.setTag(null);
        textView.setTag(null);
        setRootTag(root);
        // The listener is given this object as its ClickHandler together with callback id 1, and
        // clicks come back through _internalCallbackOnClick.
        mCallback = new CashierClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only bit 0x8 is set; every mask in executeBindings
            // includes 0x8, so all views refresh on the next pass.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted and any other id returns false; a value of the wrong
        // type throws ClassCastException in the cast.
        if (12 == variableId) {
            setViewModel((ImportMultipleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImportMultipleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is in every mask except the click listener's 0x8, so a new view model causes
            // the title, the enable flag and the adapter to be re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration in executeBindings: 0 for the
        // title field and 1 for the enable flag.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeImportEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only property id 0 marks the title dirty; returning false for any other id tells the
        // caller that nothing needs rebinding.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImportEnable(ObservableBoolean importEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means that a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableBoolean viewModelImportEnable = null;
        boolean viewModelImportEnableGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.solnero.androidvideochanger.audioconvertabout.adapter.MultipleSelectAdapter viewModelAdapter = null;
        ImportMultipleViewModel viewModel = this.viewModel;

        // Example: a title change leaves dirtyFlags at 0x1. Since 0x1 & 0xd is nonzero, the title
        // is re-read. Since 0x1 & 0xe and 0x1 & 0xc are zero, the button and the adapter are left
        // alone.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Registering with the current field moves the listener to a field that was
                // replaced; passing null, when the view model or field is null, drops the old
                // registration.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.importEnable
                    viewModelImportEnable = viewModel.getImportEnable();
                }
                updateRegistration(1, viewModelImportEnable);
                if (viewModelImportEnable != null) {
                    // read viewModel.importEnable.get()
                    viewModelImportEnableGet = viewModelImportEnable.get();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelAdapter = viewModel.getAdapter();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no view model or no field, the default false disables the button.
            this.btImportAll.setEnabled(viewModelImportEnableGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set only on a full invalidation because it does not depend on the
            // view model.
            this.mBackText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null title, coming from a missing view model or field, is passed on as null.
            TextViewBindingAdapter.setText(this.textView, viewModelTitleGet);
        }
    }

    // callbacks implementations
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        ImportMultipleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The click id and view are not consulted; onBack runs only while a view model is set, and
        // otherwise the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBack();
        }
    }
}
