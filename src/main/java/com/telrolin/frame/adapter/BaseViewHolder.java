/*
 * Base RecyclerView holder that caches child lookups, wires click and long-click handlers onto the
 * item view on each bind, and then hands the content to onBindItem. Listeners must be set before
 * bind, because bind attaches handlers only for listeners present at that moment. Click paths call
 * the listener only when ClickGuard.check passes, and they report the click to the analytics
 * helper either way.
 */
package com.telrolin.frame.adapter;

import app.adapter.ItemBindListener;
import app.adapter.ItemChangeListener;

import app.toast.ClickGuard;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected View rootView;
    /**
     * Keyed by view id, so repeated getView calls skip findViewById.
     */
    private SparseArray<View> viewCache;
    private ItemBindListener<T> clickListener;
    private ItemChangeListener<T> longClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.getContext();
        this.rootView = itemView;
        viewCache = new SparseArray<>();
    }

    private boolean onRootLongClick(T data, int index, int position, View v) {
        longClickListener.onItemLongClick(data, index, position);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @SensorsDataInstrumented
    private void onCheckBoxClick(T data, int index, int position, View v) {
        // A rejected click still reaches trackViewOnClick below.
        if (ClickGuard.check()) {
            clickListener.onItemSelected(data, index, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRootClick(T data, int index, int position, View v) {
        if (ClickGuard.check()) {
            clickListener.onItemSelected(data, index, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLongClickListener(ItemChangeListener<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    void setClickListener(ItemBindListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public BaseViewHolder<T> setText(int resId, String value) {
        TextView view = getView(resId);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }

    public <T extends View> T getView(int viewId) {
        View v = viewCache.get(viewId);

        // A miss caches null, and null is treated as a miss, so an id that is absent is searched
        // again on every call.
        if (v == null) {
            v = rootView.findViewById(viewId);
            viewCache.put(viewId, v);
        }
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // assigns the result.
        return (T) v;
    }

    public void bind(T t, int index, int position) {
        // The lambdas capture this bind's item, index and position, and each rebind replaces them.
        if (clickListener != null) {
            rootView.setOnClickListener(v -> onRootClick(t, index, position, v));
            // A child tagged "cbText" gets the same selection callback as the whole row.
            if (rootView.findViewWithTag("cbText") != null) {
                rootView.findViewWithTag("cbText").setOnClickListener(v -> onCheckBoxClick(t, index, position, v));
            }
        }

        if (longClickListener != null) {
            rootView.setOnLongClickListener(v -> onRootLongClick(t, index, position, v));
        }
        onBindItem(t, index, position);
    }

    /**
     * The adapter calls this only for non-empty payloads, so without an override a payload update
     * leaves the row unchanged.
     */
    public void bindWithPayloads(T t, int index, int position, List<Object> payloads) {
    }

    public void onAttached() {

    }

    public void onDetached() {

    }

    public abstract void onBindItem(T t, int index, int position);

}
