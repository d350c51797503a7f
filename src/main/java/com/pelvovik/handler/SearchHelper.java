/*
 * The constructor wires the keyboard's search action, and optionally the box's focus, to the
 * SearchCallback. A search needs the text box to be non-empty and a Callback2 to be set. It then
 * hides the keyboard, calls onSearch, builds a fragment and swaps it into the callback's
 * container. The activity is cast to FragmentActivity, so it must be one.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvovik.listener.SearchCallback;
import com.pelvovik.ui.ClearEditText;
import com.alvaza.base.lib.utils.InputUtls;

/**
 * The template search box: the keyboard's search key puts a result fragment for the typed text
 * into the screen's search container; reset empties the box and takes the results away.
 */
public class SearchHelper {

    public interface Callback2 {
        Fragment createFragment(String text);
    }

    private final ClearEditText mEtSearch;
    private final Activity mActivity;
    private final SearchCallback mCallback;
    private Callback2 mCallback2;
    private Fragment mFragment;

    /**
     * @param searchOnFocus when true, touching the box already switches the screen to search
     */
    public SearchHelper(ClearEditText etSearch, Activity activity, String dataUrl, boolean isBook,
                        boolean searchOnFocus, SearchCallback callback) {
        mEtSearch = etSearch;
        mActivity = activity;
        mCallback = callback;
        if (searchOnFocus) {
            mEtSearch.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    mCallback.onSearch();
                }
            });
        }
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter counts only on key down, so one press does not search twice. The
            // event is null for plain soft-keyboard actions.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                // A null text is searched as an empty string; surrounding spaces are trimmed.
                search(mEtSearch.getText() == null ? "" : mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    public void setCallback2(Callback2 callback2) {
        mCallback2 = callback2;
    }

    private void search(String text) {
        // Blank text or a missing Callback2 does nothing, and the keyboard stays open.
        if (TextUtils.isEmpty(text) || mCallback2 == null) {
            return;
        }
        InputUtls.hideKeyboard(mEtSearch);
        mCallback.onSearch();
        // The fragment is kept so that reset can remove it. A later search replaces it in the
        // container.
        mFragment = mCallback2.createFragment(text);
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .replace(mCallback.getContainerViewId(), mFragment)
                .commitAllowingStateLoss();
    }

    public void reset() {
        mEtSearch.setText("");
        // Clearing focus lets the next touch gain focus again, so with searchOnFocus onSearch
        // fires again.
        mEtSearch.clearFocus();
        InputUtls.hideKeyboard(mEtSearch);
        if (mFragment != null) {
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                    .remove(mFragment)
                    .commitAllowingStateLoss();
            // Set to null so a second reset does not remove the fragment again.
            mFragment = null;
        }
    }
}
