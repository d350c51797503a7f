/*
 * Shows a resource page's loading state in a centred vertical column: a spinner with a loading
 * message, or on failure a message with reload and cancel texts. loadError switches to the failure
 * layout. A tap on reload goes back to the spinner only when the listener reports that loading
 * started again. Cancel taps are passed straight to the listener.
 */
package com.pelvovik.ui.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvovik.R;

/**
 * Loading state of a resource page: a spinner while loading; on failure the message, a reload
 * (when the page can load again) and a cancel (unless hidden).
 */
public class CustomLoadingView extends LinearLayout {
    private final ProgressBar mProgressBar;
    private final TextView mTvMessage;
    private final TextView mTvReload;
    private final TextView mTvCancel;
    private boolean mHideCancel = false;
    private OnCustomLoadingListener mListener;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable, the view takes the taps meant for views underneath while it covers
        // them.
        setClickable(true);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvMessage = new TextView(context);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setText(R.string.loading);
        addView(mTvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvReload = new TextView(context);
        mTvReload.setText(R.string.click_reload);
        mTvReload.setVisibility(GONE);
        mTvReload.setOnClickListener(v -> {
            // Stays on the error screen unless the listener reports that a reload really started.
            if (mListener != null && mListener.reloadLoading()) {
                loading();
            }
        });
        addView(mTvReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvCancel = new TextView(context);
        mTvCancel.setText(R.string.cancel);
        mTvCancel.setVisibility(GONE);
        mTvCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        addView(mTvCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a colour int, so it is a separate overload from View's Drawable-based setBackground.
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setHideCancel(boolean hideCancel) {
        mHideCancel = hideCancel;
        // Only hides the cancel text; passing false does not bring it back until the next
        // loadError.
        if (hideCancel) {
            mTvCancel.setVisibility(GONE);
        }
    }

    public void setListener(OnCustomLoadingListener listener) {
        mListener = listener;
    }

    /**
     * Back to the spinner.
     */
    private void loading() {
        // Reached only from a reload tap that the listener accepted.
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.loading);
        mTvReload.setVisibility(GONE);
        mTvCancel.setVisibility(GONE);
    }

    public void loadError() {
        loadError(null, true);
    }

    public void loadError(String msg) {
        loadError(msg, true);
    }

    /**
     * Shows the failure; canReload offers the reload.
     */
    public void loadError(String msg, boolean canReload) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // A null or empty message falls back to the generic loading error text.
        mTvMessage.setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.loading_error) : msg);
        mTvReload.setVisibility(canReload ? VISIBLE : GONE);
        // Cancel is shown on each failure unless setHideCancel(true) was called.
        mTvCancel.setVisibility(mHideCancel ? GONE : VISIBLE);
    }

    public interface OnCustomLoadingListener {
        void onCancel();

        /**
         * @return true when loading again has started
         */
        boolean reloadLoading();
    }
}
