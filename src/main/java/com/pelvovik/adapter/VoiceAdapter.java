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
import com.pelvovik.fragment.subtitle.tts.ItemVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Voices of one TTS category, one name a row; the voice with the given short name is checked and
 * a tap reports the row's position and voice.
 */
public class VoiceAdapter extends BaseRVAdapter<VoiceAdapter.VoiceHolder> {

    private final LayoutInflater mInflater;
    private final List<ItemVoice> mList = new ArrayList<>();

    public VoiceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows list in place of the voices shown so far; checkedShortName (may be null) is checked.
     */
    public void addAll(List<ItemVoice> list, String checkedShortName) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        lastCheck = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (checkedShortName != null && TextUtils.equals(mList.get(i).getShortName(), checkedShortName)) {
                lastCheck = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getChecked() {
        return lastCheck;
    }

    @NonNull
    @Override
    public VoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceHolder(mInflater.inflate(R.layout.vemultitrack_item_language_more, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VoiceHolder holder, int position) {
        holder.mTvName.setText(mList.get(position).getName());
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

    static class VoiceHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        VoiceHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvName);
        }
    }
}
