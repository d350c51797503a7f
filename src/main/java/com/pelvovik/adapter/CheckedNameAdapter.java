package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of names, one a row; the tapped row is checked and reported with its position and item.
 */
public abstract class CheckedNameAdapter<T> extends BaseRVAdapter<CheckedNameAdapter.NameHolder> {

    protected final List<T> mList = new ArrayList<>();

    /** Rows are inflated from the list's own context, so the context is not kept. */
    protected CheckedNameAdapter(Context context) {
    }

    protected CheckedNameAdapter() {
    }

    /** The text shown for item. */
    protected abstract String getName(T item);

    /** Puts list in place of the items shown so far; the caller sets the check and redraws. */
    protected void replaceList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vemultitrack_item_language_more, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        holder.mTvName.setText(getName(mList.get(position)));
        holder.mTvName.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            lastCheck = index;
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        NameHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvName);
        }
    }
}
