/*
 * A white FrameLayout that inflates the loading layout into itself and implements
 * LoadingController, so StateView's factory can return it as the loading view. StateView calls
 * start when loading is shown and stop when it moves to another state or is reset.
 */
package com.telrolin.frame.widget.stateview;

import state.LoadingController;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class SimpleLoadingView extends FrameLayout implements LoadingController {

    public SimpleLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
    }

    public SimpleLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by StateView.showLoading on every call, including when the view already exists.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
