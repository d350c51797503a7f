/*
 * Binds the cashier screen's views to a CashierViewModel and sends taps back to it. The view
 * model's vip-type, toggle-index and pay-type LiveData values drive which plan panels are visible,
 * which labels are selected and which radio buttons are checked. A long bit mask of dirty flags
 * records what changed: the setters and LiveData callbacks set bits, and executeBindings reads and
 * clears them under a lock, then touches only the views those bits affect. Five click listeners
 * share one dispatcher, _internalCallbackOnClick, which turns a numeric source id into a
 * view-model call.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel;

import callback.CashierClickListener;

/**
 * Also implements the click-handler interface, so each CashierClickListener built in the
 * constructor calls back into this object with its own id.
 */
public class ActivityCashierDBindingImpl extends ActivityCashierDBinding implements CashierClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Maps view ids to fixed slots 24–51 of the bindings array; these views take part in no
        // binding expression and are found by id rather than by tag.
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
     * Each callback field wraps this object and one id from 1 to 5; _internalCallbackOnClick uses
     * that id to pick the view-model action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityCashierDBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 52 slots: slots 0–23 are views located through their binding tags, and
        // slots 24–51 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private ActivityCashierDBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields, matching local field ids 0–2 in
        // onFieldChange and in the updateLiveDataRegistration calls.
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
        // mapBindings located these views through their tags, so the tags are cleared once the
        // views have been captured.
        this.rootLayout.setTag(null);
        this.layerVip.setTag(null);
        this.layoutFirstPlan.setTag(null);
        this.layoutSecondPlan.setTag(null);
        this.layoutThirdPlan.setTag(null);
        this.rbPlanOne.setTag(null);
        this.rbPlanTwo.setTag(null);
        this.rbPlanThree.setTag(null);
        this.tvBadgeA.setTag(null);
        this.tvBadgeB.setTag(null);
        this.tvBadgeC.setTag(null);
        this.tvBadgeD.setTag(null);
        this.tvBadgeE.setTag(null);
        this.tvBadgeF.setTag(null);
        this.tvBadgeG.setTag(null);
        this.tvForeverPrice.setTag(null);
        this.tvBadgeH.setTag(null);
        this.tvMonthPrice.setTag(null);
        this.tvBadgeI.setTag(null);
        this.tvYearPrice.setTag(null);
        this.rbPlanFour.setTag(null);
        this.layoutOptionC.setTag(null);
        this.layoutOptionD.setTag(null);
        this.layoutOptionE.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new CashierClickListener(this, 3);
        mCallback4 = new CashierClickListener(this, 4);
        mCallback1 = new CashierClickListener(this, 1);
        mCallback5 = new CashierClickListener(this, 5);
        mCallback2 = new CashierClickListener(this, 2);
        // Schedules the first binding pass with only the full-refresh bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x10 is included in every mask
                // that executeBindings tests, so this one bit refreshes everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the viewModel, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id is refused and false is returned.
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
            // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new view model makes all three
            // LiveData values be re-read and re-observed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the index given to updateLiveDataRegistration: 0 is vipType, 1 is
        // toggleIndex and 2 is payType.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVipType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPlan((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPayType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVipType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVipType, int fieldId) {
        // Field id 0 means the LiveData value itself changed; bit 0x1 is later matched by mask
        // 0x19.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlan(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlan, int fieldId) {
        // Bit 0x2 marks the toggle index and is matched by mask 0x1a.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPayType, int fieldId) {
        // Bit 0x4 marks the pay type and is matched by mask 0x1c.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // binding sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CashierViewModel viewModel = this.viewModel;
        boolean vipTypeIsTwo;
        boolean planIsOne;
        boolean payTypeIsOne;
        boolean vipTypeIsOne;
        int layoutSecondPlanVisibility;
        boolean payTypeIsZero;
        boolean planIsTwo;
        boolean planIsZero;
        int layoutFirstPlanVisibility;
        int layoutThirdPlanVisibility;
        int layerVipVisibility;

        // 0x1f covers all five change bits; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Integer> viewModelVipType = null;
                if (viewModel != null) {
                    viewModelVipType = viewModel.getVipType();
                }
                // Registering again moves the observer to the current view model's LiveData; with
                // a null view model, null is registered and the old observation ends.
                updateLiveDataRegistration(0, viewModelVipType);
                // safeUnbox turns a null Integer into 0, so a missing view model or an unset value
                // behaves like vipType 0, which matches neither case.
                int vipType = safeUnbox(viewModelVipType != null ? viewModelVipType.getValue() : null);
                vipTypeIsOne = vipType == 1;
                vipTypeIsTwo = vipType == 2;
            } else {
                vipTypeIsTwo = false;
                vipTypeIsOne = false;
            }
            long planDirty = dirtyFlags & 0x1aL;
            if (planDirty != 0) {
                LiveData<Integer> viewModelPlan = null;
                if (viewModel != null) {
                    viewModelPlan = viewModel.getToggleIndex();
                }
                updateLiveDataRegistration(1, viewModelPlan);
                // A missing view model or an unset value unboxes to 0, which selects the plan-zero
                // layout.
                int plan = safeUnbox(viewModelPlan != null ? viewModelPlan.getValue() : null);
                planIsTwo = plan == 2;
                planIsZero = plan == 0;
                planIsOne = plan == 1;
                // branch flags, kept as generated
                if (planDirty != 0) {
                    dirtyFlags |= planIsTwo ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (planIsZero) {
                        dirtyFlags |= 0x40L | 0x400L;
                    } else {
                        dirtyFlags |= 0x20L | 0x200L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= planIsOne ? 0x1000L : 0x800L;
                }
                // For example, plan = 1 shows layoutSecondPlan and layerVip and hides the first
                // and third plan layouts; plan = 0 shows only layoutThirdPlan and hides layerVip.
                layoutFirstPlanVisibility = planIsTwo ? View.VISIBLE : View.INVISIBLE;
                layoutThirdPlanVisibility = planIsZero ? View.VISIBLE : View.INVISIBLE;
                layerVipVisibility = planIsZero ? View.INVISIBLE : View.VISIBLE;
                layoutSecondPlanVisibility = planIsOne ? View.VISIBLE : View.INVISIBLE;
            } else {
                // These zero defaults never reach a view, because the view updates that use them
                // are guarded by the same 0x1a mask.
                planIsOne = false;
                layoutSecondPlanVisibility = 0;
                planIsTwo = false;
                planIsZero = false;
                layoutFirstPlanVisibility = 0;
                layoutThirdPlanVisibility = 0;
                layerVipVisibility = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> viewModelPayType = null;
                if (viewModel != null) {
                    viewModelPayType = viewModel.getPayType();
                }
                updateLiveDataRegistration(2, viewModelPayType);
                int payType = safeUnbox(viewModelPayType != null ? viewModelPayType.getValue() : null);
                payTypeIsOne = payType == 1;
                payTypeIsZero = payType == 0;
            } else {
                payTypeIsOne = false;
                payTypeIsZero = false;
            }
        } else {
            layoutFirstPlanVisibility = 0;
            layoutSecondPlanVisibility = 0;
            planIsZero = false;
            planIsTwo = false;
            planIsOne = false;
            layerVipVisibility = 0;
            layoutThirdPlanVisibility = 0;
            payTypeIsOne = false;
            payTypeIsZero = false;
            vipTypeIsTwo = false;
            vipTypeIsOne = false;
        }
        // Plan-driven view updates run only when the toggle index, the view model or the
        // full-refresh bit changed.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.layerVip.setVisibility(layerVipVisibility);
            this.layoutFirstPlan.setVisibility(layoutFirstPlanVisibility);
            this.layoutSecondPlan.setVisibility(layoutSecondPlanVisibility);
            this.layoutThirdPlan.setVisibility(layoutThirdPlanVisibility);
            // Selection follows the toggle index: plan 2 selects tvBadgeG, tvForeverPrice and
            // layoutOptionC; plan 0 selects tvBadgeB, tvBadgeD, tvBadgeH, tvMonthPrice and
            // layoutOptionD; plan 1 selects the rest.
            BindingAdapters.setSelected(this.tvBadgeA, planIsOne);
            BindingAdapters.setSelected(this.tvBadgeB, planIsZero);
            BindingAdapters.setSelected(this.tvBadgeC, planIsOne);
            BindingAdapters.setSelected(this.tvBadgeD, planIsZero);
            BindingAdapters.setSelected(this.tvBadgeE, planIsOne);
            BindingAdapters.setSelected(this.tvBadgeF, planIsOne);
            BindingAdapters.setSelected(this.tvBadgeG, planIsTwo);
            BindingAdapters.setSelected(this.tvForeverPrice, planIsTwo);
            BindingAdapters.setSelected(this.tvBadgeH, planIsZero);
            BindingAdapters.setSelected(this.tvMonthPrice, planIsZero);
            BindingAdapters.setSelected(this.tvBadgeI, planIsOne);
            BindingAdapters.setSelected(this.tvYearPrice, planIsOne);
            BindingAdapters.setSelected(this.layoutOptionC, planIsTwo);
            BindingAdapters.setSelected(this.layoutOptionD, planIsZero);
            BindingAdapters.setSelected(this.layoutOptionE, planIsOne);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Pay type 1 checks rbPlanOne and pay type 0 checks rbPlanTwo; any other value leaves
            // both unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanOne, payTypeIsOne);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanTwo, payTypeIsZero);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Vip type 2 checks rbPlanThree and vip type 1 checks rbPlanFour; vip type 0 or any
            // other value unchecks both.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanThree, vipTypeIsTwo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanFour, vipTypeIsOne);
        }
        // Listeners, strike-through and HTML text from string resources depend on no LiveData, so
        // they are applied only on a full refresh, not on each value change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rbPlanThree.setOnClickListener(mCallback2);
            BindingAdapters.setStrikeThrough(this.tvBadgeA, true);
            BindingAdapters.setStrikeThrough(this.tvBadgeB, true);
            BindingAdapters.setStrikeThrough(this.tvBadgeF, true);
            BindingAdapters.setHtmlText(this.tvForeverPrice, tvForeverPrice.getResources().getString(R.string.forever_price));
            BindingAdapters.setHtmlText(this.tvMonthPrice, tvMonthPrice.getResources().getString(R.string.month_price_d));
            BindingAdapters.setHtmlText(this.tvYearPrice, tvYearPrice.getResources().getString(R.string.year_price));
            this.rbPlanFour.setOnClickListener(mCallback1);
            this.layoutOptionC.setOnClickListener(mCallback4);
            this.layoutOptionD.setOnClickListener(mCallback3);
            this.layoutOptionE.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 is rbPlanFour, 2 is rbPlanThree, 3 is
        // layoutOptionD, 4 is layoutOptionC and 5 is layoutOptionE.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                CashierViewModel viewModel = this.viewModel;
                // Reading the field once means the null check and the call use the same reference
                // even if setViewModel runs on another thread in between; with no view model the
                // tap does nothing.
                if (viewModel != null) {
                    viewModel.setPayType(1);
                }
                break;
            }
            case 2: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // rbPlanThree sets pay type 2, while its checked state in executeBindings
                    // follows vipType == 2.
                    viewModel.setPayType(2);
                }
                break;
            }
            case 3: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // layoutOptionD passes 0, the index whose selection highlight it shows when
                    // the toggle index is 0.
                    viewModel.selectVipType(0);
                }
                break;
            }
            case 4: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // layoutOptionC passes 2, the index at which it is shown as selected.
                    viewModel.selectVipType(2);
                }
                break;
            }
            case 5: {
                CashierViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // layoutOptionE passes 1, the index at which it is shown as selected.
                    viewModel.selectVipType(1);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
}
