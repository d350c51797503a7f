/*
 * ConstraintLayout subclass that adds no behaviour of its own; its three constructors pass their
 * arguments straight to the matching parent constructors.
 */
package com.solnero.androidvideochanger.recorde.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomOptionsButton extends ConstraintLayout {


    public CustomOptionsButton(Context context) {
        super(context);
    }

    public CustomOptionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomOptionsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
