/*
 * Builds one row per AdjustMenu from the listener, each with a name, a two-decimal value and a 0
 * to 100 slider mapped onto that entry's own range. Slider moves write the value back into the
 * AdjustMenu and call onChange with isUp false while dragging, then with true on release. Reset
 * asks the listener to reset and rebuilds the rows from getMenuList. The listener must be set
 * before the view is created, or the panel stays empty.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.AdjustMenu;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The multi-level adjust panel: one slider per row the listener gives. Dragging reports the new
 * value, and releasing reports it once more as final.
 */
public class AdjustFragment extends BaseFragment {
    /**
     * Slider resolution: every range is split into 100 steps.
     */
    private static final int STEPS = 100;
    private OnAdjustListener mListener;
    private LinearLayout mLlMenu;

    public static AdjustFragment newInstance() {
        return new AdjustFragment();
    }

    public void setListener(OnAdjustListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_adjust, container, false);
        mLlMenu = $(R.id.ll_menu);
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
        });
        $(R.id.btn_reset).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReset();
                // Rebuilt after onReset so that the sliders and values show the reset entries.
                initMenu();
            }
        });
        initMenu();
        return mRoot;
    }

    /**
     * One row per menu entry. A slider covers 0 up to twice the value it opens with (at least 1).
     */
    private void initMenu() {
        // Old rows are removed first so that a rebuild on reset does not stack duplicates.
        mLlMenu.removeAllViews();
        // Without a listener or a menu list, the panel stays empty.
        if (mListener == null) {
            return;
        }
        ArrayList<AdjustMenu> menuList = mListener.getMenuList();
        if (menuList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mLlMenu.getContext());
        for (AdjustMenu menu : menuList) {
            View row = inflater.inflate(R.layout.item_adjust_menu, mLlMenu, false);
            TextView tvName = row.findViewById(R.id.tv_name);
            TextView tvValue = row.findViewById(R.id.tv_value);
            SeekBar sbValue = row.findViewById(R.id.sb_value);
            // Fixed when the row is built. For example, a value of 3 gives a range of 0 to 6 with
            // the slider at 50, and a value of 0 gives a range of 0 to 1 with the slider at 0.
            float max = Math.max(1f, menu.getValue() * 2);
            tvName.setText(menu.getName());
            tvValue.setText(format(menu.getValue()));
            sbValue.setMax(STEPS);
            sbValue.setProgress(Math.round(menu.getValue() / max * STEPS));
            sbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags report, so the setProgress call during building does not
                    // trigger onChange.
                    if (fromUser) {
                        // Progress maps back linearly: with a max of 6, progress 37 gives 2.22.
                        menu.setValue(max * progress / STEPS);
                        tvValue.setText(format(menu.getValue()));
                        mListener.onChange(menu, false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Read again from the final progress, so the last report carries the value
                    // where the finger was lifted.
                    menu.setValue(max * seekBar.getProgress() / STEPS);
                    tvValue.setText(format(menu.getValue()));
                    mListener.onChange(menu, true);
                }
            });
            mLlMenu.addView(row);
        }
    }

    private static String format(float value) {
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Entries from getMenuList are changed in place through setValue before onChange receives
     * them.
     */
    public interface OnAdjustListener {
        /**
         * @param isUp true when the finger is lifted
         */
        void onChange(AdjustMenu model, boolean isUp);

        void onSure();

        void onReset();

        ArrayList<AdjustMenu> getMenuList();
    }
}
