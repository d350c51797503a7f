/*
 * Search bar built from an inflated layout binding. Every text change validates the text and
 * reports it through onSearch, while a main-thread handler debounces typing and, only when auto
 * search is enabled, reports non-empty valid text through onAutoSearch 1500 ms after the last
 * change. The keyboard action searches at once and cancels the pending delayed run, and the cancel
 * button clears the text, hides the keyboard and reports onCancelSearch. Cursor visibility follows
 * focus and clicks, and both a tap and a focus gain report onSearchViewClickInput.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import app.input.SoftKeyboardUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.analytics.FileNameValidator;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.ViewSearchBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.toast.ToastUtils2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchView extends RelativeLayout {
    public interface ISearchViewCallback {
        void onSearch(String condition);

        void onAutoSearch(String condition);

        void onCancelSearch();

        void onSearchViewClickInput();
    }

    private boolean autoSearchEnable = false;
    @NotNull
    private final Context mContext;

    @Nullable
    private ISearchViewCallback mCallback;

    @NotNull
    private final ViewSearchBinding mBinding;

    @NotNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    @NotNull
    private final Runnable editRunnable = new HandlerRunnable();

    private void initClickListener() {
        mBinding.editText.setOnClickListener(this::onClickEditText);
        mBinding.btnCancel.setOnClickListener(this::onClickCancel);
    }

    @SensorsDataInstrumented
    private void onClickCancel(View view) {
        mBinding.editText.setCursorVisible(false);
        // Clearing the text fires the text watcher, so onSearch with an empty condition reaches
        // the callback before onCancelSearch does.
        mBinding.editText.setText("");
        mBinding.editText.clearFocus();
        mBinding.btnCancel.setVisibility(View.GONE);

        SoftKeyboardUtil.hideKeyboard(mContext, mBinding.editText);
        if (mCallback != null) {
            mCallback.onCancelSearch();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickEditText(View view) {
        mBinding.editText.setCursorVisible(true);
        SoftKeyboardUtil.showKeyboard(mContext, mBinding.editText);

        if (mCallback != null) {
            mCallback.onSearchViewClickInput();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public SearchView(@NotNull Context context) {
        this(context, null);
    }

    public SearchView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflated without attaching to this view; onCreate adds the root view itself.
        mBinding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, false);
        onCreate(context);
    }

    private void onCreate(@NotNull Context context) {

        addView(mBinding.getRoot());

        initClickListener();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cancels any pending auto search, and afterTextChanged reposts it, so each
                // keystroke restarts the 1500 ms wait. Typing 'a' then 'b' quickly calls onSearch
                // twice but onAutoSearch only once, with 'ab'.
                handler.removeCallbacks(editRunnable);

                if (TextUtils.isEmpty(s)) {
                    Log.e("Rocky", "onTextChanged_isempty");
                    mBinding.btnCancel.setVisibility(GONE);
                } else {
                    mBinding.btnCancel.setVisibility(VISIBLE);
                }

                onSearch();

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(editRunnable);
                handler.postDelayed(editRunnable, 1500);
            }
        };

        mBinding.editText.addTextChangedListener(watcher);
        mBinding.editText.setOnEditorActionListener((v, actionId, event) -> {
            SoftKeyboardUtil.hideKeyboard(mContext, mBinding.editText);
            // Drops the delayed run so the explicit search is not followed by a second, automatic
            // one.
            handler.removeCallbacks(editRunnable);
            onSearch();
            return true;
        });
        mBinding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mBinding.editText.setCursorVisible(true);
                if (mCallback != null) {
                    mCallback.onSearchViewClickInput();
                }
            } else {
                mBinding.editText.setCursorVisible(false);
            }
        });


        // Runs the watcher once at creation; the callback is still null here, so nothing reaches
        // it.
        mBinding.editText.setText("");
    }

    private void onSearch() {
        String search = getSearchCondition();
        // Text that fails validation is never passed on; the user only sees a toast.
        if (!FileNameValidator.isValidFileName(search)) {
            ToastUtils2.showToastRes(R.string.not_support_search_special_char);
        } else {
            if (mCallback != null) {
                mCallback.onSearch(search);
            }
        }
    }

    public void callOnClickFocus() {
        // Gaining focus goes through the focus listener, which shows the cursor and reports
        // onSearchViewClickInput, but unlike a tap it does not open the keyboard.
        mBinding.editText.requestFocus();
    }

    @NotNull
    public EditText getEditText() {
        return mBinding.editText;
    }

    @NotNull
    public String getSearchCondition() {
        Editable editable = mBinding.editText.getText();
        // Returns an empty string rather than null, so callers can use the result directly.
        if (editable == null) {
            return "";
        }
        return editable.toString();
    }

    public void setAutoSearchEnable(boolean autoSearchEnable) {
        this.autoSearchEnable = autoSearchEnable;
    }

    public void setCallback(@Nullable ISearchViewCallback callback) {
        this.mCallback = callback;
    }

    public void setText(@Nullable String text) {
        mBinding.editText.setText(text);
    }

    private class HandlerRunnable implements Runnable {

        @Override
        public void run() {

            // The flag is read when the run fires, so changing it also affects a run that is
            // already posted.
            if (!autoSearchEnable) {
                return;
            }
            if (mCallback != null) {
                String search = getSearchCondition();
                if (!FileNameValidator.isValidFileName(search)) {
                    ToastUtils2.showToastRes(R.string.not_support_search_special_char);
                } else {
                    // Empty text, such as after a cancel, never triggers an auto search.
                    if (!TextUtils.isEmpty(search)) {
                        mBinding.editText.setCursorVisible(true);
                        mCallback.onAutoSearch(search);
                    }
                }
            }
        }
    }
}
