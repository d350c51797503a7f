package callback;

import android.view.View;

/**
 * Click listener that the data-binding classes create per clickable view: it forwards the click,
 * with the source id it was built with, to the binding's _internalCallbackOnClick.
 */
public final class CashierClickListener implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public CashierClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
