/*
 * Binds a cashier screen's views to a CashierViewModel. It watches three LiveData values (payType,
 * vipType and toggleIndex), uses them to show, select or check the plan views, and sends five
 * click listeners back into the view model. A reported change or a call to setViewModel only sets
 * bits in mDirtyFlags under the lock and requests a rebind. executeBindings later takes a snapshot
 * of those bits, clears them and updates only the view groups whose mask matches. Bit 0x10 means a
 * full rebind: it is part of every group mask, and on its own it triggers the one-time wiring of
 * listeners, strike-through and price texts.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;

import callback.CashierClickListener;

/**
 * Implements ClickHandler so that one method, _internalCallbackOnClick, serves all five listeners
 * and tells them apart by the number each listener was built with.
 */
public class ActivityCashierEBindingImpl extends ActivityCashierEBinding implements CashierClickListener.ClickHandler {

    /**
     * No included layouts are mapped, so mapBindings fills slots only from this layout's own
     * views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views reached only by id, with no binding expression, get slots 24 to 51. Slots 0 to 23
        // are filled by mapBindings from the binding tags on the views themselves, and slot 0
        // holds container.
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.coordinatorLayout, 25);
        sViewsWithIds.put(R.id.app_bar, 26);
        sViewsWithIds.put(R.id.collapse_layout, 27);
        sViewsWithIds.put(R.id.iv_banner, 28);
        sViewsWithIds.put(R.id.rg_toggle, 29);
        sViewsWithIds.put(R.id.sv_vip_privilege, 30);
        sViewsWithIds.put(R.id.iv_vip_privileges, 31);
        sViewsWithIds.put(R.id.view_divder1, 32);
        sViewsWithIds.put(R.id.tv_user_comment_title, 33);
        sViewsWithIds.put(R.id.view_divder2, 34);
        sViewsWithIds.put(R.id.iv_user_comment, 35);
        sViewsWithIds.put(R.id.tv_ali_pay2, 36);
        sViewsWithIds.put(R.id.img_redbao, 37);
        sViewsWithIds.put(R.id.xinren, 38);
        sViewsWithIds.put(R.id.cls, 39);
        sViewsWithIds.put(R.id.tv_hour, 40);
        sViewsWithIds.put(R.id.tv_dian1, 41);
        sViewsWithIds.put(R.id.tv_minute, 42);
        sViewsWithIds.put(R.id.tv_dian2, 43);
        sViewsWithIds.put(R.id.tv_second, 44);
        sViewsWithIds.put(R.id.xinren2, 45);
        sViewsWithIds.put(R.id.img_redbao2, 46);
        sViewsWithIds.put(R.id.xinren3, 47);
        sViewsWithIds.put(R.id.img_redbao3, 48);
        sViewsWithIds.put(R.id.tv_pay, 49);
        sViewsWithIds.put(R.id.tv_rule, 50);
        sViewsWithIds.put(R.id.tv_discount_100, 51);
    }
    /**
     * Each listener is created once in the constructor and attached only in the 0x10 block of
     * executeBindings. The digit in the field name is the case it selects in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityCashierEBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 is one past the highest slot, 51, so every tagged view and every id in sViewsWithIds
        // has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private ActivityCashierEBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 in
        // updateLiveDataRegistration and onFieldChange. Each slot is cast to the view type
        // expected there, so if the layout changes a view's type, this cast throws a
        // ClassCastException.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[25]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (com.youth.banner.Banner) bindings[28]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[31]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioGroup) bindings[29]
            , (com.telrolin.frame.widget.SmoothScrollView) bindings[30]
            , (androidx.appcompat.widget.Toolbar) bindings[24]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RadioButton) bindings[3]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            );
        // Clears the binding tags that mapBindings used to find these views, which leaves each
        // view's tag free for other use.
        this.container.setTag(null);
        this.layer.setTag(null);
        this.layoutFirstPlan.setTag(null);
        this.layoutSecondPlan.setTag(null);
        this.layoutThirdPlan.setTag(null);
        this.rbPlanOne.setTag(null);
        this.rbPlanTwo.setTag(null);
        this.rbPlanForever.setTag(null);
        this.tvFirstTitle.setTag(null);
        this.tvFirstTitle1.setTag(null);
        this.tvYearLabel.setTag(null);
        this.tvMonthLabel.setTag(null);
        this.tvYearHint.setTag(null);
        this.tvPayHint.setTag(null);
        this.tvForeverTitle.setTag(null);
        this.tvForeverPrice.setTag(null);
        this.tvMonthTitle.setTag(null);
        this.tvMonthlyPrice.setTag(null);
        this.tvYearTitle.setTag(null);
        this.tvYearPrice.setTag(null);
        this.rbPlanMonthly.setTag(null);
        this.viewPlanLifetime.setTag(null);
        this.viewPlanMonthly.setTag(null);
        this.viewPlanYearly.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // listeners
        mCallback5 = new CashierClickListener(this, 5);
        // The number given to each listener matches a case in _internalCallbackOnClick: 1 and 2
        // set payType, and 3 to 5 select vipType.
        mCallback1 = new CashierClickListener(this, 1);
        mCallback4 = new CashierClickListener(this, 4);
        mCallback3 = new CashierClickListener(this, 3);
        mCallback2 = new CashierClickListener(this, 2);
        // Marks a full first bind. The views stay empty until the scheduled rebind runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is in every group mask, so it already covers any
                // bits that were pending.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x10 from invalidateAll, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the payType, vipType and toggleIndex masks, so a new view model rereads
            // all three LiveData values and re-registers their observers. It is not in the 0x10
            // block, so listeners and static texts stay as first bound.
            mDirtyFlags |= 0x8L;
        }
        // Informs property-change callbacks registered on this binding that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for payType, 1 for vipType
        // and 2 for toggleIndex. The digit in each method name follows that id, not the flag
        // value. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus0((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelStatus2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        // A LiveData update arrives with fieldId 0. Only then is the toggleIndex bit 0x4 set and
        // true returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus0(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        // A whole-value change of payType sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        // A whole-value change of vipType sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // A click made while no view model is set does nothing. Cases 1 and 2 set pay type 1 or 2,
        // and cases 3, 4 and 5 select vip types 0, 2 and 1.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read once into a local, so the null check and the call act on the
                // same object even if setViewModel swaps the view model in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from rbPlanMonthly. payType 1 then makes the next bind check
                    // rbPlanMonthly and uncheck rbPlanForever.
                    viewModel.setPayType(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from rbPlanForever. payType 2 checks rbPlanForever on the next bind.
                    viewModel.setPayType(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from viewPlanMonthly. vipType 0 hides layer and shows
                    // layoutThirdPlan.
                    viewModel.selectVipType(0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from viewPlanLifetime. vipType 2 shows layoutFirstPlan.
                    viewModel.selectVipType(2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from viewPlanYearly. vipType 1 shows layoutSecondPlan.
                    viewModel.selectVipType(1);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock. A change reported while the
            // views are being updated sets fresh bits and causes another pass, instead of being
            // wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as false, null or 0. Each view update below is guarded by the same mask
        // that computed its inputs, so a default value is never applied by accident.
        boolean viewModelGetPayTypeEqual2 = false;
        boolean viewModelVipTypeEquals0 = false;
        boolean viewModelToggleIndexEquals0 = false;
        boolean viewModelVipTypeEquals2 = false;
        boolean viewModelToggleIndexEquals1 = false;
        java.lang.Integer viewModelToggleIndexGetValue = null;
        com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetPayType = null;
        int java0LangIntegerToggleIndexUnboxed = 0;
        int viewModelGetPayTypeValueInt2 = 0;
        java.lang.Integer viewModelGetPayTypeValue = null;
        java.lang.Integer viewModelVipTypeGetValue = null;
        int viewModelVipTypeValueInt1 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVipType = null;
        boolean viewModelVipTypeEquals1 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelToggleIndex = null;
        boolean viewModelGetPayTypeEqual1 = false;
        int layerPriceGroupVisibilityViewModelVipTypeEquals0 = 0;

        // 0x1f is the union of the three group masks below.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the full rebind bit 0x10, the new view model bit 0x8 and the payType
            // change bit 0x1.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.payType
                        viewModelGetPayType = viewModel.getPayType();
                    }
                    // Re-registers observer slot 0 on the current payType LiveData, replacing any
                    // earlier registration. A null value, meaning no view model, drops the
                    // observation.
                    updateLiveDataRegistration(0, viewModelGetPayType);


                    // safeUnbox turns a null value into 0, so with no view model or no value,
                    // neither pay-type button is checked. With payType 2, Equal1 is false and
                    // Equal2 is true.
                    if (viewModelGetPayType != null) {
                        // read viewModel.getPayType().getValue()
                        viewModelGetPayTypeValue = viewModelGetPayType.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.getPayType().getValue())
                    viewModelGetPayTypeValueInt2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetPayTypeValue);
                    // read (ViewDataBinding.safeUnbox(viewModel.getPayType().getValue())) == (1)
                    viewModelGetPayTypeEqual1 = (viewModelGetPayTypeValueInt2) == (1);
                    // read (ViewDataBinding.safeUnbox(viewModel.getPayType().getValue())) == (2)
                    viewModelGetPayTypeEqual2 = (viewModelGetPayTypeValueInt2) == (2);
            }

            // 0x1a combines 0x10, 0x8 and the vipType bit 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.vipType
                        viewModelVipType = viewModel.getVipType();
                    }
                    // Observer slot 1 follows the current vipType LiveData, or is dropped when it
                    // is null.
                    updateLiveDataRegistration(1, viewModelVipType);


                    // A null vipType unboxes to 0, so it is shown as vip type 0: layer hidden and
                    // the monthly plan views selected.
                    if (viewModelVipType != null) {
                        // read viewModel.getVipType().getValue()
                        viewModelVipTypeGetValue = viewModelVipType.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.getVipType().getValue())
                    viewModelVipTypeValueInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipTypeGetValue);
                    // read (ViewDataBinding.safeUnbox(viewModel.getVipType().getValue())) == (0)
                    viewModelVipTypeEquals0 = (viewModelVipTypeValueInt1) == (0);
                    // read (ViewDataBinding.safeUnbox(viewModel.getVipType().getValue())) == (2)
                    viewModelVipTypeEquals2 = (viewModelVipTypeValueInt1) == (2);
                    // read (ViewDataBinding.safeUnbox(viewModel.getVipType().getValue())) == (1)
                    viewModelVipTypeEquals1 = (viewModelVipTypeValueInt1) == (1);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVipTypeEquals2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVipTypeEquals0) {
                            dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVipTypeEquals1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read (ViewDataBinding.safeUnbox(viewModel.getVipType().getValue())) == (0) ? INVISIBLE : VISIBLE
                    layerPriceGroupVisibilityViewModelVipTypeEquals0 = viewModelVipTypeEquals0 ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }

            // 0x1c combines 0x10, 0x8 and the toggleIndex bit 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.toggleIndex
                        viewModelToggleIndex = viewModel.getToggleIndex();
                    }
                    // Observer slot 2 follows the current toggleIndex LiveData.
                    updateLiveDataRegistration(2, viewModelToggleIndex);


                    // A null value unboxes to 0, which checks rbPlanTwo. A value other than 0 or 1
                    // checks neither radio button.
                    if (viewModelToggleIndex != null) {
                        // read viewModel.getToggleIndex().getValue()
                        viewModelToggleIndexGetValue = viewModelToggleIndex.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.getToggleIndex().getValue())
                    java0LangIntegerToggleIndexUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToggleIndexGetValue);
                    // read (ViewDataBinding.safeUnbox(viewModel.getToggleIndex().getValue())) == (1)
                    viewModelToggleIndexEquals1 = (java0LangIntegerToggleIndexUnboxed) == (1);
                    // read (ViewDataBinding.safeUnbox(viewModel.getToggleIndex().getValue())) == (0)
                    viewModelToggleIndexEquals0 = (java0LangIntegerToggleIndexUnboxed) == (0);
            }
        }
        // batch finished

        if ((dirtyFlags & 0x1aL) != 0) {

            // Worked case, vipType 1: layer and layoutSecondPlan are VISIBLE, and layoutFirstPlan
            // and layoutThirdPlan are INVISIBLE. vipType 0 instead hides layer and shows
            // layoutThirdPlan. INVISIBLE keeps the hidden plans' layout space.
            this.layer.setVisibility(layerPriceGroupVisibilityViewModelVipTypeEquals0);
            this.layoutFirstPlan.setVisibility(viewModelVipTypeEquals2 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            this.layoutSecondPlan.setVisibility(viewModelVipTypeEquals1 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            this.layoutThirdPlan.setVisibility(viewModelVipTypeEquals0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            // Each view's selected state follows exactly one vip type. For vipType 1 the yearly
            // group (tvFirstTitle, labels, hints, titles, prices, viewPlanYearly) is selected. For
            // values other than 0, 1 or 2, nothing is selected.
            BindingAdapters.setSelected(this.tvFirstTitle, viewModelVipTypeEquals1);
            BindingAdapters.setSelected(this.tvFirstTitle1, viewModelVipTypeEquals0);
            BindingAdapters.setSelected(this.tvYearLabel, viewModelVipTypeEquals1);
            BindingAdapters.setSelected(this.tvMonthLabel, viewModelVipTypeEquals0);
            BindingAdapters.setSelected(this.tvYearHint, viewModelVipTypeEquals1);
            BindingAdapters.setSelected(this.tvPayHint, viewModelVipTypeEquals1);
            BindingAdapters.setSelected(this.tvForeverTitle, viewModelVipTypeEquals2);
            BindingAdapters.setSelected(this.tvForeverPrice, viewModelVipTypeEquals2);
            BindingAdapters.setSelected(this.tvMonthTitle, viewModelVipTypeEquals0);
            BindingAdapters.setSelected(this.tvMonthlyPrice, viewModelVipTypeEquals0);
            BindingAdapters.setSelected(this.tvYearTitle, viewModelVipTypeEquals1);
            BindingAdapters.setSelected(this.tvYearPrice, viewModelVipTypeEquals1);
            BindingAdapters.setSelected(this.viewPlanLifetime, viewModelVipTypeEquals2);
            BindingAdapters.setSelected(this.viewPlanMonthly, viewModelVipTypeEquals0);
            BindingAdapters.setSelected(this.viewPlanYearly, viewModelVipTypeEquals1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // rbPlanOne and rbPlanTwo only reflect toggleIndex 1 and 0. No click listener is
            // attached to them here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanOne, viewModelToggleIndexEquals1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanTwo, viewModelToggleIndexEquals0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // These two radio buttons both show payType and write it back through mCallback2 and
            // mCallback1.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanForever, viewModelGetPayTypeEqual2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanMonthly, viewModelGetPayTypeEqual1);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // This block runs only when 0x10 is set, that is after invalidateAll. Listeners,
            // strike-through and resource price texts do not depend on the view model, so
            // setViewModel leaves them as they are.
            this.rbPlanForever.setOnClickListener(mCallback2);
            BindingAdapters.setStrikeThrough(this.tvFirstTitle, true);
            BindingAdapters.setStrikeThrough(this.tvFirstTitle1, true);
            BindingAdapters.setStrikeThrough(this.tvPayHint, true);
            BindingAdapters.setHtmlText(this.tvForeverPrice, this.tvForeverPrice.getResources().getString(R.string.forever_price));
            BindingAdapters.setHtmlText(this.tvMonthlyPrice, this.tvMonthlyPrice.getResources().getString(R.string.month_price_e));
            BindingAdapters.setHtmlText(this.tvYearPrice, this.tvYearPrice.getResources().getString(R.string.year_price));
            this.rbPlanMonthly.setOnClickListener(mCallback1);
            this.viewPlanLifetime.setOnClickListener(mCallback4);
            this.viewPlanMonthly.setOnClickListener(mCallback3);
            this.viewPlanYearly.setOnClickListener(mCallback5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.payType
        flag 1 (0x2L): viewModel.vipType
        flag 2 (0x4L): viewModel.toggleIndex
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
