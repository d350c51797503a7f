/*
 * Renders text with every number found by NumberPatterns.decimalPattern coloured and bolded, and
 * every stretch before, between or after numbers shrunk by a relative size. TextView's constructor
 * can call setText before this class's fields and attributes are set. Such early calls are parked
 * in a static map keyed by view id and replayed by initAttributes once the attributes are read.
 * Without XML attributes highlightColor stays null and text is shown unchanged.
 */
package com.renvonex.marketing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solnero.androidvideochanger.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class PriceGranularityTextView extends AppCompatTextView {

    /**
     * Shared by all instances; each entry holds the last early text for one view id and is removed
     * when that view finishes initAttributes.
     */
    private static final Map<Integer, Runnable> pendingTexts = new HashMap<>();
    /**
     * Stays null until attributes are read, and stays null when no attributes are given.
     */
    private Integer highlightColor = null;
    /**
     * Set once initAttributes has run. Until then, setText stores the text instead of showing it.
     * It has no initializer so that a value set during the super constructor is not overwritten.
     */
    private boolean attributesRead;
    /**
     * Size factor for the parts that are not numbers, 0.55 unless the attribute overrides it.
     */
    private float highlightScale = 0.55f;
    private boolean highlightEnabled = true;
    private boolean boldEnabled = true;

    public PriceGranularityTextView(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PriceGranularityTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PriceGranularityTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Applies the same formatting as the normal setText path; used to replay a text parked before
     * the attributes were read.
     */
    private void setTextNow(CharSequence text, BufferType type) {
        CharSequence result = buildHighlightedText(text);
        super.setText(result, type);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceGranularityTextView);
            // The colour defaults to blue whenever attributes exist, so any XML-inflated view
            // highlights even without the colour attribute.
            int color = typedArray.getColor(R.styleable.PriceGranularityTextView_marketing_highlight, Color.BLUE);
            float scale = typedArray.getFloat(R.styleable.PriceGranularityTextView_marketing_scale, highlightScale);
            boolean highlightEnable = typedArray.getBoolean(R.styleable.PriceGranularityTextView_marketing_highlightEnable, highlightEnabled);
            boolean bold = typedArray.getBoolean(R.styleable.PriceGranularityTextView_marketing_bold, boldEnabled);
            typedArray.recycle();

            highlightColor = color;
            highlightScale = scale;
            highlightEnabled = highlightEnable;
            boldEnabled = bold;
        }
        attributesRead = true;
        // getId() here must return the key used in setText, which is why setText gives the view an
        // id when it has none.
        Runnable pendingText = pendingTexts.remove(getId());
        if (pendingText != null) {
            pendingText.run();
        }
    }

    private CharSequence buildHighlightedText(CharSequence text) {
        if (text == null || text.length() == 0) {
            // Null or empty input becomes "" so no spans are built.
            return "";
        } else if (highlightColor == null) {
            return text;
        } else {
            SpannableString result = new SpannableString(text);
            Matcher matcher = NumberPatterns.decimalPattern.matcher(text);

            // lastEnd marks where the previous number ended, so each gap is scaled exactly once;
            // if 9.99 is matched in "$9.99/mo", "$" and "/mo" get the relative size while 9.99
            // keeps full size.
            int lastEnd = 0;
            while (matcher.find()) {

                //	highlight the number
                if (highlightEnabled) {
                    result.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (boldEnabled) {
                    result.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                //	scale non-numeric section
                if (matcher.start() > lastEnd) {
                    result.setSpan(new RelativeSizeSpan(highlightScale), lastEnd, matcher.start(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                lastEnd = matcher.end();
            }
            // 处理字符串末尾的非数字部分
            if (lastEnd < text.length()) {
                result.setSpan(new RelativeSizeSpan(highlightScale), lastEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return result;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Early calls are stored, not shown; a later early call for the same id replaces the
        // stored one.
        if (!attributesRead) {
            int id = getId();
            if (id == View.NO_ID) {
                // The generated id is set on the view, so initAttributes finds the same key
                // through getId().
                id = 0x7F000000 | (int) (Math.random() * 0x00FFFFFF);
                setId(id);
            }
            pendingTexts.put(id, () -> {
                PriceGranularityTextView.this.setTextNow(text, type);
            });
        } else {
            // 构建自定义格式的文本
            CharSequence result = buildHighlightedText(text);
            super.setText(result, type);
        }
    }
}
