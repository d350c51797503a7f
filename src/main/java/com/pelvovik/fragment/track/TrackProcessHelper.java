package com.pelvovik.fragment.track;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.pelvovik.fragment.track.bean.ITrackFrameParam;
import com.pelvovik.fragment.track.bean.ITracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a tracking pass on a pool thread: from the start time to the end of the video it takes a
 * frame every STEP seconds, follows the object's box through them and turns each place found into
 * a key frame for the tracked item. The video given is released at the end.
 */
public class TrackProcessHelper {

    private static final float STEP = 0.1f;

    private final Activity activity;
    private final ITracker tracker;
    private final Callback callback;
    private final TrackingProcessing processing;

    public TrackProcessHelper(Activity activity, ITracker tracker, Callback callback, TrackingProcessing processing) {
        this.activity = activity;
        this.tracker = tracker;
        this.callback = callback;
        this.processing = processing;
    }

    /**
     * originRect is the tracked item's box (preview pixels); searchRange (0..1) how far the object
     * is looked for between two frames, as a part of its size.
     */
    public void startTrack(VirtualVideo virtualVideo, float beginTime, int width, int height, RectF originRect, float searchRange) {
        if (tracker == null) {
            return;
        }
        ThreadPoolUtils.execute(() -> {
            List<ITrackFrameParam> list = new ArrayList<>();
            RectF start = processing.getLastRect();
            int containerWidth = Math.max(1, processing.getContainerWidth());
            int containerHeight = Math.max(1, processing.getContainerHeight());
            float duration = virtualVideo.getDuration();
            Bitmap frame = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            for (float time = beginTime; time <= duration; time += STEP) {
                if (activity.isFinishing() || !virtualVideo.getSnapshot(activity, time, frame, true)) {
                    break;
                }
                RectF found = processing.track(frame, Math.max(0.05f, searchRange));
                float moveX = found.centerX() - start.centerX();
                float moveY = found.centerY() - start.centerY();
                RectF trackRect = new RectF(originRect);
                trackRect.offset(moveX, moveY);
                list.add(new ITrackFrameParam(time, new RectF(originRect), trackRect,
                        moveX / containerWidth, moveY / containerHeight));
            }
            frame.recycle();
            virtualVideo.release();
            callback.onTrackEnd(list);
        });
    }

    public interface Callback {
        void onTrackEnd(List<ITrackFrameParam> list);
    }
}
