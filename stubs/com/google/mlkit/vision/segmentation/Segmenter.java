// Stand-in for ML Kit selfie segmentation (not served by Maven): a segmentation client.
package com.google.mlkit.vision.segmentation;

import java.io.Closeable;

public interface Segmenter extends Closeable {
    @Override
    void close();
}
