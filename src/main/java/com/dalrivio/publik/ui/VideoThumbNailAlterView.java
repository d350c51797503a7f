/*
 * Fills the view with video frames side by side. setVirtualVideo gives the source and its aspect
 * ratio. setStartThumb waits for a size, works out how many frames span the width and grabs them
 * on a background thread, handing each finished bitmap to the main thread to be kept and drawn
 * left to right. recycle stops the worker, drops pending hand-offs and frees the kept bitmaps.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of frames of a video across its width, each as wide as the video's aspect ratio allows
 * at the strip's height; frames are taken off the main thread.
 */
public class VideoThumbNailAlterView extends View {

    /**
     * Only touched on the main thread; the worker adds to it through mMainHandler.
     */
    private final List<Bitmap> mThumbs = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private VirtualVideo mVirtualVideo;
    private float mAsp = 1f;
    private Thread mWorker;

    public VideoThumbNailAlterView(Context context) {
        this(context, null);
    }

    public VideoThumbNailAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * asp is the video's width over height.
     */
    public void setVirtualVideo(float asp, VirtualVideo virtualVideo) {
        mAsp = asp > 0 ? asp : 1f;
        mVirtualVideo = virtualVideo;
    }

    /**
     * Takes the frames for the strip, once the view has a size.
     */
    public void setStartThumb() {
        // Before layout the size is 0, so the call is posted again until the view has a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            post(this::setStartThumb);
            return;
        }
        final VirtualVideo video = mVirtualVideo;
        if (video == null) {
            return;
        }
        final int height = getHeight();
        // Frame width comes from strip height times aspect: height 100 px and asp 1.78 give 178
        // px, and a 1000 px strip then needs ceil(1000 / 178) = 6 frames, the last cut off at the
        // edge.
        final int width = Math.max(1, (int) (height * mAsp));
        final int count = Math.max(1, (int) Math.ceil(getWidth() / (float) width));
        final float duration = video.getDuration();
        final Context context = getContext().getApplicationContext();
        mWorker = new Thread(() -> {
            for (int i = 0; i < count && !Thread.currentThread().isInterrupted(); i++) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Each frame is taken at the middle of its slice of the duration, e.g. with 4
                // frames at 0.125, 0.375, 0.625 and 0.875 of it.
                float time = duration * (i + 0.5f) / count;
                if (video.getSnapshot(context, time, bitmap, false)) {
                    final Thread worker = Thread.currentThread();
                    mMainHandler.post(() -> {
                        // A bitmap from a worker that recycle or a later setStartThumb replaced is
                        // freed instead of shown.
                        if (mWorker != worker) {
                            bitmap.recycle();
                            return;
                        }
                        mThumbs.add(bitmap);
                        invalidate();
                    });
                } else {
                    bitmap.recycle();
                }
            }
        });
        mWorker.start();
    }

    public void recycle() {
        if (mWorker != null) {
            mWorker.interrupt();
            mWorker = null;
        }
        mMainHandler.removeCallbacksAndMessages(null);
        for (Bitmap bitmap : mThumbs) {
            bitmap.recycle();
        }
        mThumbs.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        for (Bitmap bitmap : mThumbs) {
            if (!bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, left, 0, null);
            }
            left += bitmap.getWidth();
        }
    }
}
