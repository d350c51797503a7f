/*
 * Builds a horizontal row of text-editing buttons and passes each tap to a Callback given through
 * init. onCreateView inflates the layout, then initView stores the button width, the minimum gap
 * and the screen width and wires the listeners, and then menu3Text(1) sets the first layout.
 * menu3Text shows or hides the eight buttons other than add. It then asks getPadding for two
 * margins, one before the add button and one between later buttons. getPadding reads the sizes
 * that initView stores, so initView must run before it.
 */
package com.pelvovik.fragment.pipText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 画中画文字
 */

public class PipTextMenuFragment extends BaseFragment {
    //横向滑动间距
    private int mPadding = 20;
    //按钮宽度
    private int mRbWidth = 0;
    private int mWidthPixels;

    /**
     * Returns {gap before each later button, left margin of the add button}; the usable width is
     * the screen width minus a 30dp inset, and that inset is added back into the left margin.
     */
    private int[] getPadding(int count) {
        int padding = CoreUtils.dip2px(getContext(), 30);
        int width = mWidthPixels - padding;
        int marginLeft = 0;
        int marginRight = 0;
        // Also catches 0 and negative counts; centres one button, e.g. screen 1080, inset 90,
        // button 156 gives width 990, gap (990-156)/2 = 417 and left margin 90+417 = 507.
        if (count <= 1) {
            marginRight = (width - mRbWidth) / 2;
            marginLeft = padding + marginRight;
        } else if (count <= 2) {
            // Two buttons sit inside a fixed 90dp side on each side, and the single gap takes the
            // leftover width because count-1 is 1.
            int side = CoreUtils.dip2px(getContext(), 90);
            marginRight = (width - mRbWidth * count - side * 2) / (count - 1);
            marginLeft = padding + side;
        } else if (count > 3) {
            // Spreads the gaps evenly over count+1 slots, raises each to at least mPadding, then
            // lets Utils.increaseDistance adjust it using the count, the width and the left
            // margin.
            marginLeft = (width - count * mRbWidth) / (count + 1);
            marginRight = Math.max(mPadding, marginLeft);
            marginLeft = padding + marginRight;

            //计算增加后长度
            marginRight = increaseDistance(count, mRbWidth, marginLeft, marginRight);

        } else {
            // Reached only when count is exactly 3; uses a 70dp side and splits the leftover width
            // into two gaps.
            int side = CoreUtils.dip2px(getContext(), 70);
            marginRight = (width - mRbWidth * count - side * 2) / (count - 1);
            marginLeft = padding + side;
        }
        return new int[]{marginRight, marginLeft};
    }

    /**
     * 扩展距离
     *
     * @param count    个数
     * @param rbWidth  宽度
     * @param side     边距
     * @param distance 扩展距离
     */
    private int increaseDistance(int count, int rbWidth, int side, int distance) {
        // The side argument gets the full left margin, including the inset, because getPadding
        // passes marginLeft.
        return Utils.increaseDistance(count, rbWidth, side, distance);
    }

    public static PipTextMenuFragment newInstance() {
         PipTextMenuFragment fragment = new PipTextMenuFragment();
        // Arguments are an empty Bundle; nothing is read back from it here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private Callback mCallback;

    /**
     * Must be called before any button is tapped, since every listener calls mCallback directly.
     */
    public void init(Callback callback) {
        this.mCallback = callback;
    }

    public void initView() {
        mRbWidth = CoreUtils.dip2px(getContext(), 52);
        mPadding = CoreUtils.dip2px(getContext(), 4);
        mWidthPixels = CoreUtils.getMetrics(getContext()).widthPixels;
        // The rb_cancel_2 button reports onSure, not a cancel event.
        $(R.id.rb_cancel_2).setOnClickListener(view -> {
            mCallback.onSure();
        });
        $(R.id.btn_text_edit).setOnClickListener(view -> mCallback.onTextEdit());
        $(R.id.btn_new_text_add).setOnClickListener(view -> {
            mCallback.onAddTextClick();
        });
        $(R.id.btn_text_color).setOnClickListener(view -> {
            mCallback.onTextColor();
        });
        $(R.id.btn_text_copy).setOnClickListener(view -> {
            mCallback.onTextCopy();
        });
        $(R.id.btn_text_level).setOnClickListener(view -> {
            mCallback.onTextLevel();
        });
        $(R.id.btn_text_delete).setOnClickListener(view -> {
            mCallback.onTextDelete();
        });
        $(R.id.btn_text_style).setOnClickListener(view -> {
            mCallback.onTextStyle();
        });
        $(R.id.btn_text_flower).setOnClickListener(view -> {
            mCallback.onTextFlower();
        });

        $(R.id.btn_text_align).setOnClickListener(view -> {
            mCallback.onTextAlign();
        });
    }


    /**
     * A count of exactly 1 hides all eight buttons except add; any other count shows them. The
     * count also selects the spacing case in getPadding.
     */
    public void menu3Text(int count) {
        boolean countOne = count == 1;
        $(R.id.btn_text_style).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_edit).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_copy).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_color).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_level).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_flower).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_align).setVisibility(countOne ? View.GONE : View.VISIBLE);
        $(R.id.btn_text_delete).setVisibility(countOne ? View.GONE : View.VISIBLE);

        // Index 1 becomes the add button's left margin and index 0 the left margin of each other
        // button. The other margins are set to 0, so only horizontal spacing changes.
        int[] padding = getPadding(count);
        View viewById = $(R.id.btn_new_text_add);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewById.getLayoutParams();
        params.setMargins(padding[1], 0, 0, 0);
        viewById.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) $(R.id.btn_text_style).getLayoutParams();
        params2.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_style).setLayoutParams(params2);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) $(R.id.btn_text_copy).getLayoutParams();
        params1.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_copy).setLayoutParams(params1);
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) $(R.id.btn_text_level).getLayoutParams();
        params7.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_level).setLayoutParams(params7);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) $(R.id.btn_text_color).getLayoutParams();
        params3.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_color).setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) $(R.id.btn_text_flower).getLayoutParams();
        params4.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_flower).setLayoutParams(params4);


        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) $(R.id.btn_text_align).getLayoutParams();
        params5.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_align).setLayoutParams(params5);


        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) $(R.id.btn_text_delete).getLayoutParams();
        params6.setMargins(padding[0], 0, 0, 0);
        $(R.id.btn_text_delete).setLayoutParams(params6);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mRoot must be set before initView, because the button lookups depend on the inflated
        // layout.
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_pip_text_menu_layout, container, false);
        initView();
        // Starts in the one-button state, with only the add button visible and centred.
        menu3Text(1);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view tree so a destroyed view is not held by the fragment.
        mRoot = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes any loading dialog still showing once this menu's view exists.
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Each method matches one button wired in initView; onSure comes from rb_cancel_2.
     */
    public interface Callback {

        void onSure();

        void onTextEdit();

        void onAddTextClick();

        void onTextColor();

        void onTextCopy();

        void onTextLevel();

        void onTextDelete();

        void onTextStyle();

        void onTextFlower();

        void onTextAlign();

    }
}
