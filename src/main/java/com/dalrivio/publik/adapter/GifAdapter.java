/*
 * Shows a GIF's pictures as square tiles built in code, bordering the one at mLastCheck in white.
 * The adapter owns its list: addAll replaces it, update swaps one item, and a delete or drag
 * changes it here before the listener hears. Drags arrive through RecyclerMoveListener: onItemMove
 * swaps two items, and clearView, at drag end, rebinds all and fires onMove.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.models.MediaObject;
import com.dalrivio.publik.listener.RecyclerMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures of a GIF, in order: a tap selects one, the corner cross deletes it (while more
 * than one is left), a long press drags it to another place.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.ViewHolder> implements RecyclerMoveListener {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        /**
         * The order changed by a drag; getList gives the new order.
         */
        void onMove();
    }

    private final Context mContext;
    private final RequestManager mGlide;
    private final List<MediaObject> mList = new ArrayList<>();
    /**
     * Index of the bordered tile; a value outside the list borders none.
     */
    private int mLastCheck = 0;
    private OnItemClickListener mListener;

    public GifAdapter(Context context, RequestManager glide) {
        mContext = context;
        mGlide = glide;
    }

    public void addAll(List<MediaObject> list) {
        // Replaces rather than appends; null leaves the adapter empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setLastCheck(int lastCheck) {
        mLastCheck = lastCheck;
        // A full refresh, since the old and the new selected tile both redraw their border.
        notifyDataSetChanged();
    }

    public void update(int position, MediaObject mediaObject) {
        if (position >= 0 && position < mList.size()) {
            mList.set(position, mediaObject);
            notifyItemChanged(position);
        }
    }

    public List<MediaObject> getList() {
        // The live list, not a copy: after onMove or onDelete it already holds the new order.
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3.0 a tile is 180 px square, with 12 px side margins and a 6
        // px padding that later holds the border.
        int size = (int) (60 * density);
        FrameLayout item = new FrameLayout(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
        item.setLayoutParams(params);
        int border = (int) (2 * density);
        item.setPadding(border, border, border, border);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(mContext);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0x80000000);
        int deleteSize = (int) (18 * density);
        item.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
        return new ViewHolder(item, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaObject mediaObject = mList.get(position);
        mGlide.load(mediaObject.getMediaPath()).into(holder.mImage);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        // The stroke is as wide as the padding, so it fills the ring around the picture.
        frame.setStroke(holder.itemView.getPaddingLeft(), position == mLastCheck ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setBackground(frame);
        // The cross hides on a lone picture, and the delete handler also refuses it, so deleting
        // never leaves the list empty.
        holder.mDelete.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Position is read at tap time because drags move tiles without rebinding them;
            // NO_POSITION means a change is still pending.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onItemClick(current);
            }
        });
        holder.mDelete.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION || mList.size() <= 1) {
                return;
            }
            mList.remove(current);
            // Keeps the same picture selected: with index 2 selected, deleting index 0 makes it 1;
            // deleting the selected one keeps the index, so the next picture becomes selected.
            if (current < mLastCheck) {
                mLastCheck--;
            }
            // Deleting the selected last item, index 4 of 5, clamps the selection to 3.
            if (mLastCheck >= mList.size()) {
                mLastCheck = mList.size() - 1;
            }
            // Full refresh: borders shift, and with one item left the cross hides on the remaining
            // tile.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onDelete(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The selection follows the swap: dragging a selected 2 to 3 makes it 3, and dragging 3
        // onto a selected 2 also makes it 3, where that picture now sits.
        if (mLastCheck == fromPosition) {
            mLastCheck = toPosition;
        } else if (mLastCheck == toPosition) {
            mLastCheck = fromPosition;
        }
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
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

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        // Drag end: a full rebind redraws the borders at their final positions before the listener
        // reads getList.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onMove();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mDelete;

        ViewHolder(@NonNull View itemView, ImageView image, TextView delete) {
            super(itemView);
            mImage = image;
            mDelete = delete;
        }
    }
}
