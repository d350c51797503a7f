/*
 * Shows a list of effect templates as square thumbnails with captions, tracks which one is checked
 * and draws a download progress value on that one item. Taps go through onClickItem, which filters
 * them before storing the checked position in lastCheck and calling the item listener. The caller
 * then reports a download through setdownStart, setdownProgress and then setdownEnd or
 * setdownFailed, and finally swaps in the downloaded template with upItem. Progress is shared
 * state: one value that applies only to the item at lastCheck.
 */
package com.dalrivio.camera.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.dalrivio.camera.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.dalrivio.camera.model.AETemplateInfo;
import com.dalrivio.camera.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TempRecorderAdapter extends BaseRVAdapter<TempRecorderAdapter.ImageHolder> {

    private final RequestManager mRequestManager;
    private ArrayList<AETemplateInfo> mAEDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Time of the last accepted tap, used to drop taps that come within a second of it.
     */
    private long mLastClickTime = 0;
    /**
     * The thumbnail currently shown as checked, kept so a new tap can uncheck it at once without a
     * rebind.
     */
    private ExtRoundRectSimpleDraweeView mLastSelectView;

    /**
     * 100 means no download is under way for the checked item; setdownStart sets 1,
     * setdownProgress passes values through, and end or failure set 0.
     */
    private int download_progress = 100; // 下载进度

    public TempRecorderAdapter(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    /**
     * 添加数据
     */
    public void addAEData(List<AETemplateInfo> list) {
        // Clearing first makes this a replacement rather than an append, so null or an empty list
        // leaves the adapter empty.
        mAEDatas.clear();
        if (list != null && list.size() > 0) {
            mAEDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 根据位置索引获取数据
     */
    public AETemplateInfo getItem(int position) {
        return mAEDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mAEDatas.size();
    }


    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for every later row.
        if (mInflater == null)
            mInflater = LayoutInflater.from(parent.getContext());
        View v = mInflater.inflate(R.layout.vecamera_item_recorder_temp, parent, false);
        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        AETemplateInfo info = getItem(position);
        if (info == null)
            return;
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, info.getIconPath());
        holder.mIvIcon.setOnClickListener(view -> {
            onClickItem(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.mText.setText(info.getName());
        // The download icon marks templates with no local data path, but it is hidden on the
        // checked item while its progress is not 100, so the progress drawing shows instead.
        if (TextUtils.isEmpty(info.getDataPath())) {
            if (lastCheck == position && download_progress != 100) {
                holder.mIvDown.setVisibility(View.GONE);
            } else {
                holder.mIvDown.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mIvDown.setVisibility(View.GONE);
        }

        holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onClickItem(position);
                // Only a tap that onClickItem took (it moves lastCheck) changes the checked view.
                if (lastCheck == position) {
                    ExtRoundRectSimpleDraweeView changeBounds = (ExtRoundRectSimpleDraweeView) v;
                    changeBounds.setChecked(true);
                    if (mLastSelectView != null && mLastSelectView != v) {
                        mLastSelectView.setChecked(false);
                    }
                    mLastSelectView = changeBounds;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Recycled holders may still show another row's state, so the checked flag and
        // mLastSelectView are set again from lastCheck on every full bind.
        if (position == lastCheck) {
            holder.mIvIcon.setChecked(true);
            mLastSelectView = holder.mIvIcon;
        } else {
            holder.mIvIcon.setChecked(false);
        }
        updateCheckProgress(holder, position);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads come from setdownProgress and only refresh the progress, leaving the
        // image, caption and listeners as bound.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else {
            updateCheckProgress(holder, position);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        TextView mText;
        ExtRoundRectSimpleDraweeView mIvIcon;
        private ImageView mIvDown;
        PreviewFrameLayout mFrameLayout;

        public ImageHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tvItemCaption);
            mIvDown = (ImageView) itemView.findViewById(R.id.iv_down);
            mIvIcon = itemView.findViewById(R.id.ivItemImage2);
            mFrameLayout = (PreviewFrameLayout) itemView.findViewById(R.id.pfl);
            // Forces each thumbnail frame to be square.
            mFrameLayout.setAspectRatio(1.0);
        }
    }


    /**
     * 单击模板
     */
    private void onClickItem(int position) {
        // With no listener set, every tap is ignored and lastCheck stays as it is.
        if (mOnItemClickListener != null) {
            AETemplateInfo info = getItem(position);
            if (position == lastCheck) {
                return;
            }

            // Example: a tap accepted at 5000 ms blocks a tap at 5800 ms (800 ≤ 1000), while a tap
            // at 6001 ms passes.
            if (System.currentTimeMillis() - mLastClickTime <= 1000) {
                return;
            }

            if (info.isDownLoading()) {
                return;
            }
            // Stored before the callback so the listener and the click handler in onBindViewHolder
            // already see the new selection.
            lastCheck = position;
            mOnItemClickListener.onItemClick(position, info);
            // Taken after the listener returns, so the one-second window starts when the callback
            // ends.
            mLastClickTime = System.currentTimeMillis();
        }
    }


    public void setdownStart(int position) {
        AETemplateInfo info = getItem(position);
        info.setDownLoading(true);
        lastCheck = position;
        // 1 rather than 0 keeps the value away from 100, which hides the download icon on this
        // item at the full refresh.
        download_progress = 1;
        notifyDataSetChanged();
    }

    public void setdownProgress(int position, int progress) {
        lastCheck = position;
        download_progress = progress;
        // The payload is only the position as text; any non-empty payload triggers the
        // progress-only bind for this one row.
        notifyItemRangeChanged(position, 1, position + "");
    }

    public void setdownEnd(int position) {
        AETemplateInfo info = getItem(position);
        info.setDownLoading(false);
        lastCheck = position;
        // End and failure leave the same state, and 0 is not 100, so the checked item keeps its
        // download icon hidden until upItem gives it a data path.
        download_progress = 0;
        notifyDataSetChanged();
    }

    public void setdownFailed(int position) {
        AETemplateInfo info = getItem(position);
        info.setDownLoading(false);
        lastCheck = position;
        download_progress = 0;
        notifyDataSetChanged();
    }


    private void updateCheckProgress(ImageHolder holder, int position) {

        // Only the checked row draws progress; every other row is reset to 0.
        if (position == lastCheck) {
            holder.mIvIcon.setProgress(download_progress);
        } else {
            holder.mIvIcon.setProgress(0);
        }
    }

    /**
     * 下载好模板后替换
     */
    public void upItem(AETemplateInfo info, int position) {
        // Position must already be in the list; the full refresh redraws the download icon from
        // the new data path.
        mAEDatas.set(position, info);
        notifyDataSetChanged();
    }
}
