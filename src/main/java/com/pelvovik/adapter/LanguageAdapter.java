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
 * Row of language (or category) names; the tapped one is checked and reported with its position.
 */
public class LanguageAdapter extends BaseRVAdapter<LanguageAdapter.LanguageHolder> {

    private final LayoutInflater mInflater;
    private final List<String> mList = new ArrayList<>();

    public LanguageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows list in place of the names shown so far, the first one checked.
     */
    public void addAll(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        lastCheck = mList.isEmpty() ? -1 : 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(mInflater.inflate(R.layout.vemultitrack_item_language_more, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        holder.mTvName.setText(mList.get(position));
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

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        LanguageHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvName);
        }
    }
}
