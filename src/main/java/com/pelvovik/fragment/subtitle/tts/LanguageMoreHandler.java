/*
 * Drives a searchable language picker inside a given view. It shows the full list, filters it as
 * the user types or presses search, and passes taps and cancel to the Callback. Each refill of the
 * adapter also passes the Callback's current selection. onBackPressed should be called when
 * leaving: it detaches the text watcher before clearing the field, so clearing does not start a
 * search.
 */
package com.pelvovik.fragment.subtitle.tts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LanguageAdapter2;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.ISortApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.InputUtls;

import java.util.ArrayList;
import java.util.List;

public class LanguageMoreHandler {
    private RecyclerView mRecyclerView;
    private List<ISortApi> mList;
    private LanguageAdapter2 mLanguageAdapter2;
    private Callback mCallback;
    private EditText mClearEditText;
    private View tvCancel;
    /**
     * Each text change reruns the filter; the before and after hooks do nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onSearch();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The view must contain rv_language, etSearch and tvCancel. The list is kept by reference, and
     * each search reads it again.
     */
    public LanguageMoreHandler(View view, List<ISortApi> list, Callback callback) {
        mList = list;
        mCallback = callback;
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_language);
        mClearEditText = (EditText) view.findViewById(R.id.etSearch);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> {
            mCallback.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mLanguageAdapter2 = new LanguageAdapter2(view.getContext());
        mLanguageAdapter2.addAll(mList, callback.getCurrent());
        mLanguageAdapter2.setOnItemClickListener((OnItemClickListener<ISortApi>) (position, data) -> mCallback.onItem(position, data));
        mRecyclerView.setAdapter(mLanguageAdapter2);

        // The search key also runs the filter, which the watcher has already done; returning true
        // consumes the action.
        mClearEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch();
                return true;
            }
            return false;
        });
        mClearEditText.addTextChangedListener(mTextWatcher);
    }

    /**
     * Matches names by case-insensitive substring and keeps their order, e.g. "eng" matches
     * "English"; an empty key restores the full list.
     */
    private void onSearch() {
        String key = mClearEditText.getText().toString();
        if (key.isEmpty()) {
            mLanguageAdapter2.addAll(mList, mCallback.getCurrent());
        } else {
            List<ISortApi> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                ISortApi sortApi = mList.get(i);
                if (sortApi.getName().toLowerCase().contains(key.toLowerCase())) {
                    list.add(sortApi);
                }
            }
            mLanguageAdapter2.addAll(list, mCallback.getCurrent());
        }
    }

    /**
     * The watcher is removed before the text is cleared, so setText("") does not refill the list.
     * Nothing adds it back here, so afterwards only the search key filters.
     */
    public void onBackPressed() {
        mClearEditText.removeTextChangedListener(mTextWatcher);
        InputUtls.hideKeyboard(mClearEditText);
        mClearEditText.setText("");
    }

    /**
     * Implemented by the owner, which handles cancel and taps and supplies the selection that is
     * currently active.
     */
    public interface Callback {
        void cancel();

        ISortApi getCurrent();

        void onItem(int position, ISortApi data);
    }
}
