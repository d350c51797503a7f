/*
 * Keeps the sound effect item's views in step with an AudioChangeVoiceItemViewModel and forwards
 * clicks on the item to it. setViewModel and the observable callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock, reads
 * only the view-model fields whose bits are set, re-registers observers on them and updates the
 * matching views. Bits 0x1 to 0x8 stand for the text, text colour, selection and image fields,
 * 0x10 for the view model itself, and 0x20 for a full invalidation. Only 0x20 installs the click
 * listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel;

import callback.CashierClickListener;

public class ItemDefaultSoundEffectBindingImpl extends ItemDefaultSoundEffectBinding implements CashierClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no static id table, so mapBindings places all five views through the layout's
        // binding tags into bindings slots 0 to 4.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivSelectedMark;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ItemDefaultSoundEffectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDefaultSoundEffectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are reserved, one per observed object: ids 0 to 3 for the text, text
        // colour, selection and image fields, and 4 for the view model, matching the onFieldChange
        // switch.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.ivIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivSelectedMark = (android.widget.ImageView) bindings[4];
        this.ivSelectedMark.setTag(null);
        this.tvName.setTag(null);
        this.viewSelected.setTag(null);
        setRootTag(root);
        // The listener is created once with this binding as its handler and callback id 1, and
        // reused on every rebind; _internalCallbackOnClick does not check the id.
        clickListener = new CashierClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x20, but every mask in executeBindings includes that bit, so a full
                // invalidation rereads every field. For example, 0x20 & 0x31 is nonzero, so the
                // text is read.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 12 is the only variable id this binding accepts; any other id leaves the binding
            // unchanged and returns false.
            if (12 == variableId) {
                setViewModel((com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel ViewModel) {
        // Registering under local field 4 moves observation from the previous view model to the
        // new one, so changes on the old object no longer mark this binding dirty.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every read mask, so a new view model causes all four fields to be
            // reread and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the local field id given to updateRegistration, and each handler
        // turns it into one dirty bit.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTextColorChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onSelectedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onViewModelChanged((com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableField reports a new
        // value from set. Other property ids are ignored and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextColorChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits for a later rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioChangeVoiceItemViewModel viewModel = mViewModel;
        Drawable viewModelImageGet = null;
        int viewModelTextColorGet = 0;
        int viewModelIsSelectedViewVISIBLEViewGONE = 0;
        String viewModelTextGet = null;
        int viewModelIsSelectedViewVISIBLEViewINVISIBLE = 0;

        // 0x3f covers every input bit, so a pass with nothing dirty skips all reads, and the
        // setter masks below leave every view untouched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Text is reread when its own field changed (0x1), when the view model changed (0x10)
            // or after a full invalidation (0x20). A text-colour-only change, 0x2, gives 0x2 &
            // 0x31 = 0 and leaves the name text alone.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.text
                ObservableField<String> viewModelText = viewModel != null ? viewModel.getText() : null;
                updateRegistration(0, viewModelText);
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.textColor
                ObservableField<Integer> viewModelTextColor = viewModel != null ? viewModel.getTextColor() : null;
                updateRegistration(1, viewModelTextColor);
                // safeUnbox turns a missing colour into 0, so with no view model the name gets
                // colour value 0.
                viewModelTextColorGet = ViewDataBinding.safeUnbox(viewModelTextColor != null ? viewModelTextColor.get() : null);
            }
            long selectedDirtyFlags = dirtyFlags & 0x34L;
            if (selectedDirtyFlags != 0) {
                // read viewModel.isSelected
                ObservableField<Boolean> viewModelIsSelected = viewModel != null ? viewModel.isSelected() : null;
                updateRegistration(2, viewModelIsSelected);
                boolean viewModelIsSelectedGet = ViewDataBinding.safeUnbox(viewModelIsSelected != null ? viewModelIsSelected.get() : null);
                if (selectedDirtyFlags != 0) {
                    if (viewModelIsSelectedGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // A null view model or value unboxes to false. When unselected, the mark is hidden
                // with GONE, freeing its space, while the highlight uses INVISIBLE and keeps its
                // space.
                viewModelIsSelectedViewVISIBLEViewINVISIBLE = viewModelIsSelectedGet ? View.VISIBLE : View.INVISIBLE;
                viewModelIsSelectedViewVISIBLEViewGONE = viewModelIsSelectedGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.image
                ObservableField<Drawable> viewModelImage = viewModel != null ? viewModel.getImage() : null;
                updateRegistration(3, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null drawable, as when there is no view model, clears the icon.
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, viewModelImageGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on a full invalidation, since the listener object never
            // changes.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.ivSelectedMark.setVisibility(viewModelIsSelectedViewVISIBLEViewGONE);
            this.viewSelected.setVisibility(viewModelIsSelectedViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, viewModelTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.tvName.setTextColor(viewModelTextColorGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // Reads the field once so the null check and the call act on the same view model; a click
        // with no view model does nothing.
        com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }
}
