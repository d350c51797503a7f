/*
 * Pull-to-refresh header: a FrameLayout that inflates view_xjloding_header into itself and
 * implements PtrUIHandler, so a PtrFrameLayout can use it as its header.
 */
package com.solnero.common.view;

import in.srain.cube.views.ptr.PtrUIHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solnero.androidvideochanger.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header. Every PtrUIHandler callback is empty, so the inflated layout looks
 * the same whatever the pull position or refresh state.
 */
public class XjLodingHeaderView extends FrameLayout implements PtrUIHandler {
    /**
     * Each of the three constructors calls initView, so the layout is present however the view is
     * created.
     */
    public XjLodingHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public XjLodingHeaderView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XjLodingHeaderView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Using this view as the root attaches the inflated children directly to it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_xjloding_header,this);
    }

    /**
     * PtrFrameLayout calls this as the pull distance changes; the header does not move or redraw
     * in response.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }
}
