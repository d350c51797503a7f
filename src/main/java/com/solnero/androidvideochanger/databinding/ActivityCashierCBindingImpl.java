/*
 * Connects a cashier screen's views to a CashierViewModel through the data-binding framework.
 * Three LiveData values on the view model (pay type, VIP type and selected plan) are observed, and
 * a change sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads those
 * bits, recomputes only the affected checked, selected and visibility states, and pushes them to
 * the views. Five views carry CashierClickListener instances that call back into
 * _internalCallbackOnClick, which calls setPayType or selectVipType on the view model. A click
 * therefore changes LiveData and comes back to the views through the same dirty-flag path.
 * mDirtyFlags is shared between observer callbacks and the binding pass, and every access to it is
 * made under the instance lock.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel;

import callback.CashierClickListener;

/**
 * The binding is also the click handler, so each listener built in the constructor holds this
 * instance plus a source id that _internalCallbackOnClick switches on.
 */
public class ActivityCashierCBindingImpl extends ActivityCashierCBinding implements CashierClickListener.ClickHandler {

    /**
     * There are no included layouts, so mapBindings receives null for that argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression take slots 24 to 51 of the bindings
        // array. Slots 0 to 23 hold the root and the views with binding tags, which is why
        // mapBindings is asked for 52 slots.
        sViewsWithIds = new android.util.SparseIntArray();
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
     * Bit layout: 0x1 pay type, 0x2 VIP type, 0x4 selected plan, 0x8 view model replaced, 0x10
     * full refresh. The all-ones start value is overwritten by invalidateAll at the end of the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Listener ids: mCallback19 is id 1 and mCallback21 is id 2, which set pay type 1 and 2.
     * mCallback20, mCallback18 and mCallback22 are ids 3, 5 and 4, which select VIP types 0, 1 and
     * 2. All five are attached only in the 0x10 pass of executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ActivityCashierCBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 52-slot array, which the private
        // constructor casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private ActivityCashierCBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observation slots, matching ids 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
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
        // Clears the tags that marked these views as bound; the root is tagged separately by
        // setRootTag.
        this.container.setTag(null);
        this.layerGroup.setTag(null);
        this.priceLayer.setTag(null);
        this.discountLayout.setTag(null);
        this.monthPriceLayout.setTag(null);
        this.yearOptionRadio.setTag(null);
        this.monthOptionRadio.setTag(null);
        this.foreverOptionRadio.setTag(null);
        this.tvDian2.setTag(null);
        this.wechatPayCheck.setTag(null);
        this.aliPayCheck.setTag(null);
        this.textPriceOne.setTag(null);
        this.tvHour.setTag(null);
        this.tvMinute.setTag(null);
        this.textPriceForever.setTag(null);
        this.vipRadioPrimary.setTag(null);
        this.textTitle.setTag(null);
        this.tagVipOne.setTag(null);
        this.tagVipTwo.setTag(null);
        this.tagVipThree.setTag(null);
        this.radioPrivilege.setTag(null);
        this.tagTwo.setTag(null);
        this.dividerThree.setTag(null);
        this.dividerFour.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new CashierClickListener(this, 5);
        mCallback19 = new CashierClickListener(this, 1);
        mCallback20 = new CashierClickListener(this, 3);
        mCallback21 = new CashierClickListener(this, 2);
        mCallback22 = new CashierClickListener(this, 4);
        // The listeners must exist before this call, because the full-refresh pass it schedules
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone makes every section of executeBindings run,
                // because each section mask (0x19, 0x1a, 0x1c) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the full-refresh bit, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for viewModel. Any other id leaves the binding unchanged and
        // returns false.
        if (3 == variableId) {
            setViewModel((com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three section masks, so a new view model re-reads and re-registers all
            // three LiveData values. It does not repeat the 0x10 one-time setup.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is pay type, 1 is VIP
        // type and 2 is selected plan. Returning true tells ViewDataBinding that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayType((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelVipType((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedPlan((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPlan(MutableLiveData<Integer> ViewModelSelectedPlan, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayType(MutableLiveData<Integer> ViewModelPayType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVipType(MutableLiveData<Integer> ViewModelVipType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A LiveData change that arrives while
        // the views are being updated then sets fresh bits and triggers another pass rather than
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that all three sections work on the same instance.
        CashierViewModel viewModel = this.viewModel;
        boolean viewModelPayTypeIsTwo = false;
        boolean viewModelPayTypeIsOne = false;
        boolean viewModelVipTypeIsZero = false;
        boolean viewModelVipTypeIsOne = false;
        boolean viewModelVipTypeIsTwo = false;
        int viewModelVipTypeZeroVisibility = 0;
        int viewModelVipTypeOneVisibility = 0;
        int viewModelVipTypeTwoVisibility = 0;
        int viewModelVipTypeNotZeroVisibility = 0;
        boolean viewModelSelectedPlanIsZero = false;
        boolean viewModelSelectedPlanIsOne = false;

        // 0x1f covers every bit that leads to a LiveData read. A skipped section leaves its
        // derived values at their false or 0 defaults. Those values are applied to views only
        // under the same mask that computed them.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    LiveData<Integer> viewModelPayType = null;
                    if (viewModel != null) {
                        // read viewModel.payType
                        viewModelPayType = viewModel.getPayType();
                    }
                    // Points observation slot 0 at the current LiveData, replacing whatever that
                    // slot observed before, so a replaced view model no longer drives these views.
                    updateLiveDataRegistration(0, viewModelPayType);

                    // safeUnbox turns a null view model, null LiveData or null value into 0. In
                    // that case pay type reads as 0, and neither pay radio is checked.
                    int viewModelPayTypeGetValue = ViewDataBinding.safeUnbox(viewModelPayType != null ? viewModelPayType.getValue() : null);

                    viewModelPayTypeIsOne = viewModelPayTypeGetValue == 1;
                    viewModelPayTypeIsTwo = viewModelPayTypeGetValue == 2;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    LiveData<Integer> viewModelVipType = null;
                    if (viewModel != null) {
                        // read viewModel.vipType
                        viewModelVipType = viewModel.getVipType();
                    }
                    updateLiveDataRegistration(1, viewModelVipType);

                    // A null here also reads as 0, which makes VIP type 0 the state shown when
                    // nothing is set: monthPriceLayout is visible and layerGroup is invisible.
                    int viewModelVipTypeGetValue = ViewDataBinding.safeUnbox(viewModelVipType != null ? viewModelVipType.getValue() : null);

                    viewModelVipTypeIsTwo = viewModelVipTypeGetValue == 2;
                    viewModelVipTypeIsZero = viewModelVipTypeGetValue == 0;
                    viewModelVipTypeIsOne = viewModelVipTypeGetValue == 1;
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelVipTypeIsTwo) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelVipTypeIsZero) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelVipTypeIsOne) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // INVISIBLE rather than GONE keeps each hidden layout's space. Example: VIP
                    // type 2 makes priceLayer and layerGroup VISIBLE, and discountLayout and
                    // monthPriceLayout INVISIBLE. A value outside 0 to 2, such as 5, hides all
                    // three type layouts while layerGroup stays visible.
                    viewModelVipTypeTwoVisibility = viewModelVipTypeIsTwo ? View.VISIBLE : View.INVISIBLE;
                    viewModelVipTypeZeroVisibility = viewModelVipTypeIsZero ? View.VISIBLE : View.INVISIBLE;
                    viewModelVipTypeNotZeroVisibility = viewModelVipTypeIsZero ? View.INVISIBLE : View.VISIBLE;
                    viewModelVipTypeOneVisibility = viewModelVipTypeIsOne ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    LiveData<Integer> viewModelSelectedPlan = null;
                    if (viewModel != null) {
                        // read viewModel.selectedPlan
                        viewModelSelectedPlan = viewModel.getToggleIndex();
                    }
                    updateLiveDataRegistration(2, viewModelSelectedPlan);

                    // The selected plan comes from getToggleIndex. Value 1 checks yearOptionRadio
                    // and value 0 checks monthOptionRadio, so a null view model or value leaves
                    // the month option checked.
                    int viewModelSelectedPlanGetValue = ViewDataBinding.safeUnbox(viewModelSelectedPlan != null ? viewModelSelectedPlan.getValue() : null);

                    viewModelSelectedPlanIsOne = viewModelSelectedPlanGetValue == 1;
                    viewModelSelectedPlanIsZero = viewModelSelectedPlanGetValue == 0;
            }
        }

        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs when VIP type, the view model or the full-refresh bit is dirty, reusing the
            // values computed under the same 0x1a mask.
            this.layerGroup.setVisibility(viewModelVipTypeNotZeroVisibility);
            this.priceLayer.setVisibility(viewModelVipTypeTwoVisibility);
            this.discountLayout.setVisibility(viewModelVipTypeOneVisibility);
            this.monthPriceLayout.setVisibility(viewModelVipTypeZeroVisibility);
            // Each of these views follows exactly one of the three VIP-type booleans. With type 1,
            // the views bound to viewModelVipTypeIsOne are selected and all the others are
            // cleared.
            BindingAdapters.setSelected(this.tvDian2, viewModelVipTypeIsOne);
            BindingAdapters.setSelected(this.wechatPayCheck, viewModelVipTypeIsZero);
            BindingAdapters.setSelected(this.aliPayCheck, viewModelVipTypeIsOne);
            BindingAdapters.setSelected(this.textPriceOne, viewModelVipTypeIsZero);
            BindingAdapters.setSelected(this.tvHour, viewModelVipTypeIsOne);
            BindingAdapters.setSelected(this.tvMinute, viewModelVipTypeIsOne);
            BindingAdapters.setSelected(this.textPriceForever, viewModelVipTypeIsTwo);
            BindingAdapters.setSelected(this.vipRadioPrimary, viewModelVipTypeIsTwo);
            BindingAdapters.setSelected(this.textTitle, viewModelVipTypeIsZero);
            BindingAdapters.setSelected(this.tagVipOne, viewModelVipTypeIsZero);
            BindingAdapters.setSelected(this.tagVipTwo, viewModelVipTypeIsOne);
            BindingAdapters.setSelected(this.tagVipThree, viewModelVipTypeIsOne);
            BindingAdapters.setSelected(this.tagTwo, viewModelVipTypeIsTwo);
            BindingAdapters.setSelected(this.dividerThree, viewModelVipTypeIsZero);
            BindingAdapters.setSelected(this.dividerFour, viewModelVipTypeIsOne);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.yearOptionRadio, viewModelSelectedPlanIsOne);
            CompoundButtonBindingAdapter.setChecked(this.monthOptionRadio, viewModelSelectedPlanIsZero);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Clicking these radios calls setPayType(2) and setPayType(1). The checked state is
            // then set again from the LiveData value on the next pass, not kept from the radio's
            // own toggle.
            CompoundButtonBindingAdapter.setChecked(this.foreverOptionRadio, viewModelPayTypeIsTwo);
            CompoundButtonBindingAdapter.setChecked(this.radioPrivilege, viewModelPayTypeIsOne);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full refresh. Listeners, strike-through and HTML texts do not depend
            // on the view model, so a setViewModel call, which sets only 0x8, does not redo them.
            this.foreverOptionRadio.setOnClickListener(mCallback21);
            BindingAdapters.setStrikeThrough(this.tvDian2, true);
            BindingAdapters.setStrikeThrough(this.wechatPayCheck, true);
            BindingAdapters.setStrikeThrough(this.tvMinute, true);
            android.widget.TextView view1 = this.vipRadioPrimary;
            // The string resource is passed through BindingAdapters.setHtmlText, so its markup
            // is interpreted rather than shown raw.
            BindingAdapters.setHtmlText(view1, view1.getResources().getString(R.string.forever_price));
            android.widget.TextView view2 = this.tagVipOne;
            BindingAdapters.setHtmlText(view2, view2.getResources().getString(R.string.month_price_c));
            android.widget.TextView view3 = this.tagVipThree;
            BindingAdapters.setHtmlText(view3, view3.getResources().getString(R.string.year_price));
            this.radioPrivilege.setOnClickListener(mCallback19);
            this.tagTwo.setOnClickListener(mCallback22);
            this.dividerThree.setOnClickListener(mCallback20);
            this.dividerFour.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each CashierClickListener in the constructor. An id not
        // listed here is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                CashierViewModel viewModel = this.viewModel;
                // With no view model the click changes nothing, and since no LiveData changes, no
                // rebind follows either.
                if (viewModel != null) {
                    viewModel.setPayType(1);
                }
                break;
            }
            case 2: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setPayType(2);
                }
                break;
            }
            // Ids 3, 5 and 4 map to VIP types 0, 1 and 2, which is not the same order as the
            // types. The constructor's ids and this switch must be changed together.
            case 3: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectVipType(0);
                }
                break;
            }
            case 4: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectVipType(2);
                }
                break;
            }
            case 5: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectVipType(1);
                }
                break;
            }
        }
    }
}
