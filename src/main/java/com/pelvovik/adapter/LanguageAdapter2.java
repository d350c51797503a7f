package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Language list of the search page: one name a row, the current language checked; a click
 * reports the row's position and language.
 */
public class LanguageAdapter2 extends BaseRVAdapter<LanguageAdapter2.LanguageHolder> {

    private final LayoutInflater mInflater;
    private final List<ISortApi> mList = new ArrayList<>();

    public LanguageAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows list in place of the rows shown so far; current (matched by id) is checked.
     */
    public void addAll(List<ISortApi> list, ISortApi current) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        lastCheck = -1;
        if (current != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(mList.get(i).getId(), current.getId())) {
                    lastCheck = i;
                    break;
                }
            }
        }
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
        ISortApi item = mList.get(position);
        holder.mTvName.setText(item.getName());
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
