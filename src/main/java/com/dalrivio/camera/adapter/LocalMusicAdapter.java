/*
 * A list adapter over mNodes that previews songs with at most one MediaPlayer and tracks the
 * checked row by its index in mChecked. Rows arrive through addTreeNode, which posts each one to
 * the main thread, or through replace, which swaps the whole list. play and stop own the player.
 * use stops the preview and then hands the song's MusicData to the listener. The host must forward
 * onStart, onPause, onStop and onDestroy; mPausedByLifecycle makes onStart resume only a preview
 * that a lifecycle pause stopped, not one the user paused.
 */
package com.dalrivio.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivio.camera.R;
import com.dalrivio.camera.fragment.CloudSoundFragment;
import com.dalrivio.camera.model.MusicData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local music list: section headers (type 1) and songs (type 0). A tap on a song checks it
 * and plays it (a second tap pauses or resumes); the checked song's "use" button hands it to the
 * sound listener.
 */
public class LocalMusicAdapter extends BaseAdapter {

    /**
     * One row: a header (type 1, its title in text) or a song (type 0, its data in childs).
     */
    public static class TreeNode {
        /**
         * Song data; may be null. In that case the row has no path, shows no name or duration, and
         * can't be used.
         */
        public MusicData childs;
        public int type;
        public String text;
        public int tag;
        public int sectionPosition;
        public int listPosition;
    }

    private final Context mContext;
    /**
     * Main-looper handler, so nodes from a scanning thread are added on the UI thread that reads
     * mNodes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<TreeNode> mNodes = new ArrayList<>();
    private CloudSoundFragment.OnSelectionListener mSoundListener;
    private ListView mListView;
    private MediaPlayer mPlayer;
    /**
     * True only after onPrepared. pause, start and isPlaying are called only when it is set,
     * because the player rejects them before it is prepared.
     */
    private boolean mPrepared;
    /**
     * Index into mNodes, or -1 when no row is checked. Appends only add at the end, so they never
     * shift it.
     */
    private int mChecked = -1;
    /**
     * Only affects replace; a tap always plays.
     */
    private boolean mCanAutoPlay = true;
    /**
     * Set only when a lifecycle pause stopped a playing preview; cleared by onStart and stop.
     */
    private boolean mPausedByLifecycle;

    public LocalMusicAdapter(Context context) {
        mContext = context;
    }

