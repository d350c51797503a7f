package com.pelvovik.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

/**
 * Trim bar of the template screen; in move mode a touch between the edges drags the playhead.
 */
public class TrimRangeSeekbarPlus extends RangSeekBarBase {

    public TrimRangeSeekbarPlus(Context context) {
        this(context, null);
    }

    public TrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveMode(boolean moveMode) {
        mMoveMode = moveMode;
    }
}
