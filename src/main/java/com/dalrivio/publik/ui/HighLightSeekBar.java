/*
 * A seek bar that adds nothing to AppCompatSeekBar; both constructors pass the context and XML
 * attributes straight to it.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's position bar of the SDK's screens.
 */
public class HighLightSeekBar extends AppCompatSeekBar {

    public HighLightSeekBar(Context context) {
        super(context);
    }

    public HighLightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
