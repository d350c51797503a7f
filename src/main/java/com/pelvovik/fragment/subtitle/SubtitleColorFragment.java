/*
 * Lets the user pick a subtitle color with a hue panel, an ExtractColorView, a row of preset
 * colors in TextSelectView and an AndColorView preview, and sends each change to
 * OnSubtitleColorListener.onSubtitleColor. The confirm button and the back press both call onSure
 * with the ExtractColorView's move flag and the preview color. The starting color from newInstance
 * is applied after layout through a posted runnable. A color of -2 shows white and sets the move
 * flag off. setOnSubtitleColorListener must be called before the user touches any control, because
 * every handler calls the listener.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.ui.AndColorView;
import com.pelvovik.ui.ColorPickerHuePanelView;
import com.pelvovik.ui.ExtractColorView;
import com.pelvovik.ui.TextSelectView;

/**
 * 选择颜色
 */

public class SubtitleColorFragment extends BaseFragment {
    private static final String COLOR = "color";

    private ColorPickerHuePanelView mColorPickerHuePanelView; //色盘
    private LinearLayout mLlTextColorSelect;//颜色选自栏
    private ExtractColorView mExtractColorView; //色盘
    private TextSelectView mTextSelect; //选色
    private AndColorView mAndTextColor;   //高级配色
    /**
     * -2 marks "no color chosen". Arguments without the key give 0 instead, because Bundle.getInt
     * returns 0 for a missing key.
     */
    private int mColor = -2;
    public OnSubtitleColorListener mOnSubtitleColorListener;

    public static SubtitleColorFragment newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt(COLOR, color);
        SubtitleColorFragment fragment = new SubtitleColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mColor = args.getInt(COLOR);
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_subtitle_color_layout, container, false);
        initView();
        return mRoot;

    }
    private void initView() {
        mColorPickerHuePanelView = $(R.id.colorHue);
        mLlTextColorSelect = $(R.id.hsv_text_select);
        mAndTextColor = $(R.id.add_color);
        mExtractColorView = $(R.id.extract_color_view);

        mTextSelect = $(R.id.text_select_view);
        // Starts the preview from the panel's current color before any listener fires.
        mAndTextColor.setColor(mExtractColorView.getColor());
        mExtractColorView.setOnColorChangedListener(new ExtractColorView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isMove) {
                mAndTextColor.setColor(color);
                mOnSubtitleColorListener.onSubtitleColor(color);
            }

        });
        // A hue change recolors the ExtractColorView first; the preview and the listener then take
        // that view's resulting color.
        mColorPickerHuePanelView.setOnHueChangedListener(new ColorPickerHuePanelView.OnHueChangedListener() {
            @Override
            public void onHueChange(float hue) {
                mExtractColorView.setHue(hue);
                mAndTextColor.setColor(mExtractColorView.getColor());
                mOnSubtitleColorListener.onSubtitleColor(mExtractColorView.getColor());
            }

        });
        // Tapping the preview passes the panel color to the preset row, sets the row's index to 0,
        // and reports the color.
        mAndTextColor.setOnClickListener(v -> {
            mTextSelect.setColor(mExtractColorView.getColor());
            mTextSelect.setIndex(0);
            mOnSubtitleColorListener.onSubtitleColor(mExtractColorView.getColor());
        });
        // A preset color is pushed into the hue panel, the ExtractColorView, the preview and the
        // listener, so all of them agree.
        mTextSelect.setOnItemColorListener(new TextSelectView.OnItemCoorListener() {
            @Override
            public void onColor(int color) {
                mColorPickerHuePanelView.setColor(color);
                mExtractColorView.setColor(color);
                mAndTextColor.setColor(color);
                mOnSubtitleColorListener.onSubtitleColor(color);
            }
        });
        $(R.id.tvSure).setOnClickListener(v -> {
            onSure();
        });
        // Posted so the starting color is applied after the current layout pass rather than during
        // initView.
        mExtractColorView.post(new Runnable() {
            @Override
            public void run() {
                setExtractColorViewColor(mColor);
            }
        });
    }

    /**
     * 回填颜色
     * @param color
     */
    public void setExtractColorViewColor(int color) {
        // Before initView has run the views are null, and the call does nothing.
        if(mColorPickerHuePanelView != null) {
            if (color != -2) {
                mColorPickerHuePanelView.setColor(color);
                mExtractColorView.setColor(color);
                mAndTextColor.setColor(color);
                // The move flag records whether a real color was applied; onSure reports it, and
                // the -2 branch below clears it.
                mExtractColorView.setMove(true);
            } else {
                int defColor = getResources().getColor(R.color.white);
                mColorPickerHuePanelView.setColor(defColor);
                mExtractColorView.setColor(defColor);
                mAndTextColor.setColor(defColor);
                mExtractColorView.setMove(false);
            }
        }
    }

    private void onSure() {
        mOnSubtitleColorListener.onSure(mExtractColorView.isMove(), mAndTextColor.getColor());
    }

    @Override
    public int onBackPressed() {
        // A back press confirms the current color, exactly as the confirm button does.
        onSure();
        return -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
    }

    public void setOnSubtitleColorListener(OnSubtitleColorListener OnSubtitleColorListener) {
        mOnSubtitleColorListener = OnSubtitleColorListener;
    }

    //适用只有回填颜色与设置颜色监听
    public interface OnSubtitleColorListener {
        void onSubtitleColor(int color);
        void onSure(boolean isMove, int color);
    }
}
