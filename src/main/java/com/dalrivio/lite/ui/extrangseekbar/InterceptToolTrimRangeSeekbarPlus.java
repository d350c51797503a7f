package com.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

/**
 * Trim bar of the lite screens; in move mode a touch between the edges drags the playhead.
 */
public class InterceptToolTrimRangeSeekbarPlus extends RangSeekBarBase {

    public InterceptToolTrimRangeSeekbarPlus(Context context) {
        this(context, null);
    }

    public InterceptToolTrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveMode(boolean moveMode) {
        mMoveMode = moveMode;
    }
}
