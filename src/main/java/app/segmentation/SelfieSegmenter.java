/*
 * Wraps an ML Kit selfie segmenter in a lazily created singleton: init builds a client, closing
 * any previous one, segmentBitmap and segmentImage hand images to it and return the asynchronous
 * mask task, and close releases it. Segmentation returns null until init has run and again after
 * close.
 */
package app.segmentation;

import com.google.android.gms.tasks.Task;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

/**
 * 人像分割
 */
public class SelfieSegmenter {

    private static volatile SelfieSegmenter instance = null;

    private Segmenter segmenter;

    /**
     * Double-checked locking on the volatile field creates the instance once even with concurrent
     * callers.
     */
    public static SelfieSegmenter getInstance() {
        if (null == instance) {
            synchronized (SelfieSegmenter.class) {
                if (null == instance) {
                    instance = new SelfieSegmenter();
                }
            }
        }
        return instance;
    }

    public void close() {
        if (null != segmenter) {
            segmenter.close();
            segmenter = null;
        }
    }

    public SelfieSegmenter init() {
        SelfieSegmenterOptions selfieSegmenterOptions = new SelfieSegmenterOptions.Builder()
                .setDetectorMode(1)
                .build();
        close();
        segmenter = Segmentation.getClient(selfieSegmenterOptions);
        return this;
    }


    public Task<SegmentationMask> segmentBitmap(Bitmap bitmap) {
        // The zero is the rotation in degrees, so the bitmap is treated as upright.
        return segmentImage(InputImage.fromBitmap(bitmap, 0));
    }

    public Task<SegmentationMask> segmentImage(InputImage inputImage) {
        return null != segmenter ? segmenter.process(inputImage) : null;
    }
}
