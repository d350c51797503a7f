/*
 * EditText that enforces the android:maxLength value read from XML and reports when input goes
 * over it. Once a listener is set, its input filter trims or rejects each edit that would exceed
 * the limit and calls the listener when it does.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import org.jetbrains.annotations.NotNull;

/**
 * @description 可以设置输入长度的EditText
 */
public class MaxLengthEditText extends AppCompatEditText {

    private static final String TAG = "MaxLengthEditTextListener";

    /**
     * Stays at this near-unlimited value when the attribute is absent or negative.
     */
    private int mMaxLength = Integer.MAX_VALUE - 1;

    public interface MaxLengthEditTextListener {

        /**
         * 输入的数据超过限制时回调
         *
         * @param maxLength 可输入的最大长度
         */
        void onTextLengthAboveMax(int maxLength);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLength(attrs);
    }

    private void initLength(AttributeSet attrs) {
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "maxLength", -1);
        if (maxLength >= 0) {
            mMaxLength = maxLength;
        }
    }

    public void setMaxLengthEditTextListener(@NotNull MaxLengthEditTextListener listener) {
        if (mMaxLength > -1) {
            // Replaces the whole filter array, so the limit only takes effect after this call, and
            // any filters set earlier are dropped.
            setFilters(new InputFilter[]{new LengthFilter(mMaxLength, listener)});
        }
    }

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLength(attrs);
    }

    static class LengthFilter implements InputFilter {

        private final int mMax;
        @NotNull
        private final MaxLengthEditTextListener listener;

        public LengthFilter(int max, @NotNull MaxLengthEditTextListener listener) {
            mMax = max;
            this.listener = listener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left for the edit: the limit minus the existing text that lies outside the
            // replaced range dstart..dend. For example, limit 10, 8 chars present and 4 inserted
            // with nothing replaced gives 2.
            int keep = mMax - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                listener.onTextLengthAboveMax(mMax);
                Log.d(TAG, "filter A " + keep);
                // Returning an empty result rejects the whole insertion.
                return "";
            } else if (keep >= end - start) {
                // A null return tells the framework to accept source unchanged.
                Log.d(TAG, "filter B  " + keep);
                //没超过限制
                return null; // keep original
            } else {
                Log.d(TAG, "filter C " + keep);
                //超过限制
                listener.onTextLengthAboveMax(mMax);
                // Turns keep into an index into source, so subSequence(start, keep) returns only
                // the chars that fit; in the example above, two.
                keep += start;
                // Drops a trailing high surrogate so a surrogate pair is never cut in half; if
                // that leaves nothing, no text is inserted.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }

                return source.subSequence(start, keep);
            }
        }

        public int getMax() {
            return mMax;
        }
    }
}
