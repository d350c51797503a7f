/*
 * Abstract data-binding base for the file-select screen, holding references to the seven views
 * that other code reaches through public fields. The subclass finds the views in the inflated
 * layout and passes them to this constructor. The constructor takes nineteen views but stores only
 * seven, so the others are reachable only by walking down from the root view.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidvideochanger.audioconvertabout.view.SearchView;

public abstract class ActivityFileSelectBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout btnTitleBarBack;

    @NonNull
    public final RelativeLayout btnTitleBarRight2;
    @NonNull
    public final ImageView ivPrompt;
    @NonNull
    public final LinearLayout layoutScanStatus;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * _localFieldCount tells ViewDataBinding how many observable objects the binding tracks, and
     * the subclass passes 0. The views must arrive in this parameter order, because the subclass's
     * super call lists them in exactly this sequence.
     */
    protected ActivityFileSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout btnTitleBarBack, RelativeLayout btnTitleBarRight2, ConstraintLayout clBottom, ImageView ivBtnTitleBarBack, ImageView ivPrompt, ImageView ivTitleBarRight2, LinearLayout layoutScanStatus, RelativeLayout layoutTitleBar, LinearLayout linLayout, LinearLayout llTipsShare, SearchView searchView, TabLayout tabLayout, TextView titleBarText, TextView tvLocal, TextView tvName, TextView tvTips, TextView tvTipsShare, TextView tvTipsTitle, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTitleBarBack = btnTitleBarBack;
        this.btnTitleBarRight2 = btnTitleBarRight2;
        this.ivPrompt = ivPrompt;
        this.layoutScanStatus = layoutScanStatus;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