    public void setSoundListener(CloudSoundFragment.OnSelectionListener listener) {
        mSoundListener = listener;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setCanAutoPlay(boolean canAutoPlay) {
        mCanAutoPlay = canAutoPlay;
    }

    /**
     * Adds a row found by a scan; may be called from any thread, the row shows on the main one.
     */
    public void addTreeNode(TreeNode node) {
        // Each node is added in its own post, so getCount includes it only after the post has run.
        mHandler.post(() -> {
            mNodes.add(node);
            notifyDataSetChanged();
        });
    }

    public void clear() {
        // Stops the preview first so no removed song keeps playing. Nodes already posted by
        // addTreeNode are still added after this clear.
        stop();
        mNodes.clear();
        mChecked = -1;
        notifyDataSetChanged();
    }

    /**
     * Shows nodes in place of the rows so far; the song at checkedPath is checked (and played in
     * auto play mode).
     */
    public void replace(List<TreeNode> nodes, String checkedPath) {
        stop();
        mNodes.clear();
        mNodes.addAll(nodes);
        mChecked = -1;
        // Only the first song whose path equals checkedPath is checked. Header rows have a null
        // path and never match; a null or empty checkedPath checks nothing.
        if (!TextUtils.isEmpty(checkedPath)) {
            for (int i = 0; i < mNodes.size(); i++) {
                if (checkedPath.equals(getPath(mNodes.get(i)))) {
                    mChecked = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
        if (mChecked >= 0) {
            if (mCanAutoPlay) {
                play(getPath(mNodes.get(mChecked)));
            }
            if (mListView != null) {
                final int position = mChecked;
                // Posted so the selection is applied after the ListView has taken in the new data.
                mListView.post(() -> mListView.setSelection(position));
            }
        }
    }

    /**
     * A tap on row position: a header does nothing; a song is checked and played, or paused and
     * resumed when it is checked already. With select the song is used at once.
     */
    public void onItemClick(View view, int position, boolean select) {
        // Out-of-range positions and any row whose type isn't 0 are ignored.
        if (position < 0 || position >= mNodes.size() || mNodes.get(position).type != 0) {
            return;
        }
        if (select) {
            // Checks the row and uses it at once; use stops any preview.
            mChecked = position;
            use(mNodes.get(position));
        } else if (position == mChecked && mPlayer != null && mPrepared) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        } else {
            mChecked = position;
            play(getPath(mNodes.get(position)));
        }
        // Redraws so the highlight and the use button move to the checked row.
        notifyDataSetChanged();
    }

    public void onStart() {
        // A preview the user paused with a tap stays paused, because only a lifecycle pause sets
        // the flag.
        if (mPausedByLifecycle && mPlayer != null && mPrepared) {
            mPlayer.start();
        }
        mPausedByLifecycle = false;
    }

    public void onPause() {
        pauseByLifecycle();
    }

    public void onStop() {
        pauseByLifecycle();
    }

    public void onDestroy() {
        // Drops pending addTreeNode posts before releasing the player.
        mHandler.removeCallbacksAndMessages(null);
        stop();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public TreeNode getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 is drawn as a song; the two results must stay within
        // getViewTypeCount.
        return mNodes.get(position).type == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = mNodes.get(position);
        // 12dp in pixels; at density 2.0 this gives 24px, and the header's bottom padding is half
        // that, 12px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        if (node.type == 1) {
            // The list hands back a recycled view of the same view type, so a header row is
            // normally given a TextView to reuse.
            TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            header.setPadding(padding, padding, padding, padding / 2);
            header.setTextColor(Color.GRAY);
            header.setText(node.text);
            return header;
        }
        SongHolder holder;
        // A song row is recognized by the SongHolder its constructor stores as the root's tag.
        if (convertView != null && convertView.getTag() instanceof SongHolder) {
            holder = (SongHolder) convertView.getTag();
        } else {
            holder = new SongHolder(padding);
        }
        MusicData data = node.childs;
        boolean checked = position == mChecked;
        holder.mTitle.setText(data != null ? data.getName() : null);
        holder.mTitle.setTextColor(checked ? Color.parseColor("#FE2C55") : Color.WHITE);
        holder.mDuration.setText(data != null ? formatTime(data.getDuration()) : null);
        holder.mUse.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Rebound on every bind so a recycled row uses the node it now shows.
        holder.mUse.setOnClickListener(v -> use(node));
        return holder.mRoot;
    }

    private class SongHolder {
        final LinearLayout mRoot;
        final TextView mTitle;
        final TextView mDuration;
        final TextView mUse;

        SongHolder(int padding) {
            mRoot = new LinearLayout(mContext);
            mRoot.setOrientation(LinearLayout.HORIZONTAL);
            mRoot.setGravity(Gravity.CENTER_VERTICAL);
            mRoot.setPadding(padding, padding, padding, padding);
            mTitle = new TextView(mContext);
            mTitle.setSingleLine(true);
            mRoot.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mDuration = new TextView(mContext);
            mDuration.setTextColor(Color.GRAY);
            mDuration.setPadding(padding, 0, padding, 0);
            mRoot.addView(mDuration);
            mUse = new TextView(mContext);
            mUse.setText(R.string.vecamera_music_use);
            mUse.setTextColor(Color.WHITE);
            mUse.setBackgroundColor(Color.parseColor("#FE2C55"));
            mUse.setPadding(padding, padding / 3, padding, padding / 3);
            // The row stays clickable for the list while the button takes its own taps.
            mUse.setFocusable(false);
            mRoot.addView(mUse);
            mRoot.setTag(this);
        }
    }

    private void use(TreeNode node) {
        stop();
        // The preview stops even when there is no listener or no song data to hand over.
        if (mSoundListener != null && node.childs != null) {
            mSoundListener.onSelection(node.childs);
        }
    }

    private void play(String path) {
        stop();
        // stop has already run, so a song without a path leaves nothing playing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setLooping(true);
            // Preparation finishes later on its own; until then mPrepared stays false and the tap
            // toggle and lifecycle pause leave the player alone.
            mPlayer.setOnPreparedListener(player -> {
                mPrepared = true;
                player.start();
            });
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // On failure the half-built player is released and mPlayer goes back to null.
            stop();
        }
    }

    private void pauseByLifecycle() {
        // Records a lifecycle pause only when something was actually playing, so onStart won't
        // start a preview that was idle.
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPausedByLifecycle = true;
        }
    }

    private void stop() {
        // Both flags are reset even when there is no player.
        mPausedByLifecycle = false;
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private static String getPath(TreeNode node) {
        return node.childs != null ? node.childs.getPath() : null;
    }

    private static String formatTime(long millis) {
        // Integer division drops the milliseconds, and minutes aren't capped at 59. For example,
        // 125400 ms gives "02:05" and 3725000 ms gives "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
