/*
 * BaseAdapter for list widgets where every row inflates the same layout. getView obtains a
 * ViewHolder2, reusing the one stored as the tag of convertView or inflating a new one, and the
 * subclass's bindView fills it for the item. Item ids are simply positions.
 */
package com.solnero.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderListAdapter<T> extends BaseAdapter {
    /**
     * May be null, in which case getCount returns 0.
     */
    public List<T> items;
    private final int layoutId;
    public Context context;
    private LayoutInflater inflater;

    public ViewHolderListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    private ViewHolder2 getHolder(View convertView, ViewGroup parent) {
        return ViewHolder2.obtain(convertView, parent, layoutId, inflater);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder2 holder = getHolder(convertView, parent);
        bindView(holder, getItem(position), position);
        return holder.getRootView();
    }

    public abstract void bindView(ViewHolder2 holder, T item, int position);

    /**
     * Holds a row's inflated root and stores itself as that root's tag, which obtain reads back
     * when the row is recycled.
     */
    public static class ViewHolder2 {
        private View rootView;

        private ViewHolder2(ViewGroup parent, int layoutId, LayoutInflater inflater) {
            new SparseArray<>();
            // attachToRoot false lets the list widget attach the row itself while parent still
            // supplies layout params.
            rootView = inflater.inflate(layoutId, parent, false);
            rootView.setTag(this);
        }

        public static ViewHolder2 obtain(View convertView, ViewGroup parent, int layoutId, LayoutInflater inflater) {
            // A non-null convertView is assumed to come from this adapter, so its tag is cast to
            // ViewHolder2.
            return convertView == null ? new ViewHolder2(parent, layoutId, inflater) : (ViewHolder2) convertView.getTag();
        }

        public View getRootView() {
            return rootView;
        }
    }
}
