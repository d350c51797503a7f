/*
 * Binds one row of a multiple-selection list to two view models. The item model's observable
 * fields supply the row's text, colours, progress, icon, check state and content visibility. The
 * list model receives clicks and supplies the seek bar listener. Setters and field callbacks only
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits,
 * re-reads only the affected values and pushes them into the views. Clicks arrive through
 * _internalCallbackOnClick, and toggling the check box writes back to the item model's hasCheck
 * field through checkedChangeListener.
 */
package com.solnero.androidvideochanger.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleItemViewModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleViewModel;

import callback.CashierClickListener;

public class ItemMultipleSelectBindingImpl extends ItemMultipleSelectBinding implements CashierClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings creates no nested bindings for this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found by id rather than by binding tag, each given a fixed slot in the
     * bindings array: content_layout goes to slot 11 and guide_end to slot 12.
     */
    @Nullable
    private static final SparseIntArray sViewIdsToIndex;

    static {
        sIncludes = null;
        sViewIdsToIndex = new SparseIntArray();
        sViewIdsToIndex.put(R.id.content_layout, 11);
        sViewIdsToIndex.put(R.id.guide_end, 12);
    }

    /**
     * Click listener for the icon; it is built with id 2, which _internalCallbackOnClick routes to
     * playMusic.
     */
    @Nullable
    private final View.OnClickListener playClickListener;
    /**
     * Click listener for the whole row; it is built with id 1, which _internalCallbackOnClick
     * routes to onItemClick.
     */
    @Nullable
    private final View.OnClickListener itemClickListener;
    /**
     * Root of the row, kept here because the base class receives only the child views.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Inflation entry point: mapBindings walks the root and fills a 13-slot array (indexes 0 to
     * 12), which the private constructor casts into typed views.
     */
    public ItemMultipleSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewIdsToIndex));
    }

    private ItemMultipleSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable local slots, ids 0 to 13, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 14
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[11]
                , (Guideline) bindings[12]
                , (CheckBox) bindings[1]
                , (ConstraintLayout) bindings[7]
                , (SeekBar) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Clears the tags that mapBindings read while locating these views.
        this.ivIcon.setTag(null);
        this.checkBox.setTag(null);
        this.layoutContent.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvDuration.setTag(null);
        this.tvSize.setTag(null);
        this.tvFormat.setTag(null);
        this.tvPlayTime.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        playClickListener = new CashierClickListener(this, 2);
        itemClickListener = new CashierClickListener(this, 1);
        // Schedules the first full pass so every view gets its initial value and every listener is
        // installed.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8000, which every mask in executeBindings includes, so the
     * next pass refreshes every view and reinstalls the listeners.
     */
    @Override
    public void invalidateAll() {
        // Same lock as the setters and executeBindings, so a flag write cannot interleave with the
        // take-and-clear at the start of a pass.
        synchronized (this) {
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, i.e. a pass has been requested but has not yet run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its id; any other id leaves both models unchanged and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5: item view model, 12: multiple view model
        if (5 == variableId) {
            setItemViewModel((ImportMultipleItemViewModel) variable);
        } else if (12 == variableId) {
            setMultipleViewModel((ImportMultipleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4000 marks the list model, and only the seek bar listener mask (0xc040) includes it,
     * so a new list model re-fetches that listener and nothing else. Click handling reads this
     * field directly and needs no rebind.
     */
    @Override
    public void setMultipleViewModel(@Nullable ImportMultipleViewModel MultipleViewModel) {
        this.multipleViewModel = MultipleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that the property with id 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * updateRegistration(6, ...) listens to the item model itself and drops the listener on the
     * previous model; passing null only removes it. Bit 0x40 is in every item mask, so a new model
     * refreshes every item-driven view and re-registers each of its observable fields.
     */
    @Override
    public void setItemViewModel(@Nullable ImportMultipleItemViewModel ItemViewModel) {
        updateRegistration(6, ItemViewModel);
        this.itemViewModel = ItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration, and slot n sets dirty bit 1 << n: for example, slot 5 (currentPosition)
     * sets 0x20. A true result asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDuration((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeProgress((ObservableInt) object, fieldId);
            case 2:
                return onChangePlayDrawable((ObservableField<Drawable>) object, fieldId);
            case 3:
                return onChangeHasCheck((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSizeColor((ObservableInt) object, fieldId);
            case 5:
                return onChangeCurrentPosition((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeItemModel((ImportMultipleItemViewModel) object, fieldId);
            case 7:
                return onChangePlayVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeSize((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeFileNameColor((ObservableInt) object, fieldId);
            case 10:
                return onChangeDate((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeBgColor((ObservableInt) object, fieldId);
            case 12:
                return onChangeFileName((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeDateColor((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Observable fields report a whole-value change with field id 0; any other id is ignored, and
     * false means no rebind.
     */
    private boolean onChangeDuration(ObservableField<String> Duration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(ObservableInt Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayDrawable(ObservableField<Drawable> PlayDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasCheck(ObservableBoolean HasCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSizeColor(ObservableInt SizeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrentPosition(ObservableField<String> CurrentPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the same bit as setItemViewModel, so a change reported by the item model re-reads all
     * of its fields rather than one.
     */
    private boolean onChangeItemModel(ImportMultipleItemViewModel ItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * layoutContent's visibility depends on this bit through mask 0x80c0.
     */
    private boolean onChangePlayVisible(ObservableBoolean PlayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSize(ObservableField<String> Size, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFileNameColor(ObservableInt FileNameColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDate(ObservableField<String> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBgColor(ObservableInt BgColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFileName(ObservableField<String> FileName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateColor(ObservableInt DateColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock before reading anything, so a change that
     * lands during this pass sets fresh bits and triggers another pass instead of being lost. Each
     * mask below is one field bit plus 0x40 (new item model) and 0x8000 (full refresh); for
     * example, 0x8041 covers duration. Locals start at null, 0 or false, so a missing item model
     * or field clears the matching view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImportMultipleItemViewModel itemViewModel = this.itemViewModel;
        ImportMultipleViewModel multipleViewModel = this.multipleViewModel;
        ObservableField<String> itemViewModelDuration = null;
        java.lang.String getItemViewModelDuration = null;
        ObservableInt itemViewModelProgressField = null;
        int itemViewModelProgress = 0;
        SeekBar.OnSeekBarChangeListener multipleViewModelGetOnSeekBarChangeListenerItemViewModel = null;
        ObservableField<String> itemViewModelCurrentPosition = null;
        java.lang.String getItemViewModelCurrentPosition = null;
        ObservableInt itemViewModelSizeColorField = null;
        int itemViewModelSizeColor = 0;
        ObservableBoolean itemViewModelHasCheckField = null;
        boolean itemViewModelHasCheck = false;
        ObservableField<Drawable> itemViewModelPlayDrawableField = null;
        android.graphics.drawable.Drawable itemViewModelPlayDrawable = null;
        ObservableField<String> itemViewModelDate = null;
        java.lang.String itemViewModelDateGet = null;
        ObservableField<String> itemViewModelSize = null;
        java.lang.String itemViewModelSizeGet = null;
        ObservableField<String> itemViewModelFileName = null;
        java.lang.String getItemViewModelFileName = null;
        ObservableInt itemViewModelFileNameColorField = null;
        int itemViewModelFileNameColor = 0;
        ObservableInt itemViewModelBgColorField = null;
        int itemViewModelBgColor = 0;
        ObservableInt itemViewModelDateColorField = null;
        int itemViewModelDateColor = 0;
        ObservableBoolean itemViewModelPlayVisible = null;
        boolean itemViewModelPlayVisibleGet = false;
        // Visibility derived from playVisible; it is applied only under the same 0x80c0 mask that
        // computes it.
        int playVisibleField = 0;

        // 0xffff covers every bit mDirtyFlags can hold; the item fields are read inside this block
        // and the seek bar listener after it.
        if ((dirtyFlags & 0xffffL) != 0) {

            if ((dirtyFlags & 0x8041L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.duration
                    itemViewModelDuration = itemViewModel.getDuration();
                }
                // Registering slot 0 with the current duration field replaces any listener on a
                // previous field, and a null field only clears the slot, so changes on an old
                // model's field stop rebinding this row. Each block below does the same for its
                // own slot.
                updateRegistration(0, itemViewModelDuration);

                if (itemViewModelDuration != null) {
                    // read itemViewModel.duration.get()
                    getItemViewModelDuration = itemViewModelDuration.get();
                }
            }
            if ((dirtyFlags & 0x8042L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.progress
                    itemViewModelProgressField = itemViewModel.getProgress();
                }
                updateRegistration(1, itemViewModelProgressField);

                if (itemViewModelProgressField != null) {
                    // read itemViewModel.progress.get()
                    itemViewModelProgress = itemViewModelProgressField.get();
                }
            }
            if ((dirtyFlags & 0x8044L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.playDrawable
                    itemViewModelPlayDrawableField = itemViewModel.getPlayDrawable();
                }
                updateRegistration(2, itemViewModelPlayDrawableField);

                if (itemViewModelPlayDrawableField != null) {
                    // read itemViewModel.playDrawable.get()
                    itemViewModelPlayDrawable = itemViewModelPlayDrawableField.get();
                }
            }
            if ((dirtyFlags & 0x8048L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.hasCheck
                    itemViewModelHasCheckField = itemViewModel.getHasCheck();
                }
                updateRegistration(3, itemViewModelHasCheckField);

                if (itemViewModelHasCheckField != null) {
                    // read itemViewModel.hasCheck.get()
                    itemViewModelHasCheck = itemViewModelHasCheckField.get();
                }
            }
            if ((dirtyFlags & 0x8050L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.sizeColor
                    itemViewModelSizeColorField = itemViewModel.getSizeColor();
                }
                updateRegistration(4, itemViewModelSizeColorField);

                if (itemViewModelSizeColorField != null) {
                    // read itemViewModel.sizeColor.get()
                    itemViewModelSizeColor = itemViewModelSizeColorField.get();
                }
            }
            if ((dirtyFlags & 0x8060L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.currentPosition
                    itemViewModelCurrentPosition = itemViewModel.getCurrentPosition();
                }
                updateRegistration(5, itemViewModelCurrentPosition);

                if (itemViewModelCurrentPosition != null) {
                    // read itemViewModel.currentPosition.get()
                    getItemViewModelCurrentPosition = itemViewModelCurrentPosition.get();
                }
            }
            if ((dirtyFlags & 0x80c0L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.playVisible
                    itemViewModelPlayVisible = itemViewModel.getPlayVisible();
                }
                updateRegistration(7, itemViewModelPlayVisible);

                if (itemViewModelPlayVisible != null) {
                    // read itemViewModel.playVisible.get()
                    itemViewModelPlayVisibleGet = itemViewModelPlayVisible.get();
                }
                if ((dirtyFlags & 0x80c0L) != 0) {
                    if (itemViewModelPlayVisibleGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // playVisible true shows layoutContent; false or a missing field gives GONE, which
                // also removes its space from the layout.
                if (itemViewModelPlayVisibleGet) {
                    playVisibleField = View.VISIBLE;
                } else {
                    playVisibleField = View.GONE;
                }
            }
            if ((dirtyFlags & 0x8140L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.size
                    itemViewModelSize = itemViewModel.getSize();
                }
                updateRegistration(8, itemViewModelSize);

                if (itemViewModelSize != null) {
                    // read itemViewModel.size.get()
                    itemViewModelSizeGet = itemViewModelSize.get();
                }
            }
            if ((dirtyFlags & 0x8240L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.fileNameColor
                    itemViewModelFileNameColorField = itemViewModel.getFileNameColor();
                }
                updateRegistration(9, itemViewModelFileNameColorField);

                if (itemViewModelFileNameColorField != null) {
                    // read itemViewModel.fileNameColor.get()
                    itemViewModelFileNameColor = itemViewModelFileNameColorField.get();
                }
            }
            if ((dirtyFlags & 0x8440L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.date
                    itemViewModelDate = itemViewModel.getDate();
                }
                updateRegistration(10, itemViewModelDate);

                if (itemViewModelDate != null) {
                    // read itemViewModel.date.get()
                    itemViewModelDateGet = itemViewModelDate.get();
                }
            }
            if ((dirtyFlags & 0x8840L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.bgColor
                    itemViewModelBgColorField = itemViewModel.getBgColor();
                }
                updateRegistration(11, itemViewModelBgColorField);

                if (itemViewModelBgColorField != null) {
                    // read itemViewModel.bgColor.get()
                    itemViewModelBgColor = itemViewModelBgColorField.get();
                }
            }
            // fileName is read under bit 0x1000 (slot 12); it is shown in tvPlayTime further down.
            if ((dirtyFlags & 0x9040L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.fileName
                    itemViewModelFileName = itemViewModel.getFileName();
                }
                updateRegistration(12, itemViewModelFileName);

                if (itemViewModelFileName != null) {
                    // read itemViewModel.fileName.get()
                    getItemViewModelFileName = itemViewModelFileName.get();
                }
            }
            if ((dirtyFlags & 0xa040L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.dateColor
                    itemViewModelDateColorField = itemViewModel.getDateColor();
                }
                updateRegistration(13, itemViewModelDateColorField);

                if (itemViewModelDateColorField != null) {
                    // read itemViewModel.dateColor.get()
                    itemViewModelDateColor = itemViewModelDateColorField.get();
                }
            }
        }

        // The seek bar listener depends on both models: 0xc040 is 0x8000, plus 0x4000 for the list
        // model and 0x40 for the item model. With no list model the result stays null, and the
        // seek bar's listener is cleared.
        if ((dirtyFlags & 0xc040L) != 0) {
            if (multipleViewModel != null) {
                // read multipleViewModel::getOnSeekBarChangeListener
                multipleViewModelGetOnSeekBarChangeListenerItemViewModel = multipleViewModel.getOnSeekBarChangeListener(itemViewModel);
            }
        }

        // Listeners that depend on no model value are installed only on a full refresh (0x8000),
        // which covers the first pass and any pass after invalidateAll.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.ivIcon.setOnClickListener(playClickListener);
            // No plain change listener; checkedChangeListener is the inverse-binding hook that
            // copies user toggles back into hasCheck.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, checkedChangeListener);
            this.rootLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x8044L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, itemViewModelPlayDrawable);
        }
        if ((dirtyFlags & 0x8048L) != 0) {
            // setChecked skips the call when the box already has this state, so the write-back
            // through checkedChangeListener does not loop.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemViewModelHasCheck);
        }
        if ((dirtyFlags & 0x80c0L) != 0) {
            this.layoutContent.setVisibility(playVisibleField);
        }
        if ((dirtyFlags & 0x8840L) != 0) {
            // The colour int is wrapped in a ColorDrawable; with no item model the value is 0,
            // which gives a transparent background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(itemViewModelBgColor));
        }
        // Progress falls back to 0 when the item model or its progress field is null.
        if ((dirtyFlags & 0x8042L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, itemViewModelProgress);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.seekBar.setOnSeekBarChangeListener(multipleViewModelGetOnSeekBarChangeListenerItemViewModel);
        }
        // Both the title and the subtitle show the duration string.
        if ((dirtyFlags & 0x8041L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, getItemViewModelDuration);
            TextViewBindingAdapter.setText(this.tvSubtitle, getItemViewModelDuration);
        }
        // sizeColor tints both the title and the size text.
        if ((dirtyFlags & 0x8050L) != 0) {
            this.tvTitle.setTextColor(itemViewModelSizeColor);
            this.tvSize.setTextColor(itemViewModelSizeColor);
        }
        if ((dirtyFlags & 0x8060L) != 0) {
            TextViewBindingAdapter.setText(this.tvDuration, getItemViewModelCurrentPosition);
        }
        if ((dirtyFlags & 0x8140L) != 0) {
            TextViewBindingAdapter.setText(this.tvSize, itemViewModelSizeGet);
        }
        // tvFormat shows the date value and takes its colour from dateColor, below.
        if ((dirtyFlags & 0x8440L) != 0) {
            TextViewBindingAdapter.setText(this.tvFormat, itemViewModelDateGet);
        }
        if ((dirtyFlags & 0xa040L) != 0) {
            this.tvFormat.setTextColor(itemViewModelDateColor);
        }
        // tvPlayTime shows the file name and takes its colour from fileNameColor, below.
        if ((dirtyFlags & 0x9040L) != 0) {
            TextViewBindingAdapter.setText(this.tvPlayTime, getItemViewModelFileName);
        }
        if ((dirtyFlags & 0x8240L) != 0) {
            this.tvPlayTime.setTextColor(itemViewModelFileNameColor);
        }
    }

    /**
     * Receives clicks from the CashierClickListener instances. Id 2 (the icon) calls playMusic and
     * id 1 (the row) calls onItemClick, each with the current item model, which may be null.
     * Clicks are dropped while no list model is set, and other ids do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int viewId, android.view.View callbackArg_0) {
        if (viewId != 1) {
            if (viewId == 2) {
                ImportMultipleItemViewModel itemViewModel = this.itemViewModel;
                ImportMultipleViewModel multipleViewModel = this.multipleViewModel;
                boolean multipleViewModelJavaLangObjectNull = false;
                multipleViewModelJavaLangObjectNull = (multipleViewModel) != (null);
                if (multipleViewModelJavaLangObjectNull) {
                    multipleViewModel.playMusic(itemViewModel);
                }
            }
        } else {
            ImportMultipleItemViewModel itemViewModel = this.itemViewModel;
            ImportMultipleViewModel multipleViewModel = this.multipleViewModel;
            boolean multipleViewModelJavaLangObjectNull = false;
            multipleViewModelJavaLangObjectNull = (multipleViewModel) != (null);
            if (multipleViewModelJavaLangObjectNull) {
                multipleViewModel.onItemClick(itemViewModel);
            }
        }
    }
    // Inverse binding: writes the check box state back to ItemViewModel.hasCheck
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        // Runs after the check box's state changes, and stores the new state only when both the
        // item model and its hasCheck field exist. Setting hasCheck notifies slot 3 and sets bit
        // 0x8, and the resulting pass re-applies the same value to the box.
        @Override
        public void onChange() {
            boolean callbackArg_0 = checkBox.isChecked();
            // ItemViewModel
            ImportMultipleItemViewModel itemViewModel = ItemMultipleSelectBindingImpl.this.itemViewModel;
            // ItemViewModel.hasCheck
            ObservableBoolean itemViewModelHasCheck = null;
            // ItemViewModel != null
            boolean itemViewModelJavaLangObjectNull = false;
            // ItemViewModel.hasCheck != null
            boolean itemViewModelHasCheckJavaLangObjectNull = false;

            itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
            if (itemViewModelJavaLangObjectNull) {

                itemViewModelHasCheck = itemViewModel.getHasCheck();
                itemViewModelHasCheckJavaLangObjectNull = (itemViewModelHasCheck) != (null);
                if (itemViewModelHasCheckJavaLangObjectNull) {
                    itemViewModelHasCheck.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;
}
