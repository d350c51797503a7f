package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.bumptech.glide.RequestManager;
import com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.R;
import com.pelvovik.model.template.TemplateShowInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模版详情: one full-screen row per template, playing its preview video. The button under it
 * downloads the template, shows the progress, and once the file is there uses it.
 */
public class TemplateDetailAdapter extends BasePageAdapter<TemplateShowInfo> {
    private final RequestManager mRequestManager;
    private final ArrayList<DetailHolder> mAttachedHolders = new ArrayList<>();
    private final ArrayList<DownLoadUtils> mDownloads = new ArrayList<>();
    private final HashMap<TemplateShowInfo, Integer> mProgress = new HashMap<>();
    private OnDetailListener mListener;
    private int mChecked = -1;
    private boolean mReleased;

    public TemplateDetailAdapter(Context context, RequestManager requestManager) {
        super(context);
        mRequestManager = requestManager;
    }

    public void setListener(OnDetailListener listener) {
        mListener = listener;
    }

    /**
     * The row now shown: the players of the other rows are stopped.
     */
    public void setChecked(int position) {
        mChecked = position;
        for (DetailHolder holder : mAttachedHolders) {
            if (holder.getAdapterPosition() != position && holder.mPlayerView != null) {
                holder.mPlayerView.releasePlayers();
            }
        }
    }

    /**
     * Downloads the template of the row to the template folder; the row shows the progress and,
     * when done, its use button.
     */
    public void startDown(int position) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        TemplateShowInfo info = mList.get(position);
        if (TextUtils.isEmpty(info.getFile()) || mProgress.containsKey(info)) {
            return;
        }
        String localPath = PathUtils.getTemplatePath(info.getId() + ".zip");
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, info.getFile().hashCode(), info.getFile(), localPath);
        mDownloads.add(downLoadUtils);
        mProgress.put(info, 0);
        notifyItemChanged(position);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String path) {
                mDownloads.remove(downLoadUtils);
                mProgress.remove(info);
                if (new File(localPath).exists()) {
                    info.setLocalPath(localPath);
                }
                onDownChanged(info);
            }

            @Override
            public void onProgress(long id, int progress) {
                mProgress.put(info, progress);
                onDownChanged(info);
            }

            @Override
            public void Canceled(long id) {
                mDownloads.remove(downLoadUtils);
                mProgress.remove(info);
                onDownChanged(info);
            }
        });
    }

    private void onDownChanged(TemplateShowInfo info) {
        if (!mReleased) {
            int index = mList.indexOf(info);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Stops every player and download.
     */
    public void release() {
        mReleased = true;
        for (DetailHolder holder : mAttachedHolders) {
            if (holder.mPlayerView != null) {
                holder.mPlayerView.releasePlayers();
            }
        }
        for (DownLoadUtils downLoadUtils : new ArrayList<>(mDownloads)) {
            downLoadUtils.setCancel();
        }
        mDownloads.clear();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_detail, parent, false));
    }

    @Override
    protected void onBindItemHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DetailHolder holder = (DetailHolder) viewHolder;
        TemplateShowInfo info = mList.get(position);
        holder.mTvName.setText(info.getName());
        holder.mTvDescription.setText(info.getDescription());
        Integer progress = mProgress.get(info);
        if (progress != null) {
            holder.mBtnUse.setText(mContext.getString(R.string.template_downloading, progress));
        } else {
            holder.mBtnUse.setText(info.isExists() ? R.string.template_use : R.string.template_download);
        }
        holder.mBtnUse.setOnClickListener(v -> {
            if (mListener != null && progress == null) {
                mListener.onClickItem(holder.getAdapterPosition(), info);
            }
        });
        holder.mBtnShare.setOnClickListener(v -> onShare(info));
        holder.mIvCover.setVisibility(View.VISIBLE);
        mRequestManager.load(info.getCover()).into(holder.mIvCover);
        if (!TextUtils.equals(info.getVideo(), holder.mVideo)) {
            holder.mVideo = info.getVideo();
            holder.mPlayerView.releasePlayers();
            holder.mPlayerView.setUrl(info.getVideo());
            holder.mPlayerView.setListener(() -> holder.mIvCover.setVisibility(View.GONE));
        }
    }

    /**
     * Shares the preview video: downloaded once into the cache, then its file path goes to the
     * listener (an empty path when it can't be had).
     */
    private void onShare(TemplateShowInfo info) {
        if (mListener == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getVideo())) {
            mListener.onShare(null);
            return;
        }
        File file = new File(mContext.getCacheDir(), "template_" + info.getVideo().hashCode() + ".mp4");
        if (file.exists()) {
            mListener.onShare(file.getAbsolutePath());
            return;
        }
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, info.getVideo().hashCode(), info.getVideo(), file.getAbsolutePath());
        mDownloads.add(downLoadUtils);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String path) {
                mDownloads.remove(downLoadUtils);
                if (!mReleased && mListener != null) {
                    mListener.onShare(file.exists() ? file.getAbsolutePath() : null);
                }
            }

            @Override
            public void Canceled(long id) {
                mDownloads.remove(downLoadUtils);
                if (!mReleased && mListener != null) {
                    mListener.onShare(null);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof DetailHolder) {
            mAttachedHolders.add((DetailHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof DetailHolder) {
            mAttachedHolders.remove(holder);
            DetailHolder detailHolder = (DetailHolder) holder;
            if (detailHolder.mPlayerView != null) {
                detailHolder.mPlayerView.releasePlayers();
                detailHolder.mIvCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The views of one row; also built around a row's view by the pager to reach its player (a
     * footer row has none).
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {
        public final ExtExoPlayerView mPlayerView;
        final ImageView mIvCover;
        final TextView mTvName;
        final TextView mTvDescription;
        final TextView mBtnUse;
        final View mBtnShare;
        String mVideo;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            mPlayerView = itemView.findViewById(R.id.player_view);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDescription = itemView.findViewById(R.id.tv_desc);
            mBtnUse = itemView.findViewById(R.id.btn_use);
            mBtnShare = itemView.findViewById(R.id.btn_share);
        }
    }

    public interface OnDetailListener {
        void onClickItem(int position, TemplateShowInfo info);

        void onShare(String localPath);
    }
}
