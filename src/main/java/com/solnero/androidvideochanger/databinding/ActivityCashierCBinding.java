/*
 * Declares an abstract binding for a cashier screen that holds a CashierViewModel in a bindable
 * field and exposes a subset of the layout's views as public final fields. The protected
 * constructor is the only place these fields are set. It receives every view already resolved from
 * the root, hands the root and the local field count to ViewDataBinding, and copies the views it
 * keeps. A concrete subclass must supply the work of reading the view model and updating these
 * views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel;
import com.telrolin.frame.widget.SmoothScrollView;
import com.youth.banner.Banner;

/**
 * Being abstract, it can only be created through a subclass, which must resolve all views before
 * calling the protected constructor below.
 */
public abstract class ActivityCashierCBinding extends ViewDataBinding {

    @Bindable
    protected CashierViewModel viewModel;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Layer layerGroup;
    @NonNull
    public final ConstraintLayout priceLayer;
    @NonNull
    public final ConstraintLayout discountLayout;
    @NonNull
    public final ConstraintLayout monthPriceLayout;
    @NonNull
    public final RadioButton yearOptionRadio;
    @NonNull
    public final RadioButton monthOptionRadio;
    @NonNull
    public final RadioButton foreverOptionRadio;
    @NonNull
    public final TextView tvDian2;
    @NonNull
    public final TextView wechatPayCheck;
    @NonNull
    public final TextView aliPayCheck;
    @NonNull
    public final TextView textPriceOne;
    @NonNull
    public final TextView tvHour;
    @NonNull
    public final TextView tvMinute;
    @NonNull
    public final TextView textPriceForever;
    @NonNull
    public final TextView vipRadioPrimary;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView tagVipOne;
    @NonNull
    public final TextView tagVipTwo;
    @NonNull
    public final TextView tagVipThree;
    @NonNull
    public final RadioButton radioPrivilege;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View tagTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;

    /**
     * Parameters must be passed in exactly this order: many neighbours share a type, such as the
     * long run of TextView parameters, so a swapped pair would pass the type checks yet store the
     * wrong view in a field.
     */
    protected ActivityCashierCBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ConstraintLayout cls
        , CollapsingToolbarLayout collapseLayout
        , ConstraintLayout container
        , CoordinatorLayout coordinatorLayout
        , ImageView imgRedbao
        , ImageView imgRedbao2
        , ImageView imgRedbao3
        , Banner ivBanner
        , ImageView ivUserComment
        , ImageView ivVipPrivileges
        , Layer layerGroup
        , ConstraintLayout priceLayer
        , ConstraintLayout discountLayout
        , ConstraintLayout monthPriceLayout
        , RadioButton yearOptionRadio
        , RadioButton monthOptionRadio
        , RadioGroup rgToggle
        , SmoothScrollView svVipPrivilege
        , Toolbar toolbar
        , RadioButton foreverOptionRadio
        , LinearLayout aliPayLayout
        , TextView tvBack
        , TextView tvCalDescri
        , TextView tvDian1
        , TextView tvDian2
        , TextView wechatPayCheck
        , TextView aliPayCheck
        , TextView textPriceOne
        , TextView textPriceMonth
        , TextView tvDiscount100
        , TextView tvHour
        , TextView textPriceYear
        , TextView tvMinute
        , TextView textOriginalPrice
        , TextView tvSecond
        , TextView tvPay
        , TextView textPriceForever
        , TextView vipRadioPrimary
        , TextView textTitle
        , TextView tagVipOne
        , TextView tagVipTwo
        , TextView tagVipThree
        , RadioButton radioPrivilege
        , View dividerOne
        , View dividerTwo
        , View tagTwo
        , View dividerThree
        , View dividerFour
        , TextView tvXinren
        , TextView tvXinren2
        , TextView tvXinren3
    ) {
        // _localFieldCount tells the base class how many observable slots to keep for
        // registrations made later.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.layerGroup = layerGroup;
        this.priceLayer = priceLayer;
        this.discountLayout = discountLayout;
        this.monthPriceLayout = monthPriceLayout;
        this.yearOptionRadio = yearOptionRadio;
        this.monthOptionRadio = monthOptionRadio;
        this.foreverOptionRadio = foreverOptionRadio;
        this.tvDian2 = tvDian2;
        this.wechatPayCheck = wechatPayCheck;
        this.aliPayCheck = aliPayCheck;
        this.textPriceOne = textPriceOne;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.textPriceForever = textPriceForever;
        this.vipRadioPrimary = vipRadioPrimary;
        this.textTitle = textTitle;
        this.tagVipOne = tagVipOne;
        this.tagVipTwo = tagVipTwo;
        this.tagVipThree = tagVipThree;
        this.radioPrivilege = radioPrivilege;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.tagTwo = tagTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

}
