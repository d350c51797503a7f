package com.pelvovik.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrivio.camera.analyzer.engine.SegmentationEngine;
import com.dalrivio.camera.analyzer.engine.segmentation.MLKitSegmentationEngine;
import com.dalrivio.camera.analyzer.listener.OnEngineSegmentationListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

/**
 * Person segmentation for the editor: pictures set to blend (cut out) get the mask of the person
 * in them, so the scene's background shows around the person. Masks are kept per file.
 */
public class AnalyzerManager {

    private static volatile AnalyzerManager instance = null;

    private SegmentationEngine mEngine;
    private final HashMap<String, Bitmap> mMasks = new HashMap<>();

    public static AnalyzerManager getInstance() {
        if (instance == null) {
            synchronized (AnalyzerManager.class) {
                if (instance == null) {
                    instance = new AnalyzerManager();
                }
            }
        }
        return instance;
    }

    private AnalyzerManager() {
    }

    public synchronized void init(Context context) {
        if (mEngine == null) {
            mEngine = new MLKitSegmentationEngine();
            mEngine.create();
        }
    }

    /**
     * Gives every blending picture of the scenes its person mask: at once when the file was
     * already segmented, else when the engine answers. Video frames are not segmented here.
     */
    public void extraMedia(List<Scene> scenes, boolean isExport) {
        if (scenes == null) {
            return;
        }
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                if (media.isBlendEnabled() && media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    extraMedia(media);
                }
            }
        }
    }

    private synchronized void extraMedia(MediaObject media) {
        String path = media.getMediaPath();
        Bitmap mask = mMasks.get(path);
        if (mask != null) {
            media.setMaskObject(mask);
            return;
        }
        if (mEngine == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        mEngine.asyncProcess(bitmap, new OnEngineSegmentationListener() {
            @Override
            public void onSuccess(Bitmap result) {
                synchronized (AnalyzerManager.this) {
                    mMasks.put(path, result);
                }
                media.setMaskObject(result);
            }

            @Override
            public void onSuccess(ByteBuffer buffer, int width, int height) {
            }

            @Override
            public void onFail(String message) {
            }
        }, 0);
    }

    /**
     * Stops the engine and drops the kept masks.
     */
    public synchronized void release() {
        if (mEngine != null) {
            mEngine.release();
            mEngine = null;
        }
        mMasks.clear();
    }
}
