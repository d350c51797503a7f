/*
 * Wraps a rendering object so callers can change its area, position, time range, enabled flag,
 * filters and texture, with every such change sent through runOnPreview so it runs on the preview
 * handler's thread. If the caller is already on that thread the change runs at once; otherwise it
 * is posted to the handler's queue. Static factories build the wrapped object: an empty image, a
 * particle effect, a decoded watermark bitmap, a blend or an image. The constructor sizes the
 * object to the full video, read from the RecorderManager singleton's config. BeautyFrame keeps an
 * ordered filter list and resubmits the whole list after each edit.
 */
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.StreamUtils;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.utils.internal.InternalUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Frame {

    /**
     * The wrapped object that every getter and setter delegates to; subclasses such as FrameGroup
     * use it directly inside their own preview runnables.
     */
    protected final VisualM internalFrame;

    /**
     * Set by FrameGroup.createGroup on each member; stays null for frames that were never grouped.
     */
    private FrameGroup parent;

    protected Frame(VisualM frame, RecorderPreviewUtil previewUtil) {
        // Assigned before the rect check because setRect goes through runOnPreview, which needs
        // previewUtil's handler.
        this.previewUtil = previewUtil;
        this.internalFrame = frame;
        // no area yet: cover the whole video
        if (frame.getRect().isEmpty()) {
            // For a 1280x720 config this queues Rect(0, 0, 1280, 720). Off the preview thread it
            // is only posted, so the object's rect stays empty until the handler runs it.
            setRect(new Rect(0, 0, recorderConfig().getVideoWidth(), recorderConfig().getVideoHeight()));
        }
    }

    /**
     * Only stored here and reported through previewUtil.updateProgress; it is never pushed into
     * the wrapped object.
     */
    private float progress;

    public int getId() {
        return internalFrame.getId();
    }

    public VisualM getInternalFrame() {
        return internalFrame;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isInternalFlagged() {
        return internalFrame.isFlagged();
    }

    public void releaseInternal() {
        if (internalFrame != null) {
            internalFrame.release();
        }
    }

    protected final RecorderPreviewUtil previewUtil;

    /**
     * Unlike unregister, this also releases the wrapped object, so the frame should not be used
     * afterwards.
     */
    public void dispose() {
        previewUtil.removeFrame(this);
        releaseInternal();
    }

    public int getStatus() {
        return internalFrame.getStatus();
    }

    public FrameGroup getParent() {
        return parent;
    }

    protected void setParent(FrameGroup parent) {
        this.parent = parent;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            internalFrame.release();
        } finally {
            super.finalize();
        }
    }

    public void unregister() {
        // Detaches the frame from the preview but keeps the wrapped object alive, so it can still
        // be used or released later.
        previewUtil.removeFrame(this);
    }

    public int getLayer() {
        return internalFrame.getLayer();
    }

    @Override
    public String toString() {
        return "Frame{" +
                "mProgress=" + progress +
                ", previewUtil=" + previewUtil +
                ", mFrameParent=" + parent +
                ", mInternalFrame=" + internalFrame +
                '}';
    }

    public static Frame createEmpty(int width, int height, RecorderPreviewUtil previewUtil) {
        return new Frame(new ImageObject(0, width, height), previewUtil);
    }

    public static Frame createParticle(ParticleEffect particleEffect, RecorderPreviewUtil previewUtil) {
        return new Frame(particleEffect, previewUtil);
    }

    /**
     * Returns null when the bitmap cannot be decoded or opening the stream throws IOException.
     * Otherwise the pixels go into a heap buffer sized by getByteCount, so a 100x50 bitmap with
     * four bytes per pixel gives 20000 bytes.
     */
    public static Frame createWatermark(Context context, Watermark watermark, RecorderPreviewUtil previewUtil) {
        try {
            InputStream stream = StreamUtils.openStream(context, watermark.getPath());
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // Closed right after decoding and before any null check, so the stream is not held
            // while the pixels are copied.
            stream.close();
            if (bitmap != null) {
                try {
                    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(buffer);
                    ImageObject image = new ImageObject(1004, buffer.array(), bitmap.getWidth(), bitmap.getHeight());
                    // Lays the image out against the recorder config's video size, using the
                    // bitmap's own width and height.
                    InternalUtils.layoutWatermark(watermark,
                            new BaseVirtual.Size(RecorderManager.getInstance().getRecorderConfig().getVideoWidth(),
                                    RecorderManager.getInstance().getRecorderConfig().getVideoHeight()),
                            bitmap.getWidth(), bitmap.getHeight(), image);
                    return new Frame(image, previewUtil);
                } finally {
                    // Recycled once its pixels are in the buffer, whether or not the layout step
                    // throws.
                    bitmap.recycle();
                }
            }
        } catch (IOException e) {
            // unreadable watermark: no frame
        }
        return null;
    }

    private RecorderConfig recorderConfig() {
        return RecorderManager.getInstance().getRecorderConfig();
    }

    /**
     * Returns before the rect is applied when called off the preview thread, so reading the rect
     * right after a call can still show the old value.
     */
    public Frame setRect(final Rect rect) {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                internalFrame.setRect(rect, null);
            }
        });
        return this;
    }

    public Frame setPosition(final int pos) {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                internalFrame.setPosition(pos);
            }
        });
        return this;
    }

    public Frame setRange(final int start, final int end) {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                internalFrame.setRange(start, end);
            }
        });
        return this;
    }

    public Frame setEnabled(final boolean enabled) {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                internalFrame.setEnabled(enabled);
            }
        });
        return this;
    }

    /**
     * Runs on the caller's thread, not through runOnPreview, so the preview util is told at once.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        previewUtil.updateProgress(this);
    }

    public static Frame createBlend(int traitStatus, int back, int fore, RecorderPreviewUtil previewUtil) {
        BlendVisualM blend = new BlendVisualM(0, traitStatus);
        blend.setBackground(back);
        blend.setForeground(fore);
        return new Frame(blend, previewUtil);

    }

    public static ImageFrame createImage(int width, int height, RecorderPreviewUtil previewUtil) {
        return new ImageFrame(new ImageObject(2000, width, height), previewUtil);
    }

    public Frame applyRect(final Rect rect) {

        runOnPreview(new Runnable() {
            @Override
            public void run() {
                internalFrame.applyRect(rect, null);
            }
        });
        return this;
    }

    /**
     * For [skin, face, config] this sets skin with setFilter (third argument true), adds face and
     * config with addFilter, then commits. A null or empty list clears all filters instead.
     */
    protected Frame applyFilters(final List<VisualFilterConfig> filters) {

        // The list is copied when queued, so the runnable applies the chain as it was at this
        // call even though BeautyFrame passes its live filter list.
        final List<VisualFilterConfig> snapshot = null == filters ? null : new ArrayList<>(filters);
        runOnPreview(new Runnable() {
            @Override
            public void run() {

                // The list order is the order of the filter chain, so the first entry is the only
                // one passed to setFilter.
                if (null != snapshot && snapshot.size() > 0) {
                    VisualM.FilterExt filterExt = snapshot.get(0).build();
                    internalFrame.setFilter(filterExt.id, filterExt, true);
                    for (int i = 1; i < snapshot.size(); i++) {
                        VisualM.FilterExt next = snapshot.get(i).build();
                        internalFrame.addFilter(next.id, next);
                    }
                    internalFrame.commitFilters();
                } else
                    internalFrame.clearFilters(0);

            }
        });


        return this;

    }

    /**
     * Compares the handler's looper with the current thread's looper. On the same thread the
     * change is visible as soon as the setter returns; from another thread, changes posted from
     * that thread run in the order they were made.
     */
    protected void runOnPreview(Runnable runnable) {
        if (previewUtil.getHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            previewUtil.getHandler().post(runnable);
        }

    }

    /**
     * Beauty-mode image frame whose filter chain is built from FilterState and rebuilt in full on
     * every edit.
     */
    public static class BeautyFrame extends Frame {

        /**
         * Holds one reference per filter kind plus the combined list, so each kind can be found
         * and removed without searching the list by type.
         */
        private FilterState filterState = new FilterState();

        BeautyFrame(VisualM frame, RecorderPreviewUtil previewUtil) {
            super(frame, previewUtil);
            // Starts with the recorder's current texture-ready and front-camera state; later
            // changes must come through setTexture.
            setTexture(RecorderManager.getInstance().isTextureReady(), RecorderManager.getInstance().isFrontCamera());
            // Called directly on the constructing thread rather than through runOnPreview.
            frame.setBeautyMode(true);
        }


        public static BeautyFrame createBeauty(int width, int height, RecorderPreviewUtil previewUtil) {
            return new BeautyFrame(new ImageObject(1006, width, height), previewUtil);
        }

        public FilterState getFilterState() {
            return filterState;
        }

        /**
         * Enabling puts one new SkinBeauty at the front of the list, or reuses the existing one
         * and reapplies. Disabling when it is already off returns without reapplying.
         */
        public BeautyFrame enableSkin(boolean enable) {
            if (enable) {
                if (null == filterState.skinBeauty) {
                    filterState.skinBeauty = new VisualFilterConfig.SkinBeauty();
                    filterState.filters.add(0, filterState.skinBeauty);
                }
            } else {
                if (null != filterState.skinBeauty) {
                    filterState.filters.remove(filterState.skinBeauty);
                    filterState.skinBeauty = null;
                } else {
                    return this;
                }
            }

            applyFilters(filterState.filters);

            return this;
        }

        /**
         * Ignored unless skin beauty has been enabled, because values are copied into the existing
         * entry.
         */
        public BeautyFrame updateSkin(VisualFilterConfig.SkinBeauty skin) {

            if (null != filterState.skinBeauty) {
                filterState.skinBeauty.copyValue(skin);
                applyFilters(filterState.filters);
            }

            return  this;
        }

        /**
         * Stores a copy, or copies the values into the existing entry and puts it back at the
         * front if it was removed from the list. Null removes it. Because inserts go to index 0,
         * enableSkin then this gives [face, skin].
         */
        public BeautyFrame setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {

            if (null != faceAdjustment) {
                if (null != filterState.faceAdjustment) {
                    filterState.faceAdjustment.copyValue(faceAdjustment);
                    if (filterState.filters.indexOf(filterState.faceAdjustment) == -1) {
                        filterState.filters.add(0, filterState.faceAdjustment);
                    }
                } else {
                    filterState.faceAdjustment = faceAdjustment.copy();
                    filterState.filters.add(0, filterState.faceAdjustment);
                }
            } else {
                if (null != filterState.faceAdjustment) {
                    filterState.filters.remove(filterState.faceAdjustment);
                    filterState.faceAdjustment = null;
                } else {
                    return this;
                }
            }

            applyFilters(filterState.filters);

            return this;
        }

        /**
         * Changes the default value of the config entry set by setConfigPath or setConfig, not the
         * skin entry; nothing happens when no config is set.
         */
        public void setSkinLevel(float level) {
            if (null == filterState.config)
                return;

            filterState.config.setDefaultValue(level);
            applyFilters(filterState.filters);
        }

        /**
         * Same add, update or remove rules as setFaceAdjustment, applied to the extra adjustment
         * entry.
         */
        public BeautyFrame setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra) {

            if (null != faceAdjustmentExtra) {
                if (null != filterState.faceAdjustmentExtra) {
                    filterState.faceAdjustmentExtra.copyValue(faceAdjustmentExtra);
                    if (filterState.filters.indexOf(filterState.faceAdjustmentExtra) == -1) {
                        filterState.filters.add(0, filterState.faceAdjustmentExtra);
                    }
                } else {
                    filterState.faceAdjustmentExtra = faceAdjustmentExtra.copy();
                    filterState.filters.add(0, filterState.faceAdjustmentExtra);
                }
            } else {
                if (null != filterState.faceAdjustmentExtra) {
                    filterState.filters.remove(filterState.faceAdjustmentExtra);
                    filterState.faceAdjustmentExtra = null;
                } else {
                    return this;
                }
            }
            applyFilters(filterState.filters);

            return this;
        }


        /**
         * The old config is always removed first. A path that does not exist leaves no config, and
         * the list is still reapplied.
         */
        public void setConfigPath(Context context, String path) {

            if (null != filterState.config) {
                filterState.filters.remove(filterState.config);
                filterState.config = null;

            }

            if (FileUtils.isExist(context, path)) {
                filterState.config = new VisualFilterConfig(path);
                filterState.filters.add(filterState.config);
            }

            applyFilters(filterState.filters);

        }

        /**
         * Stores cfg itself rather than a copy and appends it at the end; passing null only
         * removes the previous config.
         */
        public void setConfig(Context context, VisualFilterConfig cfg) {

            if (null != filterState.config)
                filterState.filters.remove(filterState.config);

            filterState.config = cfg;

            if (null != filterState.config)
                filterState.filters.add(filterState.config);

            applyFilters(filterState.filters);

        }


        /**
         * Replaces the previous tone entries. For old [a, b] and new [c, d] where c is not valid,
         * this removes a and b, logs c, and appends only d. A null list clears all tone entries.
         */
        public void setConfigList(Context context, List<VisualFilterConfig> list) {

            if (filterState.toneList != null) {
                for (VisualFilterConfig v : filterState.toneList) {
                    filterState.filters.remove(v);
                }
                filterState.toneList.clear();
            } else {
                filterState.toneList = new ArrayList<>();
            }

            if (list != null) {
                for (VisualFilterConfig he : list) {
                    if (he.isValid())
                        filterState.toneList.add(he);
                    else
                        LogUtil.d("Frame", "setToneList: isvalid ," + he);
                }
            }

            if (filterState.toneList != null && filterState.toneList.size() > 0) {
                filterState.filters.addAll(filterState.toneList);
            }

            applyFilters(filterState.filters);

        }

        /**
         * Called from the constructor and whenever camera or texture state changes; runs on the
         * preview thread like the other setters.
         */
        public BeautyFrame setTexture(final boolean textureReady, final boolean devFront) {


            runOnPreview(new Runnable() {
                @Override
                public void run() {

                    internalFrame.setTexture(textureReady, devFront);

                }
            });

            return this;
        }


    }

}
