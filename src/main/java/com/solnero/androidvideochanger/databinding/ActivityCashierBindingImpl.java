/*
 * Binds the cashier screen's layout to a CashierViewModel. Views are resolved once from the root
 * into a 59-slot array, then kept in step with three LiveData integers from the view model, and
 * five clicks are sent back to it. A single long of dirty bits is the shared state: setViewModel,
 * invalidateAll and the LiveData change callbacks set bits under a lock, and executeBindings takes
 * and clears them, then reruns only the sections whose bits are set. Visibility and selected
 * states follow the VIP type, and checked radio buttons follow the pay type and the toggle index.
 * Click listeners and fixed texts are applied only on a full invalidation.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.BindingAdapters;

import callback.CashierClickListener;

import com.solnero.androidvideochanger.R;

/**
 * Acts as its own click handler: each of the five CashierClickListener instances holds this
 * binding and an id, and every id from 1 to 5 has a case in _internalCallbackOnClick.
 */
public class ActivityCashierBindingImpl extends ActivityCashierBinding implements CashierClickListener.ClickHandler {

    /**
     * Null, so mapBindings resolves no included layouts for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views reached by id to slots 24 through 58 of the bindings array;
     * for example R.id.toolbar lands in slot 24, which the constructor then casts to the Toolbar
     * argument. The lower slots hold the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.tv_back, 25);
        sViewsWithIds.put(R.id.tv_time, 26);
        sViewsWithIds.put(R.id.relTopBanner, 27);
        sViewsWithIds.put(R.id.bannerTop, 28);
        sViewsWithIds.put(R.id.coordinatorLayout, 29);
        sViewsWithIds.put(R.id.app_bar, 30);
        sViewsWithIds.put(R.id.collapse_layout, 31);
        sViewsWithIds.put(R.id.iv_banner, 32);
        sViewsWithIds.put(R.id.rg_toggle, 33);
        sViewsWithIds.put(R.id.sv_vip_privilege, 34);
        sViewsWithIds.put(R.id.iv_vip_privileges, 35);
        sViewsWithIds.put(R.id.tv_cal_descri, 36);
        sViewsWithIds.put(R.id.view_divder1, 37);
        sViewsWithIds.put(R.id.tv_user_comment_title, 38);
        sViewsWithIds.put(R.id.view_divder2, 39);
        sViewsWithIds.put(R.id.iv_user_comment, 40);
        sViewsWithIds.put(R.id.relBottomBanner, 41);
        sViewsWithIds.put(R.id.bannerBottom, 42);
        sViewsWithIds.put(R.id.tv_discount_100, 43);
        sViewsWithIds.put(R.id.tv_ali_pay2, 44);
        sViewsWithIds.put(R.id.img_redbao, 45);
        sViewsWithIds.put(R.id.xinren, 46);
        sViewsWithIds.put(R.id.cls, 47);
        sViewsWithIds.put(R.id.tv_hour, 48);
        sViewsWithIds.put(R.id.tv_dian1, 49);
        sViewsWithIds.put(R.id.tv_minute, 50);
        sViewsWithIds.put(R.id.tv_dian2, 51);
        sViewsWithIds.put(R.id.tv_second, 52);
        sViewsWithIds.put(R.id.xinren2, 53);
        sViewsWithIds.put(R.id.img_redbao2, 54);
        sViewsWithIds.put(R.id.xinren3, 55);
        sViewsWithIds.put(R.id.img_redbao3, 56);
        sViewsWithIds.put(R.id.tv_pay, 57);
        sViewsWithIds.put(R.id.tv_rule, 58);
    }
    /**
     * One listener per click source, built once in the constructor and attached in executeBindings
     * only when the 0x10 bit is set; the number in each name is the id it was built with.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Resolves all 59 view slots from root before delegating, so the private constructor can cast
     * each slot into the base class's view arguments.
     */
    public ActivityCashierBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Order matters here: the base class receives the views first, the binding tags are cleared,
     * the root is tagged with this binding, the listeners are built, and invalidateAll comes last
     * so the first pass sees every field already assigned.
     */
    private ActivityCashierBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable slots, matching the registration ids 0, 1 and 2
        // used below for the pay type, VIP type and toggle index LiveData.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[30]
            , (com.youth.banner.Banner) bindings[42]
            , (com.youth.banner.Banner) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[29]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[56]
            , (com.youth.banner.Banner) bindings[32]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RadioGroup) bindings[33]
            , (com.telrolin.frame.widget.SmoothScrollView) bindings[34]
            , (androidx.appcompat.widget.Toolbar) bindings[24]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RadioButton) bindings[18]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[55]
            );
        // Clears the tags that mapBindings used to locate these 24 views, now that they are held
        // in fields.
        this.rootLayout.setTag(null);
        this.priceLayer.setTag(null);
        this.labelLayout.setTag(null);
        this.mainLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.radioPayAli.setTag(null);
        this.radioPayWechat.setTag(null);
        this.radioPayThird.setTag(null);
        this.tvUserCommentBtn.setTag(null);
        this.tvTimeLabel.setTag(null);
        this.tvCalDescri.setTag(null);
        this.tvDiscountHint.setTag(null);
        this.tvRecommend.setTag(null);
        this.tvSkuLabel.setTag(null);
        this.tvVipBtn.setTag(null);
        this.tvUserBtn.setTag(null);
        this.tvCommentBtn.setTag(null);
        this.tvRule.setTag(null);
        this.tvPayPrice.setTag(null);
        this.tvPayDesc.setTag(null);
        this.radioPayFourth.setTag(null);
        this.viewDivider3.setTag(null);
        this.viewDivider4.setTag(null);
        this.viewDivider5.setTag(null);
        // Links the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new CashierClickListener(this, 4);
        // Each id here equals a case number in _internalCallbackOnClick; for example the listener
        // built with 1 ends in selectVipType(2).
        mCallback5 = new CashierClickListener(this, 5);
        mCallback2 = new CashierClickListener(this, 2);
        mCallback3 = new CashierClickListener(this, 3);
        mCallback1 = new CashierClickListener(this, 1);
        // Must run last: it sets the 0x10 bit, which makes the first executeBindings pass attach
        // the listeners built just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with only 0x10 instead of or-ing it in; this is still a full
                // rebind because every section mask includes 0x10. Worked case: 0x10 & 0x19, 0x10
                // & 0x1a and 0x10 & 0x1c are all non-zero, so all three LiveData values are
                // reread.
                mDirtyFlags = 0x10L;
        }
        // Schedules the pass that consumes the flag instead of binding right away.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit still awaits executeBindings; the lock keeps this read
     * consistent with writers that set bits under the same monitor.
     */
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
        // Only variable id 3, the view model, is accepted; any other id leaves the binding
        // untouched and returns false.
        if (3 == variableId) {
            setViewModel((com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes all three LiveData sections rerun, since 0x19, 0x1a and 0x1c each
            // include it, so the new view model's LiveData objects are registered in place of the
            // old ones. Passing null clears the view model, and the next pass then reads every
            // value as 0.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 3 that setVariable accepts for the view model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ids passed to updateLiveDataRegistration: 0 for the pay type, 1
        // for the VIP type, 2 for the toggle index. An unknown id returns false and sets no bits.
        switch (localFieldId) {
            case 0 :
                return onFirstLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onSecondLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onThirdLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x2 when the VIP type value changes (field id 0); only the sections under mask 0x1a
     * react, so pay type and toggle views are left alone.
     */
    private boolean onSecondLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSecondLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x1 when the pay type value changes, which reruns only the sections under mask 0x19:
     * the pay type read and the radioPayThird and radioPayFourth updates.
     */
    private boolean onFirstLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFirstLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x4 when the toggle index value changes, which reruns the sections under mask 0x1c: the
     * index read and the radioPayAli and radioPayWechat updates.
     */
    private boolean onThirdLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelThirdLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a bit set while the views are being
        // updated is kept for the next pass instead of being wiped at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every section of this pass uses the same view model even if
        // the field is reassigned meanwhile.
        com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPayType = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVipType = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPayChannel = null;
        boolean viewModelPayTypeInt1 = false;
        boolean viewModelPayTypeInt2 = false;
        boolean viewModelVipTypeInt0 = false;
        boolean viewModelVipTypeInt1 = false;
        boolean viewModelVipTypeInt2 = false;
        boolean viewModelPayChannelInt0 = false;
        boolean viewModelPayChannelInt1 = false;
        int viewModelVipTypeInt0ViewVISIBLEViewINVISIBLE = 0;
        int viewModelVipTypeInt0ViewINVISIBLEViewVISIBLE = 0;
        int viewModelVipTypeInt1ViewVISIBLEViewINVISIBLE = 0;
        int viewModelVipTypeInt2ViewVISIBLEViewINVISIBLE = 0;

        // 0x1f covers every input bit; with none set nothing is read, and every later section is
        // skipped as well because each of their masks lies within 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.payType
                    viewModelPayType = viewModel.getPayType();
                }
                // Registers under local id 0 before reading, so later changes to this LiveData
                // arrive in onFieldChange case 0; with a null view model, null is passed here.
                updateLiveDataRegistration(0, viewModelPayType);

                // read safeUnbox(viewModel.payType.getValue())
                int payType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayType != null ? viewModelPayType.getValue() : null);
                viewModelPayTypeInt1 = payType == 1;
                viewModelPayTypeInt2 = payType == 2;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.vipType
                    viewModelVipType = viewModel.getVipType();
                }
                updateLiveDataRegistration(1, viewModelVipType);

                // read safeUnbox(viewModel.vipType.getValue())
                int vipType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipType != null ? viewModelVipType.getValue() : null);
                // Example: vipType 1 sets only the Int1 flag, so mainLayout shows, priceLayer
                // shows because the value is not 0, and labelLayout and bottomLayout become
                // invisible.
                viewModelVipTypeInt0 = vipType == 0;
                viewModelVipTypeInt2 = vipType == 2;
                viewModelVipTypeInt1 = vipType == 1;

                // mark which branch of each vip type check was taken
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelVipTypeInt0) {
                            dirtyFlags |= 0x40L | 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L | 0x200L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelVipTypeInt2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelVipTypeInt1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // These two values are always opposite: bottomLayout shows only for VIP type 0,
                // and priceLayer shows for any other value.
                viewModelVipTypeInt0ViewVISIBLEViewINVISIBLE = (viewModelVipTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                viewModelVipTypeInt0ViewINVISIBLEViewVISIBLE = (viewModelVipTypeInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                viewModelVipTypeInt2ViewVISIBLEViewINVISIBLE = (viewModelVipTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                viewModelVipTypeInt1ViewVISIBLEViewINVISIBLE = (viewModelVipTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.payChannel
                    viewModelPayChannel = viewModel.getToggleIndex();
                }
                // The toggle index LiveData is registered under local id 2, so its changes reach
                // onFieldChange case 2.
                updateLiveDataRegistration(2, viewModelPayChannel);

                // read safeUnbox(viewModel.payChannel.getValue())
                int payChannel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayChannel != null ? viewModelPayChannel.getValue() : null);
                viewModelPayChannelInt0 = payChannel == 0;
                viewModelPayChannelInt1 = payChannel == 1;
            }
        }
        // Every view in this block depends only on the VIP type, so a pay type or toggle change
        // alone (0x1 or 0x4) skips it.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.priceLayer.setVisibility(viewModelVipTypeInt0ViewINVISIBLEViewVISIBLE);
            this.labelLayout.setVisibility(viewModelVipTypeInt2ViewVISIBLEViewINVISIBLE);
            this.mainLayout.setVisibility(viewModelVipTypeInt1ViewVISIBLEViewINVISIBLE);
            this.bottomLayout.setVisibility(viewModelVipTypeInt0ViewVISIBLEViewINVISIBLE);
            // Selected states form three groups of five views, one group per VIP type (Int2, Int0,
            // Int1), so at most one group is selected at a time; a VIP type outside 0 to 2 selects
            // none.
            BindingAdapters.setSelected(this.tvUserCommentBtn, viewModelVipTypeInt2);
            BindingAdapters.setSelected(this.tvTimeLabel, viewModelVipTypeInt0);
            BindingAdapters.setSelected(this.tvCalDescri, viewModelVipTypeInt2);
            BindingAdapters.setSelected(this.tvDiscountHint, viewModelVipTypeInt0);
            BindingAdapters.setSelected(this.tvRecommend, viewModelVipTypeInt1);
            BindingAdapters.setSelected(this.tvSkuLabel, viewModelVipTypeInt1);
            BindingAdapters.setSelected(this.tvVipBtn, viewModelVipTypeInt2);
            BindingAdapters.setSelected(this.tvUserBtn, viewModelVipTypeInt2);
            BindingAdapters.setSelected(this.tvCommentBtn, viewModelVipTypeInt0);
            BindingAdapters.setSelected(this.tvRule, viewModelVipTypeInt0);
            BindingAdapters.setSelected(this.tvPayPrice, viewModelVipTypeInt1);
            BindingAdapters.setSelected(this.tvPayDesc, viewModelVipTypeInt1);
            BindingAdapters.setSelected(this.viewDivider3, viewModelVipTypeInt2);
            BindingAdapters.setSelected(this.viewDivider4, viewModelVipTypeInt0);
            BindingAdapters.setSelected(this.viewDivider5, viewModelVipTypeInt1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Index 1 checks radioPayAli and 0 checks radioPayWechat; any other index leaves both
            // unchecked, and a null value unboxes to 0.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioPayAli, viewModelPayChannelInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioPayWechat, viewModelPayChannelInt0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Pay type 2 checks radioPayThird and 1 checks radioPayFourth, mirroring the
            // setPayType values their own click listeners send.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioPayThird, viewModelPayTypeInt2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioPayFourth, viewModelPayTypeInt1);
        }
        // Only invalidateAll in this class sets 0x10, so the listeners and the fixed texts, none
        // of which depend on the view model, are applied on a full rebind and not on each value
        // change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.radioPayThird.setOnClickListener(mCallback5);
            BindingAdapters.setStrikeThrough(this.tvUserCommentBtn, true);
            BindingAdapters.setStrikeThrough(this.tvTimeLabel, true);
            BindingAdapters.setStrikeThrough(this.tvSkuLabel, true);
            BindingAdapters.setHtmlText(this.tvUserBtn, this.tvUserBtn.getResources().getString(R.string.forever_price));
            BindingAdapters.setHtmlText(this.tvRule, this.tvRule.getResources().getString(R.string.month_price_b));
            BindingAdapters.setHtmlText(this.tvPayDesc, this.tvPayDesc.getResources().getString(R.string.year_price));
            this.radioPayFourth.setOnClickListener(mCallback4);
            // Each divider's listener selects the VIP type that drives its own selected state:
            // viewDivider3 sends 2, viewDivider4 sends 0 and viewDivider5 sends 1.
            this.viewDivider3.setOnClickListener(mCallback1);
            this.viewDivider4.setOnClickListener(mCallback3);
            this.viewDivider5.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the current view model at click time, so a click before setViewModel, or
        // after it is set to null, does nothing, and swapping view models needs no new listeners.
        com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids 1 to 3 pick VIP types 2, 1 and 0, ids 4 and 5 pick pay types 1 and 2, and any other
        // id is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectVipType(2);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectVipType(1);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectVipType(0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPayType(1);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPayType(2);
                }
                break;
            }
        }
    }
    // dirty flag
    // 0x1 payType, 0x2 vipType, 0x4 payChannel, 0x8 viewModel, 0x10 one-time bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
