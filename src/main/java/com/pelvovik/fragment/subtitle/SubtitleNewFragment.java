package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.InputUtls;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.paint.ChangePaintListener;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.AnimPaint;
import com.pelvovik.model.WordInfoExt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Caption panel of the book editor: the input writes the current caption's text (a first text
 * with no caption being edited adds a new caption on the current page); "paint" opens the paint
 * picker of the caption's animation through Callback and takes the pick in onPaint.
 */
public class SubtitleNewFragment extends BaseFragment implements ChangePaintListener {

    public enum MenuType {
        STYLE
    }

    private VideoHandlerListener mListener;
    private EditDragHandler mDragHandler;
    private Callback mCallback;
    private WordInfoExt mWordInfoExt;
    private MenuType mMenuType = MenuType.STYLE;
    /**
     * True: the input opens as soon as the panel shows.
     */
    private boolean mShowInput = false;
    private View mLlText;
    private View mHideView;
    private View mColorPickerView;
    private EditText etText;
    private TextView tvAnimPaint;
    private AnimPaint mAnimPaint;
    /**
     * False while the code itself writes into etText, so the watcher leaves the caption alone.
     */
    private boolean mIsChangedByUser = true;

    public static SubtitleNewFragment newInstance(String resTypeUrl, String subUrl, String fontUrl, int minVer,
                                                  boolean isTemplate) {
        Bundle args = new Bundle();
        args.putString("resTypeUrl", resTypeUrl);
        args.putString("subUrl", subUrl);
        args.putString("fontUrl", fontUrl);
        args.putInt("minVer", minVer);
        args.putBoolean("isTemplate", isTemplate);
        SubtitleNewFragment fragment = new SubtitleNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
    }

    /**
     * @param llText   the host's menu container, shown with the input
     * @param hideView a view hidden while the input shows; may be null
     */
    public void setLlText(View llText, View hideView) {
        mLlText = llText;
        mHideView = hideView;
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }

    /**
     * The host's colour picker; kept hidden while this panel's input shows.
     */
    public void setTextColorpickerView(View view) {
        mColorPickerView = view;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setCurrentInfo(WordInfoExt info, MenuType type, boolean showInput) {
        mWordInfoExt = info;
        mMenuType = type;
        mShowInput = showInput;
        setInputText();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_subtitle_new, container, false);
        etText = $(R.id.et_text);
        // A reopened input starts from the caption being edited (none after sure), not from the text it saved.
        etText.setSaveEnabled(false);
        tvAnimPaint = $(R.id.tv_anim_paint);
        setInputText();
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIsChangedByUser) {
                    onText(s.toString());
                }
            }
        });
        tvAnimPaint.setOnClickListener(v -> {
            // The picker needs the caption's animation.
            if (mCallback != null && mWordInfoExt != null && mWordInfoExt.getRecoverInAnim() != null) {
                mCallback.onAnim(mWordInfoExt.getRecoverInAnim());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tv_sure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (mShowInput) {
            showInput();
        }
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mShowInput) {
            showInput();
        }
    }

    private void setInputText() {
        if (etText == null) {
            return;
        }
        mIsChangedByUser = false;
        String text = mWordInfoExt == null ? "" : mWordInfoExt.getText();
        etText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            etText.setSelection(text.length());
        }
        mIsChangedByUser = true;
    }

    /**
     * Writes the text into the caption being edited; with none, a non-empty text adds a caption
     * over the current page, centred on the preview, and starts editing it.
     */
    private void onText(String text) {
        if (mWordInfoExt == null) {
            if (TextUtils.isEmpty(text) || mListener == null) {
                return;
            }
            EditDataHandler handler = mListener.getParamHandler();
            int[] times = mListener.getIndexTime();
            WordInfoExt info = new WordInfoExt();
            int id = 1;
            for (WordInfoExt word : handler.getWordNewList()) {
                id = Math.max(id, word.getId() + 1);
            }
            info.setId(id);
            info.setTimeline(times[0], times[1]);
            info.setShowRectF(new RectF(0.2f, 0.45f, 0.8f, 0.55f));
            info.setText(text);
            handler.addWordNewInfo(info, true);
            mListener.onRefresh(true);
            if (mDragHandler != null) {
                mDragHandler.edit(handler.getWordNewList().indexOf(info), EditDragHandler.TYPE_WORD);
                mWordInfoExt = mDragHandler.mWordInfoExt;
            } else {
                mWordInfoExt = info;
            }
            return;
        }
        mWordInfoExt.setText(text);
        mWordInfoExt.refreshMeasuring();
    }

    /**
     * Shows the menu with the input and opens the keyboard on it.
     */
    public void showInput() {
        if (mLlText != null) {
            mLlText.setVisibility(View.VISIBLE);
        }
        if (mHideView != null) {
            mHideView.setVisibility(View.GONE);
        }
        if (mColorPickerView != null) {
            mColorPickerView.setVisibility(View.GONE);
        }
        if (etText != null) {
            etText.requestFocus();
            InputUtls.showInput(etText);
        }
    }

    /**
     * The paint picked for the caption's animation; the paint button takes its colour.
     */
    @Override
    public void onPaint(AnimPaint paint) {
        mAnimPaint = paint;
        if (tvAnimPaint != null && paint != null) {
            tvAnimPaint.setTextColor(paint.getColor());
        }
        if (mWordInfoExt != null) {
            mWordInfoExt.refresh(false);
        }
    }

    private void onSure() {
        if (etText != null) {
            InputUtls.hideKeyboard(etText);
        }
        if (mHideView != null) {
            mHideView.setVisibility(View.VISIBLE);
        }
        if (mDragHandler != null) {
            mDragHandler.onSave();
        }
        mWordInfoExt = null;
        if (mListener != null) {
            mListener.onSure(false);
        }
    }

    @Override
    public int onBackPressed() {
        if (etText != null) {
            InputUtls.hideKeyboard(etText);
        }
        if (mHideView != null) {
            mHideView.setVisibility(View.VISIBLE);
        }
        mWordInfoExt = null;
        return 0;
    }

    public interface Callback {
        /**
         * Opens the paint picker for the animation.
         */
        void onAnim(AnimInfo animInfo);
    }
}
