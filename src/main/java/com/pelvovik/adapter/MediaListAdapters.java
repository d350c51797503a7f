/*
 * Lists gallery images and videos in a RecyclerView grid for picking. Tablet or phone behaviour is
 * chosen once, from the SDK UI config, when the adapter is built. addAll replaces the list and may
 * put a null entry at the front, which binds as a word-board placeholder instead of a thumbnail.
 * Picks and long presses go to a MediaListAdapter.ClickListener, and edit taps go to a
 * MediaListAdapter.IAdapterListener. The IAdapterListener must be set before addAll or any bind,
 * because both read it without a null check. Thumbnails load through the GalleryImageFetcher until
 * recycle drops it.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.ImageItem;
import com.pelvovik.ui.ExtImageView;
import com.pelvovik.ui.ExtPreviewFrameLayout;
import com.pelvovik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.helper.VideoHelper;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;
import com.dalrivio.api.manager.ChangeLanguageHelper;

import java.util.ArrayList;

public class MediaListAdapters extends BaseRVAdapter<MediaListAdapters.MediaHolder> {
    private final Context mContext;
    private GalleryImageFetcher mGifVideoThumbnail;
    private ArrayList<ImageItem> mArrImageItems;
    private final boolean isPad;
    private final boolean bHideText;
    /**
     * Edit mode read from the SDK UI config; checkSupport compares it with 3.
     */
    private final int nFunction;

    public MediaListAdapters(Context context, GalleryImageFetcher gl, boolean isHideText) {
        mContext = context;
        mGifVideoThumbnail = gl;
        mArrImageItems = new ArrayList<>();
        this.bHideText = isHideText;
        nFunction = SdkEntry.getSdkService().getUIConfig().getEditMode();
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
    }

    /**
     * The leading null entry is added only when the listener asks to append and text is not
     * hidden; callers then see data positions shifted by one.
     */
    public void addAll(ArrayList<ImageItem> data) {
        mArrImageItems.clear();
        if (mIAdapterListener.isAppend() && !bHideText) {
            mArrImageItems.add(null);
        }
        mArrImageItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Leaves a fresh empty list in place, so getItemCount and later binds still work after
     * clearing; no refresh is posted here.
     */
    public void clear() {
        if (null != mArrImageItems) {
            mArrImageItems.clear();
            mArrImageItems = null;
        }

        mArrImageItems = new ArrayList<ImageItem>();
    }

    public int getCount() {
        if (null != mArrImageItems) {
            return mArrImageItems.size();
        }

        return 0;
    }

    public ImageItem getItem(int position) {
        if (null != mArrImageItems) {
            return mArrImageItems.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return mArrImageItems.size();
    }

    /**
     * After this, binds skip thumbnail loading for valid images, because the fetcher is checked
     * for null first.
     */
    public void recycle() {
        mGifVideoThumbnail = null;
    }

    @Override
    public void onBindViewHolder(@NonNull final MediaHolder holder, final int position) {
        // Clicks on the add button closer together than 800 ms are ignored.
        holder.btnAdd.setRepeatClickIntervalTime(800);
        if (ChangeLanguageHelper.isEn(mContext)) {
            holder.mIvWordPad.setImageResource(R.drawable.word_broad_en);
        }
        holder.btnAdd.setOnClickListener(v -> {
            if (null != mIAdapterListener) {
                mIAdapterListener.onEdit(position);
            }
        });
        // On tablets the select mark deselects, a thumbnail tap selects and highlights the item,
        // and a long press starts a drag-like gesture; on phones a tap on the whole cell adds the
        // item if checkSupport allows it.
        if (isPad) {
            holder.mSelected.setOnClickListener(v -> {
                // Clearing lastCheck removes the highlight, and false tells the listener this is
                // not a thumbnail selection.
                lastCheck = -1;
                if (null != mListener) {
                    mListener.onAdd(position, false);
                }
                notifyDataSetChanged();
            });
            holder.thumbnail.setOnClickListener(v -> {
                lastCheck = position;
                if (null != mListener) {
                    mListener.onAdd(position, true);
                }
                notifyDataSetChanged();
            });
            holder.thumbnail.setOnLongClickListener(v -> {
                lastCheck = -1;
                // The long press installs a touch listener that forwards only the first following
                // touch event, with the thumbnail's window position, to onLongView. Returning
                // false lets the event keep reaching other handlers.
                v.setOnTouchListener(new View.OnTouchListener() {
                    boolean isTouch = true;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        //获取thumbnail的位置
                        int[] location = new int[2];
                        holder.thumbnail.getLocationInWindow(location);
                        if (mListener != null && isTouch) {
                            isTouch = false;
                            mListener.onLongView(position, motionEvent, location);
                            notifyDataSetChanged();
                        }
                        return false;
                    }
                });
                return false;
            });
            // lastCheck marks the tablet selection; only the matching cell's frame gets the
            // highlight colour.
            if (lastCheck == position) {
                holder.extDraw.setBackgroundResource(R.color.text_p);
            } else {
                holder.extDraw.setBackgroundResource(R.color.pad_bg_color);
            }
        } else {
            holder.pflConvertView.setOnClickListener(v -> {
                boolean isSupport = checkSupport(v.getContext(), position);
                if (isSupport && null != mListener) {
                    mListener.onAdd(position, false);
                }
            });
        }


        ImageItem item = getItem(position);

        // Reads mIAdapterListener without a null check, so it must be set before any bind.
        holder.btnAdd.setVisibility(mIAdapterListener.isShowAddBtn() ? View.VISIBLE : View.GONE);

        if (null != item) {
            holder.mRlWord.setVisibility(View.GONE);
            if (item.image.isValid()) {
                if (mGifVideoThumbnail != null) {
                    // Both branches load the image; the tag is rewritten only when the view last
                    // showed a different image.
                    if (item.image.equals(holder.thumbnail.getTag())) {
                        mGifVideoThumbnail.loadImage(item.image, holder.thumbnail);
                    } else {
                        mGifVideoThumbnail.loadImage(item.image, holder.thumbnail);
                        holder.thumbnail.setTag(item.image);
                    }
                }

            } else if (item.image instanceof IVideo) {
                holder.thumbnail.setImageResource(R.drawable.gallery_video_failed);

            } else {
                holder.thumbnail.setImageResource(R.drawable.gallery_image_failed);
            }

            if (item.image instanceof IVideo) {
                holder.btnAdd.setBackgroundResource(R.drawable.select_video);
                holder.tvDuration.setVisibility(View.VISIBLE);
                // Video duration is cast to int before formatting, and the duration label is
                // cleared for images so recycled cells show none.
                holder.tvDuration.setText(DateTimeUtils.stringForTime((int) ((IVideo) item.image).getDuration()));

            } else {
                holder.btnAdd.setBackgroundResource(R.drawable.select_image);
                holder.tvDuration.setVisibility(View.GONE);
                holder.tvDuration.setText(null);
            }

        } else {
            // A null entry is the placeholder added by addAll; it shows the word board and hides
            // the add button and duration.
            holder.mRlWord.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_photo_list_items, parent, false);
        return new MediaHolder(view);
    }


    /**
     * Non-static so its constructor can read isPad and mContext from the adapter; the select mark
     * is hidden on phones.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {
        ExtPreviewFrameLayout pflConvertView;
        ImageView thumbnail;
        ExtImageView btnAdd;
        TextView tvDuration;
        ImageView extDraw;
        ImageView mSelected;
        LinearLayout mRlWord;
        ImageView mIvWordPad;
        TextView tvNum;
        RelativeLayout mRvNum;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            pflConvertView = itemView.findViewById(R.id.paint_view);
            pflConvertView.setAspectRatio(1.0);
            thumbnail = itemView.findViewById(R.id.ivPhotoListThumbnail);
            extDraw = itemView.findViewById(R.id.extDraw);
            mSelected = itemView.findViewById(R.id.selected);
            if (!isPad) {//如果不是平板
                mSelected.setVisibility(View.GONE);
            }
            btnAdd = itemView.findViewById(R.id.part_add);
            tvDuration = itemView.findViewById(R.id.ivVideoDur);
            mIvWordPad = itemView.findViewById(R.id.iv_word_pad);
            if (ChangeLanguageHelper.isEn(mContext)) {
                mIvWordPad.setImageResource(R.drawable.word_broad_en);
            }
            tvNum = itemView.findViewById(R.id.tv_num);
            mRvNum = itemView.findViewById(R.id.rl_num);
            mRlWord = itemView.findViewById(R.id.rl_word);
        }
    }

    private MediaListAdapter.ClickListener mListener;

    public void setListener(MediaListAdapter.ClickListener listener) {
        mListener = listener;
    }

    private MediaListAdapter.IAdapterListener mIAdapterListener;

    public void setIAdapterListener(MediaListAdapter.IAdapterListener listener) {
        mIAdapterListener = listener;
    }


    /**
     * 是否支持
     */
    private boolean checkSupport(Context context, int position) {
        // In edit mode 3 a WebM item is refused with a toast naming the speed function; any other
        // mode or MIME type passes.
        if (nFunction == 3) {
            final ImageItem item = getItem(position);
            if (item != null && item.image != null && VideoHelper.isWebm(item.image.getMimeType())) {
                Utils.autoToastNormal(context, context.getString(R.string.vemultitrack_video_not_support_function, context.getString(R.string.edit_menu_speed)));
                return false;
            }
        }
        return true;
    }

}
