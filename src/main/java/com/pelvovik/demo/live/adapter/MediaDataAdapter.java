package com.pelvovik.demo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.model.StyleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the media (backgrounds) of one category of the resource server: their covers; the
 * checked one is marked, a click gives its position and item.
 */
public class MediaDataAdapter extends BaseRVAdapter<MediaDataAdapter.MediaHolder> {
    private final Context mContext;
    private RequestManager mRequestManager;
    private final ArrayList<StyleInfo> mList = new ArrayList<>();

    public MediaDataAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Appends the items (StyleInfo as the resource server gives them) and checks the position
     * given (-1: keeps the checked one).
     */
    public void addDataAll(List<?> list, int checked) {
        if (list != null) {
            for (Object item : list) {
                mList.add((StyleInfo) item);
            }
        }
        if (checked != -1) {
            lastCheck = checked;
        }
        notifyDataSetChanged();
    }

    /**
     * Stops loading covers once the page is gone.
     */
    public void closeDown() {
        mRequestManager = null;
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(mContext).inflate(R.layout.item_data_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        StyleInfo info = mList.get(position);
        if (mRequestManager != null) {
            mRequestManager.load(info.getCover()).into(holder.mIvCover);
        }
        holder.mIvCover.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;

        MediaHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
