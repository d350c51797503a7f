/*
 * Keeps the loaded items in mList and always adds one footer row at position mList.size(), whose
 * text follows mFootLoading. Subclasses supply the item holders, the binding and optional view
 * types, while this class sends the footer position to FootHolder. setList replaces the data for a
 * first page or a refresh, addList appends a page with a range insert, and setLoadingStatue
 * redraws only the footer. In staggered grids the footer spans a whole row.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelvovik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: the items of the pages loaded so far and one footer row after them that shows the
 * paging state (more to load, loading, or no more).
 */
public abstract class BasePageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * LOADING: another page can be loaded; LOADING_ING: a page is being loaded; LOADING_END: the
     * last page is shown.
     */
    public enum FootLoading {
        LOADING, LOADING_ING, LOADING_END
    }

    /**
     * Subclass view types from getItemType must differ from this value, or onCreateViewHolder
     * would build a footer for them.
     */
    protected static final int TYPE_FOOT = -1;
    protected final Context mContext;
    protected final ArrayList<T> mList = new ArrayList<>();
    /**
     * Starts as LOADING_END, and since the list is empty at that point, the footer shows no text
     * until data arrives.
     */
    protected FootLoading mFootLoading = FootLoading.LOADING_END;

    public BasePageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items (page 1 or a refresh).
     */
    public void setList(List<T> list, FootLoading loading) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mFootLoading = loading;
        notifyDataSetChanged();
    }

    /**
     * Appends the items of a further page.
     */
    public void addList(List<T> list, FootLoading loading) {
        int start = mList.size();
        if (list != null) {
            mList.addAll(list);
        }
        mFootLoading = loading;
        // Example: with 20 items, a page of 10 is announced as 10 rows inserted at 20..29. The
        // footer, now at 30, is then redrawn so its text follows the new state.
        notifyItemRangeInserted(start, mList.size() - start);
        notifyItemChanged(mList.size());
    }

    public void setLoadingStatue(FootLoading loading) {
        mFootLoading = loading;
        // The footer always sits at the position equal to the item count.
        notifyItemChanged(mList.size());
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Number of items, without the footer.
     */
    public int getDataCount() {
        return mList.size();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so even an empty list has one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every earlier position is an item and gets the
        // subclass's type.
        return position == mList.size() ? TYPE_FOOT : getItemType(position);
    }

    protected int getItemType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new FootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_footer_loading, parent, false));
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class, not by its position.
        if (holder instanceof FootHolder) {
            TextView text = ((FootHolder) holder).mText;
            if (mFootLoading == FootLoading.LOADING_ING) {
                text.setText(R.string.loading);
            } else if (mFootLoading == FootLoading.LOADING_END) {
                // With no items, the end state shows nothing instead of the no-more-data text.
                text.setText(mList.isEmpty() ? null : mContext.getString(R.string.no_more_data));
            } else {
                // LOADING, where more can be fetched, leaves the footer blank.
                text.setText(null);
            }
        } else {
            onBindItemHolder(holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The footer takes the whole row of a grid.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grid layout params have a full-span flag; under other layout managers the
        // footer keeps its normal params.
        if (holder instanceof FootHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    static class FootHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        FootHolder(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.loading_text);
        }
    }
}
