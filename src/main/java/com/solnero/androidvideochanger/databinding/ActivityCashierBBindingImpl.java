/*
 * Binds the cashier layout to a CashierViewModel. The constructor collects the layout's views into
 * a 50-slot array, hands most of them to the ActivityCashierBBinding base, keeps nine as private
 * fields and creates five click listeners. Bits in mDirtyFlags record what changed: setViewModel
 * and the LiveData callbacks set bits and request a rebind. executeBindings then snapshots the
 * bits, re-reads only the matching LiveData values, and pushes them into drawables, texts and
 * selected states. Clicks come back through _internalCallbackOnClick, which calls selectVipType or
 * setPayType on the current model; any LiveData change that follows reaches the views through the
 * same dirty-bit path.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;

import callback.CashierClickListener;

/**
 * Implements CashierClickListener.ClickHandler so this binding can be handed to each
 * CashierClickListener it builds. The number given with it matches a case of the switch in
 * _internalCallbackOnClick.
 */
public class ActivityCashierBBindingImpl extends ActivityCashierBBinding implements CashierClickListener.ClickHandler {

    /**
     * No included sub-layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 17 through 49 of the bindings array. Slots 0 through 16 are not in
     * this table; mapBindings fills them from tags on the views themselves, which is why the
     * constructor resets those tags to null.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slot number is where the view lands in the array the private constructor casts from;
        // here the toolbar ends up as bindings[17].
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.tv_back, 18);
        sViewsWithIds.put(R.id.tv_time, 19);
        sViewsWithIds.put(R.id.relTopBanner, 20);
        sViewsWithIds.put(R.id.bannerTop, 21);
        sViewsWithIds.put(R.id.coordinatorLayout, 22);
        sViewsWithIds.put(R.id.app_bar, 23);
        sViewsWithIds.put(R.id.collapse_layout, 24);
        sViewsWithIds.put(R.id.iv_banner, 25);
        sViewsWithIds.put(R.id.titleToggle, 26);
        sViewsWithIds.put(R.id.vipPrivilegesBtn, 27);
        sViewsWithIds.put(R.id.userCommentBtn, 28);
        sViewsWithIds.put(R.id.sv_vip_privilege, 29);
        sViewsWithIds.put(R.id.iv_vip_privileges, 30);
        sViewsWithIds.put(R.id.tv_cal_descri, 31);
        sViewsWithIds.put(R.id.iv_user_comment, 32);
        sViewsWithIds.put(R.id.relBottomBanner, 33);
        sViewsWithIds.put(R.id.bannerBottom, 34);
        sViewsWithIds.put(R.id.viewSkuBg, 35);
        sViewsWithIds.put(R.id.for_text, 36);
        sViewsWithIds.put(R.id.tv_name_ani, 37);
        sViewsWithIds.put(R.id.for_sku_label, 38);
        sViewsWithIds.put(R.id.tv_recommend_labe, 39);
        sViewsWithIds.put(R.id.tv_recommend_labe_text, 40);
        sViewsWithIds.put(R.id.tv_ali_pay2, 41);
        sViewsWithIds.put(R.id.ll_forver_hint, 42);
        sViewsWithIds.put(R.id.img_redbao, 43);
        sViewsWithIds.put(R.id.cls, 44);
        sViewsWithIds.put(R.id.discountTimeHour, 45);
        sViewsWithIds.put(R.id.discountTimeMinute, 46);
        sViewsWithIds.put(R.id.discountTimeSec, 47);
        sViewsWithIds.put(R.id.tv_pay, 48);
        sViewsWithIds.put(R.id.tv_rule, 49);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvPayTitle;
    /**
     * Gets the selected pay-type drawable when the getPayType LiveData holds 1, and the unselected
     * one otherwise; ivPayTypeSecond below does the same for 2.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivPayTypeFirst;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivPayTypeSecond;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvPayAmount;
    /**
     * tvForeverPrice, tvYearPrice and tvMonthPrice get their HTML text once, in the 0x20 pass.
     * After that only their selected state changes, for vipType 2, 1 and 0 respectively.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvForeverPrice;
    /**
     * tvForeverLabel, tvMonthLabel and tvPayTitle get a strike-through once, in the 0x20 pass, and
     * are never touched by data changes.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvForeverLabel;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvYearPrice;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvMonthLabel;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvMonthPrice;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener payTypeSecondListener;
    /**
     * Number 3: calls selectVipType(0) and is attached to fourthDivider.
     */
    @Nullable
    private final android.view.View.OnClickListener vipPrivilegeListener;
    /**
     * Number 4: calls setPayType(1) and is attached to bottomLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    /**
     * Number 1: calls selectVipType(2) and is attached to thirdDivider.
     */
    @Nullable
    private final android.view.View.OnClickListener payTypeFirstListener;
    /**
     * Number 5: calls setPayType(2) and is attached to toolbarLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener userCommentListener;

    /**
     * Asks mapBindings for 50 slots, which is one more than the highest slot, 49, used in
     * sViewsWithIds.
     */
    public ActivityCashierBBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private ActivityCashierBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one per LiveData slot (0 to 3) that executeBindings
        // registers with updateLiveDataRegistration. Each cast must match the real view class at
        // that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[23]
            , (com.youth.banner.Banner) bindings[34]
            , (com.youth.banner.Banner) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[44]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (com.youth.banner.Banner) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.telrolin.frame.widget.SmoothScrollView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (com.renvonex.marketing.widget.PriceGranularityAnimationView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (com.renvonex.marketing.widget.CornerLabelBubbleLayout) bindings[39]
            , (com.renvonex.marketing.widget.RollerTextView) bindings[40]
            , (android.widget.TextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Clearing the tags on the root and on each tag-mapped view once it has been read leaves
        // those tags free for other code. setRootTag then stores this binding on the root view.
        this.contentLayout.setTag(null);
        this.tvPayTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.tvPayTitle.setTag(null);
        this.ivPayTypeFirst = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.ivPayTypeFirst.setTag(null);
        this.ivPayTypeSecond = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
        this.ivPayTypeSecond.setTag(null);
        this.tvPayAmount = (androidx.appcompat.widget.AppCompatTextView) bindings[16];
        this.tvPayAmount.setTag(null);
        this.tvForeverPrice = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvForeverPrice.setTag(null);
        this.tvForeverLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.tvForeverLabel.setTag(null);
        this.tvYearPrice = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.tvYearPrice.setTag(null);
        this.tvMonthLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.tvMonthLabel.setTag(null);
        this.tvMonthPrice = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.tvMonthPrice.setTag(null);
        this.closeImage.setTag(null);
        this.firstDivider.setTag(null);
        this.bottomLayout.setTag(null);
        this.thirdDivider.setTag(null);
        this.fourthDivider.setTag(null);
        this.fifthDivider.setTag(null);
        this.confirmText.setTag(null);
        setRootTag(root);
        // listeners
        this.payTypeSecondListener = new CashierClickListener(this, 2);
        this.vipPrivilegeListener = new CashierClickListener(this, 3);
        this.closeListener = new CashierClickListener(this, 4);
        this.payTypeFirstListener = new CashierClickListener(this, 1);
        this.userCommentListener = new CashierClickListener(this, 5);
        // Runs after every field is assigned, because the first bind it schedules reads those
        // views and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x20 rather than OR-ing it in. That bit alone is enough,
                // because every mask tested in executeBindings (0x3f, 0x31, 0x32, 0x34, 0x38,
                // 0x20) contains it, so all values are re-read and the one-time setup runs again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is owed. The field starts at all ones and the constructor
            // leaves 0x20, so this is never false before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id leaves the binding unchanged and returns false. A value of the wrong class for
        // id 3 throws ClassCastException.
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
        // The model is stored before bit 0x10 is set, so the rebind that follows reads the new
        // one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every LiveData mask includes 0x10, so a new model, or null, makes executeBindings
            // fetch all four LiveData again and move each observer slot to the new model's
            // LiveData. With null, the slots are cleared and every unboxed value becomes 0.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is getPayType, 1
        // getVipType, 2 getHint, 3 getToggleIndex. Each handler sets that slot's bit (0x1, 0x2,
        // 0x4, 0x8), and an unknown slot returns false, so nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onSelectedTypeChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onPayStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onPriceChanged((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.String, java.lang.String>>) object, fieldId);
            case 3 :
                return onVipStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedTypeChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedType, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks bit 0x1 and returns true.
        // Any other field id returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPayStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPayType, int fieldId) {
        // Same rule, marking bit 0x2 for the getVipType LiveData in slot 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPriceChanged(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.String, java.lang.String>> ViewModelHint, int fieldId) {
        // Same rule, marking bit 0x4 for the getHint LiveData in slot 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVipType, int fieldId) {
        // Same rule, marking bit 0x8 for the getToggleIndex LiveData in slot 3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so every value in this pass comes from the same model even if
        // setViewModel runs meanwhile.
        com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = this.mViewModel;
        kotlin.Pair<java.lang.String, java.lang.String> ViewModelHint = null;
        java.lang.String viewModelHintFirst = null;
        java.lang.String viewModelHintSecond = null;
        boolean integerBoxed10 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue2 = false;
        boolean integerBoxed5 = false;
        boolean integerBoxed11 = false;
        boolean integerBoxed6 = false;
        android.graphics.drawable.Drawable androidxAppCompatContentResRes = null;
        android.graphics.drawable.Drawable androidxAppCompatContentResRes3 = null;
        boolean integerBoxed9 = false;
        android.graphics.drawable.Drawable androidxAppCompatContentResRes2 = null;

        // Each block below computes values only when its mask matches, and the matching apply
        // block further down tests the same mask, so the null or false defaults are never pushed
        // into views whose bits are clear. For example, flags 0x1 alone pass 0x3f and 0x31 but
        // fail 0x32, 0x34 and 0x38, so only the two pay-type drawables change.
        if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSelectedType = null;
                    if (viewModel != null) {
                        // read viewModel.selectedType
                        ViewModelSelectedType = viewModel.getPayType();
                    }
                    // Moves slot 0's observer to this LiveData, so its later value changes arrive
                    // through onFieldChange with localFieldId 0. safeUnbox below turns a null
                    // LiveData or value into 0, which matches neither 1 nor 2, so both pay-type
                    // images show unselected.
                    updateLiveDataRegistration(0, ViewModelSelectedType);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedType.getValue())
                    int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelSelectedType != null ? ViewModelSelectedType.getValue() : null);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedType.getValue()) == 1
                    integerBoxed6 = androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTypeGetValue == 1;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedType.getValue()) == 2
                    integerBoxed5 = androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTypeGetValue == 2;

                    if (integerBoxed6) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (integerBoxed5) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read (safeUnbox(viewModel.selectedType.getValue()) == 1) ? @drawable/ic_cashier_b_pay_type_selected : @drawable/ic_cashier_b_pay_type_unselected
                    androidxAppCompatContentResRes = integerBoxed6 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeFirst.getContext(), R.drawable.ic_cashier_b_pay_type_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeFirst.getContext(), R.drawable.ic_cashier_b_pay_type_unselected));
                    // read (safeUnbox(viewModel.selectedType.getValue()) == 2) ? @drawable/ic_cashier_b_pay_type_selected : @drawable/ic_cashier_b_pay_type_unselected
                    androidxAppCompatContentResRes3 = integerBoxed5 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeSecond.getContext(), R.drawable.ic_cashier_b_pay_type_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeSecond.getContext(), R.drawable.ic_cashier_b_pay_type_unselected));
                }
                // vipType is unboxed once and compared with 0, 1 and 2. A null value counts as 0
                // and selects tvMonthPrice and fourthDivider; a value such as 3 leaves all three
                // rows unselected.
                if ((dirtyFlags & 0x32L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelVipType = null;
                        if (viewModel != null) {
                            // read viewModel.vipType
                            ViewModelVipType = viewModel.getVipType();
                        }
                        // Slot 1 now observes this vipType LiveData, or nothing when the model is
                        // null.
                        updateLiveDataRegistration(1, ViewModelVipType);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipType.getValue())
                        int androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelVipType != null ? ViewModelVipType.getValue() : null);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipType.getValue()) == 2
                        integerBoxed10 = androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue == 2;
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipType.getValue()) == 0
                        androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue2 = androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue == 0;
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.vipType.getValue()) == 1
                        integerBoxed9 = androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue == 1;
                }
                // hint holds a Pair: its second string goes to tvPayAmount and its first to
                // confirmText. If the model, the LiveData or its value is null, both texts are set
                // to null.
                if ((dirtyFlags & 0x34L) != 0) {
                        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.String, java.lang.String>> ViewModelHintLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.hint
                            ViewModelHintLiveData = viewModel.getHint();
                        }
                        // Slot 2 now observes this hint LiveData, or nothing when the model is
                        // null.
                        updateLiveDataRegistration(2, ViewModelHintLiveData);

                        if (ViewModelHintLiveData != null) {
                            // read viewModel.hint.getValue()
                            ViewModelHint = ViewModelHintLiveData.getValue();
                        }

                    if (ViewModelHint != null) {
                        // read viewModel.hint.getValue().getSecond()
                        viewModelHintSecond = ViewModelHint.getSecond();
                        // read viewModel.hint.getValue().getFirst()
                        viewModelHintFirst = ViewModelHint.getFirst();
                    }
                }
                // toggleIndex 0, or null (unboxed to 0), puts the vip-privileges drawable on
                // closeImage; any other value puts the user-comment drawable there.
                if ((dirtyFlags & 0x38L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelToggleIndex = null;
                        if (viewModel != null) {
                            // read viewModel.toggleIndex
                            ViewModelToggleIndex = viewModel.getToggleIndex();
                        }
                        // Slot 3 now observes this toggleIndex LiveData, or nothing when the model
                        // is null.
                        updateLiveDataRegistration(3, ViewModelToggleIndex);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.toggleIndex.getValue()) == 0
                        integerBoxed11 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelToggleIndex != null ? ViewModelToggleIndex.getValue() : null) == 0;
                    if ((dirtyFlags & 0x38L) != 0) {
                        if (integerBoxed11) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read (safeUnbox(viewModel.toggleIndex.getValue()) == 0) ? @drawable/ic_cashier_b_vip_privileges_btn : @drawable/ic_cashier_b_user_comment_btn
                    androidxAppCompatContentResRes2 = integerBoxed11 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(closeImage.getContext(), R.drawable.ic_cashier_b_vip_privileges_btn)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(closeImage.getContext(), R.drawable.ic_cashier_b_user_comment_btn));
                }
        }
        // Bit 0x20 comes only from invalidateAll and the initial all-ones value. This setup
        // therefore runs on the first bind and after each invalidateAll, never on a plain data
        // change.
        if ((dirtyFlags & 0x20L) != 0) {

                // Prices and labels here come from string resources through
                // BindingAdapters.setHtmlText rather than from the model, so they do not follow
                // any LiveData.
                BindingAdapters.setStrikeThrough(this.tvPayTitle, true);
                // read @string/forever_price_b
                BindingAdapters.setHtmlText(this.tvForeverPrice, this.tvForeverPrice.getResources().getString(R.string.forever_price_b));
                BindingAdapters.setStrikeThrough(this.tvForeverLabel, true);
                // read @string/year_price
                BindingAdapters.setHtmlText(this.tvYearPrice, this.tvYearPrice.getResources().getString(R.string.year_price));
                BindingAdapters.setStrikeThrough(this.tvMonthLabel, true);
                // read @string/month_price_b
                BindingAdapters.setHtmlText(this.tvMonthPrice, this.tvMonthPrice.getResources().getString(R.string.month_price_b));
                // Each tappable row pairs with a selected state: thirdDivider calls
                // selectVipType(2), and the 0x32 block selects thirdDivider when vipType equals 2;
                // fourthDivider pairs with 0 and fifthDivider with 1 the same way. bottomLayout
                // calls setPayType(1), which ivPayTypeFirst shows as selected when payType is 1;
                // toolbarLayout calls setPayType(2) for ivPayTypeSecond.
                this.toolbarLayout.setOnClickListener(this.userCommentListener);
                this.bottomLayout.setOnClickListener(this.closeListener);
                this.thirdDivider.setOnClickListener(this.payTypeFirstListener);
                this.fourthDivider.setOnClickListener(this.vipPrivilegeListener);
                this.fifthDivider.setOnClickListener(this.payTypeSecondListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Drawables were loaded through AppCompatResources with each image's own context in
            // the 0x31 block above.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeFirst, androidxAppCompatContentResRes);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeSecond, androidxAppCompatContentResRes3);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Passing null clears the text rather than leaving the previous hint in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayAmount, viewModelHintSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewModelHintFirst);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // tvForeverPrice and thirdDivider share the ==2 result, tvYearPrice and fifthDivider
            // ==1, and tvMonthPrice and fourthDivider ==0. Since the value equals at most one of
            // these, at most one price row is selected at a time.
            BindingAdapters.setSelected(this.tvForeverPrice, integerBoxed10);
            BindingAdapters.setSelected(this.tvYearPrice, integerBoxed9);
            BindingAdapters.setSelected(this.tvMonthPrice, androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue2);
            BindingAdapters.setSelected(this.thirdDivider, integerBoxed10);
            BindingAdapters.setSelected(this.fourthDivider, androidxDatabindingViewDataBindingSafeUnboxViewModelVipTypeGetValue2);
            BindingAdapters.setSelected(this.fifthDivider, integerBoxed9);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Applies the drawable chosen from toggleIndex whenever bit 0x8, 0x10 or 0x20 was set.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.closeImage, androidxAppCompatContentResRes2);
        }
    }
    /**
     * Reads mViewModel once; when no model is set the click is dropped. sourceId 1, 2 and 3 call
     * selectVipType with 2, 1 and 0; 4 and 5 call setPayType with 1 and 2; any other id does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel viewModel = this.mViewModel;



        switch(sourceId) {
            // Reached from payTypeSecondListener, which is attached to fifthDivider.
            case 2: {
                // viewModel.selectVipType(1)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // VM.selectVipType()
                    viewModel.selectVipType(1);
                }
                break;
            }
            // Reached from vipPrivilegeListener, which is attached to fourthDivider.
            case 3: {
                // viewModel.selectVipType(0)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // VM.selectVipType()
                    viewModel.selectVipType(0);
                }
                break;
            }
            // Reached from closeListener, which is attached to bottomLayout.
            case 4: {
                // viewModel.setPayType(1)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // VM.setPayType()
                    viewModel.setPayType(1);
                }
                break;
            }
            // Reached from userCommentListener, which is attached to toolbarLayout.
            case 5: {
                // viewModel.setPayType(2)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // VM.setPayType()
                    viewModel.setPayType(2);
                }
                break;
            }
            // Reached from payTypeFirstListener, which is attached to thirdDivider.
            case 1: {
                // viewModel.selectVipType(2)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // VM.selectVipType()
                    viewModel.selectVipType(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedType
        flag 1 (0x2L): viewModel.vipType
        flag 2 (0x4L): viewModel.hint
        flag 3 (0x8L): viewModel.toggleIndex
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
