/*
 * Base for list sections whose rows use data-binding layouts. Each view holder it creates passes
 * full binds, payload binds and window attach and detach events to this adapter's hooks, along
 * with the holder's binding. Subclasses must supply bindItem; the other hooks and the selection
 * and long-click callbacks do nothing by default. A null item counts as an empty row and gets view
 * type 1.
 */
package app.recycler;

import app.adapter.ItemChangeListener;
import app.adapter.ItemBindListener;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.telrolin.frame.adapter.BaseDbViewHolder;
import com.telrolin.frame.adapter.BaseViewHolder;
import com.telrolin.frame.adapter.Section;

import java.util.List;

public abstract class BaseDbAdapter<T, DB extends ViewDataBinding> extends Section<T> implements ItemBindListener<T>, ItemChangeListener<T> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous holder keeps a reference to this adapter, so each callback reaches the
        // hooks below together with the holder's own binding.
        return new BaseDbViewHolder<T, DB>(createView(parent, viewType)) {
            @Override
            public void onBindItem(T data, int adapterPos, int listPos) {
                bindItem(binding, data, adapterPos, listPos);
            }

            @Override
            public void bindWithPayloads(T data, int adapterPos, int listPos, List<Object> payloads) {
                bindItemWithPayloads(binding, data, adapterPos, listPos, payloads);
            }

            @Override
            public void onAttached() {
                // Super runs first, so the holder's base attach or detach handling happens before
                // the subclass hook sees the binding.
                super.onAttached();
                onViewAttachedToWindow(binding);
            }

            @Override
            public void onDetached() {
                super.onDetached();
                onViewDetachedFromWindow(binding);
            }
        };
    }

    protected void onViewDetachedFromWindow(DB binding) {

    }

    protected void onViewAttachedToWindow(DB binding) {

    }

    @Override
    public void onItemSelected(T item, int index, int position) {

    }

    @Override
    public void onItemLongClick(T item, int index, int position) {

    }

    @Override
    public int getItemType(int index) {
        T item = getItem(index);
        // Example: a null item at index 3 gets type 1 without consulting the superclass;
        // overriding isEmptyItem changes which items count as empty.
        if (isEmptyItem(item, index)) {
            // empty items get their own view type
            return 1;
        }
        return super.getItemType(index);
    }

    protected abstract void bindItem(DB binding, T data, int adapterPos, int listPos);

    protected boolean isEmptyItem(T item, int index) {
        return item == null;
    }

    /**
     * By default payloads are ignored, so a partial update binds nothing unless a subclass
     * overrides this.
     */
    protected void bindItemWithPayloads(DB binding, T data, int adapterPos, int listPos, List<Object> payloads) {

    }
}
