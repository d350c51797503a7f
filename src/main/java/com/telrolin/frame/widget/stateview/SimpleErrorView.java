/*
 * A FrameLayout with a white background that inflates the error layout into itself. StateView's
 * default factory returns it, and setViewFactory falls back to it when a supplied factory returns
 * no error view.
 */
package com.telrolin.frame.widget.stateview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class SimpleErrorView extends FrameLayout {
    public SimpleErrorView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Called after super in every constructor, so getContext already returns the constructor's
     * context.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_error, this);
    }

    public SimpleErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
