/*
 * Shows a list of image Uris as thumbnails, keeps one selected index in lastCheck and lets the
 * user reorder items by long-press drag. A tap on an unselected item rebinds the old and new rows
 * with a payload, so only the thumbnail and selection marker are redrawn. It then posts the change
 * to the listener through a main-looper Handler. Drag callbacks swap list entries and keep
 * lastCheck on the selected item. When a drag ends they force a full rebind, so each row's click
 * listener learns its new index.
 */
package com.solnero.androidvideochanger.videomodel.cutsame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnero.androidvideochanger.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.alvaza.base.lib.utils.LogUtil;
import com.dalrivio.publik.listener.RecyclerMoveListener;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CropThumbAdapter extends RecyclerView.Adapter<CropThumbAdapter.ViewHolder> implements RecyclerMoveListener {
    private final String TAG = "ImageCropThumbAdapter";
    private final Context context;
    /**
     * Backing data: update(List) replaces all of it, while update(int, Uri) and onItemMove change
     * it in place.
     */
    private final List<Uri> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private final int MSG_CLICK = 1000, MSG_PRE = 1001;
    /**
     * Item view from the latest tap on the already selected row; the MSG_CLICK case passes it to
     * the listener.
     */
    private View view;
    /**
     * Selected index; the constructor sets it to 0, so the first item starts selected.
     */
    int lastCheck = -1;

    public CropThumbAdapter(Context context) {
        this.context = context;
        lastCheck = 0;
    }

    public interface OnItemClickListener {
         void onItemClick(int prePosition, int currentPosition, View view);

        void onItemMove(int from, int to);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ExtRoundRectSimpleDraweeView mImageView;
        TextView mText;
        View vSelected;

        ViewHolder(View view) {
            super(view);
            mText = view.findViewById(R.id.tvMediaType);
            mImageView = view.findViewById(R.id.ivItemImage);
            vSelected = view.findViewById(R.id.v_ae_select);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public int getLastCheck() {
        return lastCheck;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces the Uri only when pos is not negative and uri is not null, and pos must be below
     * getItemCount because List.set throws otherwise. The change is notified without a payload, so
     * the row goes through the full bind path.
     */
    public void update(int pos, Uri uri) {
        if (pos >= 0 && uri != null) {
            list.set(pos, uri);
        }
        notifyItemChanged(pos);
    }

    public Uri getItem(int type) {
        if (type >= 0 && type <= getItemCount() - 1)
            return list.get(type);
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.cut_same_item_crop_thumb, viewGroup, false);
        // Each row gets its own click listener, stored as the view's tag so onBindViewHolder can
        // fetch it and set the position it reports.
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ViewHolder(view);
    }

    /**
     * 更新单个item
     */
    private void update(ViewHolder holder, int position) {
        Uri uri = list.get(position);
        holder.mText.setVisibility(View.GONE);
        holder.mImageView.setVisibility(View.VISIBLE);
        Glide.with(holder.mImageView)
                .load(uri).apply(new RequestOptions()
                .error(R.drawable.vepub_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate())
                .into(holder.mImageView);
        holder.vSelected.setVisibility(lastCheck == (position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        LogUtil.i(TAG, "when bind 3: position >>" + position);
        // With no payload the base class forwards to the two-argument onBindViewHolder, which also
        // updates the click listener's position. With a payload, as a tap sends, only the
        // thumbnail and marker are redrawn.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            update(holder, position);
        }
    }

    /**
     * Runs selection callbacks on the main thread after the tap handler has already moved
     * lastCheck. For MSG_PRE, arg1 is the previous index and arg2 the new one.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CLICK:
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(msg.arg1, msg.arg2, view);
                    break;

                case MSG_PRE:
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(msg.arg1, msg.arg2, null);
                    break;

            }
        }
    };

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LogUtil.i(TAG, "when bind 2: position >>" + position);
        ViewClickListener mListener = ((ViewClickListener) viewHolder.itemView.getTag());
        mListener.setPosition(position);
        update(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void update(List<Uri> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A tap on the selected row only records its view. A tap elsewhere changes the selection: on
     * row 3 while lastCheck is 0, it rebinds rows 0 and 3 with payload 0, posts MSG_PRE with arg1
     * 0 and arg2 3, and sets lastCheck to 3.
     */
    class ViewClickListener extends BaseItemClickListener {
        @Override
        protected void onSingleClick(View view) {
            LogUtil.i(TAG, "onClick: >>" + position + " " + CropThumbAdapter.this.lastCheck);
            if (CropThumbAdapter.this.lastCheck == position) {
                CropThumbAdapter.this.view = view;

            } else {
                if (CropThumbAdapter.this.lastCheck >= 0) {
                    notifyItemChanged(CropThumbAdapter.this.lastCheck, CropThumbAdapter.this.lastCheck);
                }
                notifyItemChanged(position, CropThumbAdapter.this.lastCheck);
                mHandler.obtainMessage(MSG_PRE, CropThumbAdapter.this.lastCheck, position).sendToTarget();
                CropThumbAdapter.this.lastCheck = position;
            }
        }
    }


    /**
     * Static, so every adapter instance shares it; a drag start sets it and clearView clears it.
     */
    private static boolean DRAG = false;

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        // A move only calls notifyItemMoved, so moved rows keep the position their click listener
        // was bound with. A full rebind after the drag resets those positions.
        if (DRAG) {
            notifyDataSetChanged();
            DRAG = false;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Keeps the selection on the same item: with lastCheck 2, a move from 2 to 3 sets it to 3,
        // and a move from 3 to 2 sets it to 3 as well.
        if (lastCheck == fromPosition) {
            lastCheck = toPosition;
        } else if (lastCheck == toPosition) {
            lastCheck = fromPosition;
        }
        // Exchanges exactly these two entries, then tells the RecyclerView and the listener about
        // the move.
        Collections.swap(list, fromPosition, toPosition);
        //交换数据位置
        notifyItemMoved(fromPosition, toPosition);
        //交换View位置
        mOnItemClickListener.onItemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int pos) {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            DRAG = true;
        }
        // Each non-null holder triggers a 50 ms vibration, and any failure to get or use the
        // vibrator is ignored so the drag goes on.
        if (viewHolder != null) {
            try {
                Vibrator vib = (Vibrator) viewHolder.itemView.getContext().
                        getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务
                vib.vibrate(50);//震动50ms
            } catch (Exception ignored) {
            }
        }
    }
}
