/*
 * Lays out the scenes' total duration as a row of fixed-width thumbnail slots, beginning half a
 * screen in, and shows a picture in each slot once it has loaded. load works out which slot
 * indexes cover the scroll position and starts a pool thread that takes frames with takePicture
 * and places them in thumbs. onDraw reads thumbs under the same lock. loadGeneration lets recycler
 * or a newer load stop an older task. Taps turn into scene and seek calls on the listener. While
 * the view is attached, play positions from the listener move the scroll view by an app scroll.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.utils.EditValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Time line of the scenes as a row of thumbnails, one per EditValueUtils.ITEM_TIME seconds and
 * EditValueUtils.THUMB_WIDTH px wide, after half a screen of space so that the middle of the
 * screen marks the position. Pictures are taken from the clips on a pool thread, for the part
 * shown in the scroll view and around it. A tap seeks to the time tapped; during playback the
 * line scrolls along with the play position.
 */
public class ThumbNailLineGroup extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scaled pictures keyed by slot index; the pool thread writes it and the UI thread reads it,
     * always under the lock on this view.
     */
    private final SparseArray<Bitmap> thumbs = new SparseArray<>();
    private final List<Scene> sceneList = new ArrayList<>();
    /**
     * Kept as a single instance, so the object passed to unregister is the same one that was
     * registered.
     */
    private final PreviewPositionListener positionListener = this::onPosition;
    private OnThumbNailListener listener;
    private int screenWidth;
    private boolean tips;
    private boolean base;
    /**
     * Raised by each load and by recycler. A task stops looping and recycles its bitmap once the
     * value no longer matches its own. It is volatile because the worker checks it outside the
     * lock.
     */
    private volatile int loadGeneration;

    public ThumbNailLineGroup(Context context) {
        this(context, null);
    }

    public ThumbNailLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this turns onDraw back on so the thumbnails and
        // marks get painted.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setTextSize(EditValueUtils.THUMB_WIDTH / 5f);
    }

    /** Whether the time of each thumbnail is written on it. */
    public void setTips(boolean tips) {
        this.tips = tips;
        invalidate();
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        invalidate();
    }

    public void setSceneList(List<Scene> list) {
        sceneList.clear();
        if (list != null) {
            sceneList.addAll(list);
        }
    }

    /** The line of the main scenes: a mark is drawn where one scene ends and the next starts. */
    public void setBase(boolean base) {
        this.base = base;
        invalidate();
    }

    public void setListener(OnThumbNailListener listener) {
        this.listener = listener;
    }

    /** Loads the pictures of the part shown now. */
    public void startLoadPictureSeek() {
        load(0);
    }

    /** Loads the pictures of the part shown and of screens screens on each side of it. */
    public void startLoadPicture(int screens) {
        load(Math.max(0, screens));
    }

    /** Takes these scenes and loads the pictures around the part shown. */
    public void startLoadPicture(List<Scene> list) {
        setSceneList(list);
        // Old pictures belong to the old scenes' timing, so they are freed before slots are filled
        // again for the new list.
        recycler();
        load(1);
    }

    /** Stops loading and frees the pictures. */
    public void recycler() {
        // Bumping the generation first makes a running task stop and recycle anything it finishes
        // instead of storing it.
        loadGeneration++;
        recycleThumbs();
    }

    /**
     * Synchronized so a worker cannot put a bitmap while the array is being recycled and cleared.
     */
    private synchronized void recycleThumbs() {
        for (int i = 0; i < thumbs.size(); i++) {
            thumbs.valueAt(i).recycle();
        }
        thumbs.clear();
    }

    private int getCount() {
        float duration = 0;
        for (Scene scene : sceneList) {
            duration += scene.getDuration();
        }
        // Rounds up so a partial slot still gets a thumbnail, e.g. 7.5 s of scenes with an
        // ITEM_TIME of 2 gives 4 slots.
        return (int) Math.ceil(duration / EditValueUtils.ITEM_TIME);
    }

    private void load(int screens) {
        int scrollX = listener != null && listener.getScroll() != null ? listener.getScroll().getScrollX() : 0;
        int shown = screenWidth > 0 ? screenWidth : getWidth();
        // Content x is shifted back by the leading half screen. For example, scrollX 1000,
        // screenWidth 1080 and screens 1 give a range of -620..2620 px. With 100 px thumbs that is
        // slots 0..26, since -620/100 truncates to -6 and is clamped up to 0.
        int left = scrollX - screens * shown - screenWidth / 2;
        int right = scrollX + (screens + 1) * shown - screenWidth / 2;
        int first = Math.max(0, left / EditValueUtils.THUMB_WIDTH);
        // Capped at the last slot; with no scenes last is -1 and the loop does nothing.
        int last = Math.min(getCount() - 1, right / EditValueUtils.THUMB_WIDTH);
        // At least 1, so a load started before layout does not ask for zero-height pictures.
        int height = Math.max(1, getHeight());
        int generation = ++loadGeneration;
        // The task works on a copy so that setSceneList on the UI thread cannot change the list
        // under it.
        List<Scene> scenes = new ArrayList<>(sceneList);
        ThreadPoolUtils.execute(() -> {
            for (int i = first; i <= last && generation == loadGeneration; i++) {
                synchronized (this) {
                    // Slots that already have a picture are skipped, so overlapping loads only
                    // take the frames still missing.
                    if (thumbs.get(i) != null) {
                        continue;
                    }
                }
                // Takes the frame from the middle of the slot's time span.
                Bitmap bitmap = takePicture(scenes, (i + 0.5f) * EditValueUtils.ITEM_TIME, EditValueUtils.THUMB_WIDTH, height);
                if (bitmap != null) {
                    synchronized (this) {
                        // Checked again under the lock, because recycler may have run while the
                        // frame was being decoded.
                        if (generation == loadGeneration) {
                            thumbs.put(i, bitmap);
                        } else {
                            bitmap.recycle();
                        }
                    }
                    // Called from the pool thread, so postInvalidate is used to schedule the
                    // redraw on the UI thread.
                    postInvalidate();
                }
            }
        });
    }

    /** The picture at time (s) of the scenes played one after another, scaled to about w x h. */
    private static Bitmap takePicture(List<Scene> scenes, float time, int w, int h) {
        float start = 0;
        for (Scene scene : scenes) {
            float duration = scene.getDuration();
            // Chooses the scene whose span contains time; the last scene also takes any time past
            // the total, so a rounded-up final slot still gets a picture.
            if (time < start + duration || scene == scenes.get(scenes.size() - 1)) {
                if (scene.getAllMedia().isEmpty()) {
                    return null;
                }
                MediaObject media = scene.getAllMedia().get(0);
                Bitmap frame;
                if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes an image downsampled by the smaller size ratio so it stays at least
                    // about w x h, e.g. 4000x3000 into 100x100 asks for a sample size of 30.
                    options.inSampleSize = Math.max(1, Math.min(media.getWidth() / Math.max(1, w), media.getHeight() / Math.max(1, h)));
                    frame = BitmapFactory.decodeFile(media.getMediaPath(), options);
                } else {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(media.getMediaPath());
                        // Converts the offset within the scene from seconds to microseconds;
                        // CLOSEST_SYNC takes the nearest key frame, which is fast but not exact.
                        frame = retriever.getFrameAtTime((long) (Math.max(0, time - start) * 1000000),
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    } catch (RuntimeException e) {
                        frame = null;
                    } finally {
                        try {
                            retriever.release();
                        } catch (java.io.IOException | RuntimeException ignored) {
                        }
                    }
                }
                if (frame == null) {
                    return null;
                }
                // The larger ratio makes the picture cover w x h fully, e.g. 1920x1080 into 100x60
                // scales to 107x60; onDraw then crops out the middle.
                float scale = Math.max(w / (float) frame.getWidth(), h / (float) frame.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                        Math.max(1, Math.round(frame.getHeight() * scale)), true);
                // createScaledBitmap can return the same bitmap, which must not be recycled in
                // that case.
                if (scaled != frame) {
                    frame.recycle();
                }
                return scaled;
            }
            start += duration;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = screenWidth / 2;
        int height = getHeight();
        int count = getCount();
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = thumbs.get(i);
                int x = left + i * EditValueUtils.THUMB_WIDTH;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Crops the middle of the picture to fit the slot, e.g. a 107-wide picture in
                    // a 100-wide slot starts at source x 3.
                    int bw = Math.min(bitmap.getWidth(), EditValueUtils.THUMB_WIDTH);
                    int bh = Math.min(bitmap.getHeight(), height);
                    int sx = (bitmap.getWidth() - bw) / 2;
                    int sy = (bitmap.getHeight() - bh) / 2;
                    canvas.drawBitmap(bitmap, new Rect(sx, sy, sx + bw, sy + bh),
                            new RectF(x, 0, x + EditValueUtils.THUMB_WIDTH, height), null);
                }
                if (tips) {
                    // Writes the slot's start time in its top-left corner.
                    canvas.drawText(formatTime(Utils.s2ms(i * EditValueUtils.ITEM_TIME)), x + 4, paint.getTextSize() + 4, paint);
                }
            }
        }
        if (base) {
            float start = 0;
            // Stops one before the end, so marks appear only between scenes and not after the last
            // one.
            for (int i = 0; i < sceneList.size() - 1; i++) {
                start += sceneList.get(i).getDuration();
                float x = left + start / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH;
                canvas.drawRect(x - 1, 0, x + 1, height, paint);
            }
        }
    }

    private static String formatTime(int ms) {
        int s = ms / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Accepting DOWN is what makes this view receive the UP that follows.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            // Converts the tap x, minus the leading half screen, into seconds; e.g. a tap two
            // thumb widths in gives 2 × ITEM_TIME.
            float seconds = (event.getX() - screenWidth / 2f) / EditValueUtils.THUMB_WIDTH * EditValueUtils.ITEM_TIME;
            // Taps in the leading blank space come out negative and are ignored.
            if (seconds >= 0) {
                float start = 0;
                for (int i = 0; i < sceneList.size(); i++) {
                    start += sceneList.get(i).getDuration();
                    if (seconds < start) {
                        listener.onScene(i);
                        break;
                    }
                }
                // Seeks even when the tap is past the end of the last scene, where no onScene call
                // is made.
                listener.onSeekTo(Utils.s2ms(seconds));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onPosition(int position) {
        if (listener != null && listener.getScroll() != null) {
            ThumbHorizontalScrollView scroll = listener.getScroll();
            // Uses appScrollTo so the scroll view's listener does not treat the move as a user
            // scroll.
            scroll.appScrollTo(scroll.getScrollX(position), false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            // Registers only if setListener was called before the view was attached.
            listener.registerPositionListener(positionListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null) {
            listener.unregisterPositionListener(positionListener);
        }
        super.onDetachedFromWindow();
    }

    public interface OnThumbNailListener {
        boolean isShowMenu();

        boolean onLongBegin(int index);

        void onLongSort(int selIndex, int moveIndex);

        void onLongUp(boolean begin, int start);

        void onTransition(int index);

        void onScene(int index);

        void onMute(boolean mute);

        void onEnding();

        void onSaveDraft(int index);

        void onSaveMediaStep(String key, int t);

        void onLoad(int width, boolean add);

        void onSeekTo(int value);

        int getIndexStartTime(int index);

        ArrayList<Float> getTimeList();

        void onClickCover();

        CaptionLiteObject getCover();

        boolean isCanvasCover();

        List<Scene> getSceneList();

        ThumbHorizontalScrollView getScroll();

        MediaObject getEnding();

        void registerPositionListener(PreviewPositionListener previewPositionListener);

        void unregisterPositionListener(PreviewPositionListener previewPositionListener);
    }
}
