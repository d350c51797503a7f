// Stand-in for ML Kit selfie segmentation (not served by Maven): hands out segmentation clients.
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public class Segmentation {
    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter() {
            /** This build carries no segmentation model: every request fails. */
            @Override
            public Task<SegmentationMask> process(InputImage image) {
                return Tasks.forException(new UnsupportedOperationException("No selfie segmentation model in this build"));
            }

            @Override
            public void close() {
            }
        };
    }
}
