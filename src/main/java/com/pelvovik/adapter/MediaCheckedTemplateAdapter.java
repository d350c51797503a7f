/*
 * Shows a template's replaceable media slots in a RecyclerView and fills them with media the user
 * picks. update puts a picked MediaObject into the first empty slot whose locking type and
 * duration accept it, copies it into later empty slots of the same group, and returns an index to
 * the caller. onBindViewHolder draws each ReplaceMedia in one of two ways: an empty slot shows its
 * placeholder cover, and a filled slot shows the chosen media with a delete button. Both kinds
 * also show duration, locking icon, type label, 1-based number and group colour. Taps and
 * deletions reach the caller through mOnItemClickListener, where -1 marks a deletion. Each
 * holder's click listener is kept in the item view's tag and is pointed at the current position on
 * every bind.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.edit.OriginView;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.FaceDetectorHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.List;

public class MediaCheckedTemplateAdapter extends BaseRVAdapter<MediaCheckedTemplateAdapter.MediaCheckedHolder> {
    private final Context mContext;
    /**
     * Holds the slots in display order; ReplaceMedia entries are changed in place by update and by
     * the delete button, so getMediaList exposes the live state.
     */
    private final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();

    private RequestManager mRequestManager;

    public MediaCheckedTemplateAdapter(Context context, RequestManager requestManager) {
        this.mContext = context;
        this.mRequestManager = requestManager;
    }

    /**
     * Replaces all slots; null or empty input leaves the adapter empty and still refreshes the
     * list.
     */
    public void addAll(List<ReplaceMedia> data) {
        mMediaList.clear();
        if (data != null && data.size() > 0)
            mMediaList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    public ArrayList<ReplaceMedia> getMediaList() {
        return mMediaList;
    }

    /**
     * Counts slots that already hold a media object; empty slots are skipped, so the result runs
     * from 0 to getItemCount().
     */
    public int getNum() {
        int num = 0;
        for (int i = 0; i < mMediaList.size(); i++) {
            if (mMediaList.get(i).getMediaObject() != null)
                num++;
        }
        return num;
    }

    /**
     * Makes the "fill in" toast appear at most once per adapter instance, the first time a picked
     * item is copied into a second slot of a group.
     */
    private boolean mFillInPrompt = false;
    /**
     * Returns the index of the last slot filled or examined for the item, or -1 when the item is
     * null, the face check fails, or no slot took it. Locking type is image for image items and
     * video for every other media type.
     */
    public int update(MediaObject item) {
        if (item == null)
            return -1;
        int index = -1;
        // Stays true only if no empty slot took the item and no empty slot refused it for its
        // locking type. Example: a 3 s video where the one empty video slot needs more keeps it
        // true, and the too-short toast follows.
        boolean bOut = true;
        LockingType type;
        if (item.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            type = LockingType.LockingImage;
        } else {
            type = LockingType.LockingVideo;
        }
        for (int i = 0; i < mMediaList.size(); i++) {
            ReplaceMedia media = mMediaList.get(i);
            // Filled slots are passed over, so repeated calls fill the list from front to back.
            if (media.getMediaObject() != null)
                continue;
            //判断人脸
            if (media.getSegment() != 0 && item.getMediaType() == MediaType.MEDIA_IMAGE_TYPE && FaceDetectorHelper.getFace(item) <= 0.1f) {
                // An image offered to an empty slot with a nonzero segment must score above 0.1
                // from FaceDetectorHelper.getFace; otherwise an alert is shown and update returns
                // -1 without filling anything.
                String message = mContext.getString(R.string.vemultitrack_cutout_template_media_alert_msg);
                String positive = mContext.getString(R.string.album_dialog_ok);
                SysAlertDialog.showAlertDialog(mContext, message, positive, (dialogInterface, which) -> {
                }, "", null);
                return -1;
            }
            // A slot takes the item when it is unlocked or locked to the same kind; for video the
            // item's duration, passed through Utils.s2ms, must be at least the slot's duration.
            if (media.getLockingType() == LockingType.LockingNone || media.getLockingType() == type) {
                if (type == LockingType.LockingVideo) {
                    if (Utils.s2ms(item.getDuration()) >= media.getDuration()) {
                        bOut = false;
                        media.setMediaObject(item);
                    }
                } else {
                    bOut = false;
                    media.setMediaObject(item);
                }
                if (media.getMediaObject() == null)
                    continue;
                // Grouped slots share media, so every later empty slot of the same group receives
                // the item too. Example: all-empty groups [2, 0, 2] with an image fill slots 0 and
                // 2 and return 2. For video, index still moves to a same-group slot that was too
                // short to fill.
                if (media.getGroup() > 0) {
                    index = i;
                    for (int k = i + 1; k < mMediaList.size(); k++) {
                        ReplaceMedia media2 = mMediaList.get(k);
                        if (media2.getMediaObject() == null) {
                            if (media2.getGroup() == media.getGroup()) {
                                if (type == LockingType.LockingVideo) {
                                    if (Utils.s2ms(item.getDuration()) >= media2.getDuration()) {
                                        bOut = false;
                                        media2.setMediaObject(item);
                                        if (!mFillInPrompt) {
                                            onToast(mContext.getString(R.string.prompt_to_fill_in));
                                            mFillInPrompt = true;
                                        }
                                    }
                                } else {
                                    bOut = false;
                                    media2.setMediaObject(item);
                                    if (!mFillInPrompt) {
                                        onToast(mContext.getString(R.string.prompt_to_fill_in));
                                        mFillInPrompt = true;
                                    }
                                }
                                index = k;
                            }

                        }
                    }
                } else {
                    index = i;
                }
                // After a slot is filled, the loop stops, so one call places the item in only one
                // ungrouped slot.
                if (!bOut) {
                    notifyDataSetChanged();
                    break;
                }
            } else {
                // A slot locked to the other kind refuses the item; this clears bOut so that the
                // too-short toast is not shown for this case.
                bOut = false;
            }
        }

        if (bOut) {
            onToast(mContext.getString(R.string.time_short));
        } else if (index == -1) {
            onToast(mContext.getString(R.string.select_media, mContext.getString(item.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? R.string.select_media_title_video : R.string.select_media_title_photo)));
        }
        return index;
    }


    private void onToast(String str) {
        SysAlertDialog.showAutoHideDialog(mContext, null, str, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBindViewHolder(final MediaCheckedHolder holder, final int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        ReplaceMedia data = mMediaList.get(position);
        // An empty slot shows the mask and the template's own cover; a filled slot shows the
        // chosen media's path as its cover plus the delete button.
        if (data.getMediaObject() == null) {
            holder.mMask.setVisibility(View.VISIBLE);
            holder.mIvPath.setVisibility(View.VISIBLE);
            holder.mIvCover.setVisibility(View.GONE);
            holder.mIvDelete.setVisibility(View.GONE);
            //封面
            setCover(holder.mIvPath, data.getCover());
        } else {
            holder.mMask.setVisibility(View.GONE);
            holder.mIvPath.setVisibility(View.GONE);
            holder.mIvCover.setVisibility(View.VISIBLE);
            holder.mIvDelete.setVisibility(View.VISIBLE);

            //封面
            setCover(holder.mIvCover, data.getMediaObject().getMediaPath());
            //删除
            holder.mIvDelete.setOnClickListener(v -> {
                // Clears the slot at the position captured when this view was bound, then tells
                // the listener with position -1 that a slot was emptied.
                mMediaList.get(position).setMediaObject(null);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(-1, null);
                }
                notifyDataSetChanged();
            });
        }
        //时间
        String time = DateTimeUtils.stringForMillisecondTime(data.getDuration()) + "s";
        // The slot's required duration is in milliseconds and is shown with an "s" suffix.
        holder.mTvTime.setText(time);
        //替换类型
        LockingType type = data.getLockingType();
        if (type == LockingType.LockingImage) {
            holder.mIvType.setVisibility(View.VISIBLE);
            holder.mIvType.setImageResource(R.drawable.edit_item_image);
        } else if (type == LockingType.LockingVideo) {
            holder.mIvType.setVisibility(View.VISIBLE);
            holder.mIvType.setImageResource(R.drawable.edit_item_video);
        } else {
            holder.mIvType.setVisibility(View.GONE);
        }
        //媒体类型
        ReplaceType mediaType = data.getMediaType();
        if (mediaType == ReplaceType.TypeScene) {
            holder.mTvType.setText(mContext.getString(R.string.primary_media));
        } else if (mediaType == ReplaceType.TypePip) {
            holder.mTvType.setText(mContext.getString(R.string.edit_menu_pip));
        } else if (mediaType == ReplaceType.TypeWater) {
            holder.mTvType.setText(mContext.getString(R.string.edit_menu_watermark));
        } else {
            holder.mTvType.setText(null);
        }
        // Numbers slots from 1 for display while adapter positions start at 0.
        holder.mTvPosition.setText(String.valueOf(position + 1));
        //分组
        if (data.getGroup() > 0) {
            // Grouped slots get a colour from TemplateUtils so that slots of the same group match;
            // ungrouped slots keep the layout space but hide the marker.
            holder.mOriginView.setColor(TemplateUtils.getGroupColor(data.getGroup()));
            holder.mOriginView.setVisibility(View.VISIBLE);
        } else {
            holder.mOriginView.setVisibility(View.INVISIBLE);
        }
    }

    private void setCover(ImageView imageView, String path) {
        // Loads the cover through Glide with a fixed size and the default placeholder drawable.
        GlideUtils.setCover(mRequestManager, imageView, path, true, 150, 150, 2, R.drawable.ve_default);
    }

    @NonNull
    @Override
    public MediaCheckedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_checked_template, parent, false);
        BaseItemClickListener baseItemClickListener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Taps on the slot already in lastCheck are ignored; a tap on position 0 notifies
                // the listener but leaves lastCheck unchanged.
                if (lastCheck != position) {
                    if (position != 0)
                        lastCheck = position;
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, null);
                    }
                }
            }
        };
        view.setOnClickListener(baseItemClickListener);
        // The tag lets onBindViewHolder reach this listener later to set its position.
        view.setTag(baseItemClickListener);
        return new MediaCheckedHolder(view);
    }

    /**
     * Caches the slot row's views once per inflated item so binds avoid repeated lookups.
     */
    static class MediaCheckedHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover, mIvType, mIvDelete, mIvPath;
        TextView mTvTime, mTvType, mTvPosition;
        View mMask;
        OriginView mOriginView;

        MediaCheckedHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mIvType = itemView.findViewById(R.id.iv_type);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvType = itemView.findViewById(R.id.tv_type);
            mMask = itemView.findViewById(R.id.mask);
            mIvPath = itemView.findViewById(R.id.iv_path);
            mOriginView = itemView.findViewById(R.id.origin);
            mTvPosition = itemView.findViewById(R.id.tv_position);
        }
    }
}
