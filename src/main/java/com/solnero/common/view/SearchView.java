/*
 * Compound search box that inflates ViewSearchBinding into itself and reports to an optional
 * SearchListener. An explicit search runs on an editor action or when the text is cleared; an auto
 * search runs 100 ms after the last edit if enabled. The field gaining focus and the cancel button
 * each have their own callback. Every search first checks the text with FileNameValidator and
 * shows a toast instead of searching when it fails. A main-looper Handler debounces auto search:
 * each edit removes the pending task before posting a new one.
 */
package com.solnero.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.FileNameValidator;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.ViewSearchBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.toast.KeyboardUtils;
import app.toast.ToastUtils2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchView extends RelativeLayout{

    /**
     * Focus on the field calls onSearchViewClickInput; an editor action or cleared text calls
     * onSearch; the debounced task calls onAutoSearch; the cancel button calls onCancelSearch.
     */
    public interface SearchListener{
        void onSearchViewClickInput();
        void onSearch(String searchCondition);
        void onAutoSearch(String searchCondition);
        void onCancelSearch();
    }

    @Nullable
    private SearchListener callback;
    @NotNull
    private final Context context;

    @NotNull
    private final ViewSearchBinding binding;

    /**
     * Off by default; the task is still posted after every edit but returns at once.
     */
    private boolean autoSearchEnabled=false;

    public SearchView(@NotNull Context context) {
        this(context, null);
    }
    public SearchView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without attaching; init adds the root as this layout's child.
        binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, false);

        init(context);
    }

    @NotNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    @NotNull
    private final Runnable autoSearchRunnable=new AutoSearchTask();


    /**
     * Checks in order: auto search enabled, a callback present, valid text (else a toast), then
     * non-empty text. Only when all pass does it show the cursor and call onAutoSearch.
     */
    private class AutoSearchTask implements Runnable {
        @Override
        public void run() {
            if (!autoSearchEnabled) {
                return;
            }
            if(callback!=null){
                String search = getSearchCondition();
                boolean validFileName = FileNameValidator.isValidFileName(search);
                if(!validFileName){
                    ToastUtils2.showToastRes(R.string.not_support_search_special_char);
                    return;
                }
                if(!TextUtils.isEmpty(search)){
                    binding.editText.setCursorVisible(true);
                    callback.onAutoSearch(search);
                }
            }
        }
    }


    private void init(@NotNull Context context) {
        addView(binding.getRoot());

        initClickListeners();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                handler.removeCallbacks(autoSearchRunnable);
                // Clearing the text searches at once, without the debounce, and hides the cancel
                // button.
                if (TextUtils.isEmpty(charSequence)) {
                    performSearch();
                    binding.btnCancel.setVisibility(GONE);
                } else {
                    binding.btnCancel.setVisibility(VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(autoSearchRunnable);
                // Debounce: typing "abc" quickly reposts the task three times, so it runs once,
                // 100 ms after the "c".
                handler.postDelayed(autoSearchRunnable, 100);
            }
        };
        binding.editText.addTextChangedListener(watcher);
        binding.editText.setOnEditorActionListener(this::onEditorAction);
        binding.editText.setOnFocusChangeListener(this::onFocusChanged);
        // The watcher is already attached, so this runs the empty-text branch during construction,
        // before any callback can be set.
        binding.editText.setText("");
    }

    /**
     * Handles every action ID. It removes the pending auto search so it cannot fire after this
     * explicit search, and returns true to consume the action.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        KeyboardUtils.clearFocusAndHide(binding.editText);
        handler.removeCallbacks(autoSearchRunnable);
        performSearch();
        return true;
    }

    /**
     * Casts the context to Activity, so this view must be created with an Activity context.
     */
    private void onFocusChanged(View view, boolean focus) {
        if (focus) {
            binding.editText.setCursorVisible(true);
            setBackgroundResource(R.drawable.bg_sousuo_sousuokuang2);
            if (callback != null) {
                callback.onSearchViewClickInput();
            }
            KeyboardUtils.showSoftInput((Activity) context);
        } else {
            setBackgroundResource(R.drawable.bg_sousuo_sousuokuang);
            binding.editText.setCursorVisible(false);
            KeyboardUtils.hideSoftInput((Activity) context);
        }
    }

    /**
     * 先验证搜索条件是否为合法文件名，再进行查找
     */
    private void performSearch() {
        // With no callback set, a valid search is dropped silently, while an invalid one still
        // shows the toast.
        String search = getSearchCondition();
        boolean validFileName = FileNameValidator.isValidFileName(search);
        if(validFileName){
            if (callback != null) {
                callback.onSearch(search);
            }
        }else{
            ToastUtils2.showToastRes(R.string.not_support_search_special_char);
        }

    }

    private void initClickListeners() {
        binding.editText.setOnClickListener(this::onSearchClick);

        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        binding.editText.setCursorVisible(false);
        // Clearing the text fires the watcher, so onSearch with the empty text, if it passes
        // validation, comes before onCancelSearch below.
        binding.editText.setText("");
        binding.editText.clearFocus();
        binding.btnCancel.setVisibility(GONE);
        KeyboardUtils.clearFocusAndHide(binding.editText);
        if(callback!=null){
            callback.onCancelSearch();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        binding.editText.setCursorVisible(true);
        binding.editText.setFocusable(true);
        binding.editText.setFocusableInTouchMode(true);
        // Gaining focus triggers onFocusChanged, which sets the background, calls
        // onSearchViewClickInput and shows the keyboard.
        binding.editText.requestFocus();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @NotNull
    public EditText getEditText(){
        return binding.editText;
    }

    @NotNull
    public String getSearchCondition(){
        Editable editable = binding.editText.getText();
        // Returns an empty string rather than null, so validators and callbacks always get a
        // String.
        return editable==null?"":editable.toString();
    }

    public void setAutoSearchEnable(boolean enable){
        autoSearchEnabled=enable;
    }

    public void setCallback(@Nullable SearchListener callback) {
        this.callback = callback;
    }

    public void setText(@Nullable String string){
        // Goes through the text watcher like typing, so the cancel button visibility and auto
        // search follow.
        binding.editText.setText(string);
    }
}
