/*
 * Binds one EditText to the subtitle being edited. editWordExt loads the subtitle's text into the
 * field, shows the field and the soft keyboard, and notifies the listener. While mKeyboard is
 * true, each text change is written back into that subtitle, the subtitle is measured again and
 * its frame is redrawn. hideInput undoes all of this and forgets the subtitle, so a later
 * editWordExt is needed before typing has any effect again.
 */
package com.pelvovik.demo.live;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelvovik.R;
import com.pelvovik.model.WordInfoExt;

/**
 * The live room's subtitle input: editWordExt opens the keyboard on a subtitle's text, each typed
 * change goes to the subtitle and the frame round it is redrawn; hideInput closes it.
 */
public class SubtitleHandler {

    public interface SubtitleHandlerListener {
        void onShowKeyboard();

        void onHideKeyboard();

        /**
         * The subtitle's size changed: its frame must be drawn again.
         */
        void freshOuterFrame();
    }

    private final Activity mActivity;
    private final EditText mEtSubtitle;
    private final SubtitleHandlerListener mListener;
    private WordInfoExt mWordInfoExt;
    /**
     * True only from the end of editWordExt until hideInput; it gates the text watcher.
     */
    private boolean mKeyboard;

    public SubtitleHandler(Activity activity, View root, SubtitleHandlerListener listener) {
        mActivity = activity;
        mListener = listener;
        mEtSubtitle = root.findViewById(R.id.etSubtitle);
        mEtSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both checks matter: mKeyboard is false during the setText in editWordExt, so
                // loading the text is not echoed back into the subtitle, and mWordInfoExt is null
                // after hideInput.
                if (mWordInfoExt != null && mKeyboard) {
                    mWordInfoExt.setText(s.toString());
                    mWordInfoExt.refreshMeasuring();
                    mListener.freshOuterFrame();
                }
            }
        });
    }

    public boolean isKeyboard() {
        return mKeyboard;
    }

    /**
     * Opens the input on the subtitle's text.
     */
    public void editWordExt(WordInfoExt info) {
        mWordInfoExt = info;
        // Cleared before setText so the watcher ignores this programmatic change; it is set again
        // after the field is shown.
        mKeyboard = false;
        mEtSubtitle.setText(info.getText());
        // Puts the cursor after the last character, e.g. position 3 for "abc".
        mEtSubtitle.setSelection(mEtSubtitle.length());
        mEtSubtitle.setVisibility(View.VISIBLE);
        mEtSubtitle.requestFocus();
        mKeyboard = true;
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(mEtSubtitle, InputMethodManager.SHOW_IMPLICIT);
        }
        mListener.onShowKeyboard();
    }

    public void hideInput() {
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(mEtSubtitle.getWindowToken(), 0);
        }
        // Once the field is hidden and the subtitle is dropped below, later text changes no longer
        // reach the old subtitle.
        mEtSubtitle.setVisibility(View.GONE);
        mKeyboard = false;
        mWordInfoExt = null;
        mListener.onHideKeyboard();
    }
}
