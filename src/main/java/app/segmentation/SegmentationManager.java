/*
 * A lazily created singleton: segment runs the person-segmentation engine, made on the first call,
 * and detectFaces runs FaceDetector on one worker thread. Each path has its own busy flag, set
 * before the work starts and cleared when a result or failure arrives, which is how frames get
 * dropped. Listeners sit in volatile fields and are read once into a local before delivery, so
 * clearListeners before completion silently drops that result. Results arrive on the engine's
 * callback thread or on the face worker thread, not necessarily the caller's.
 */
package app.segmentation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.dalrivio.camera.analyzer.engine.SegmentationEngine;
import com.dalrivio.camera.analyzer.engine.segmentation.MLKitSegmentationEngine;
import com.dalrivio.camera.analyzer.listener.OnEngineSegmentationListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands camera frames to the person-segmentation engine and to face detection, and passes the
 * results on to the registered listeners. A frame that arrives while the previous one is still
 * being worked on is dropped.
 */
public class SegmentationManager {

    public interface SegmentListener {
        void onSegmented(Bitmap frame, Bitmap mask, int rotation);
    }

    public interface FacePointsListener {
        void onFacePoints(ArrayList<PointF[]> facePoints);
    }

    /**
     * FaceDetector gets room for one face, so each list holds at most one entry.
     */
    private static final int MAX_FACES = 1;

    private static volatile SegmentationManager instance = null;

    /**
     * A single thread, so detections run one after another; with the busy flag at most one is
     * pending.
     */
    private final ExecutorService faceWorker = Executors.newSingleThreadExecutor();
    private SegmentationEngine segmentationEngine;
    private volatile boolean segmenting;
    private volatile boolean detectingFaces;
    private volatile SegmentListener segmentListener;
    private volatile FacePointsListener facePointsListener;

    public static SegmentationManager getInstance() {
        if (null == instance) {
            synchronized (SegmentationManager.class) {
                if (null == instance) {
                    instance = new SegmentationManager();
                }
            }
        }
        return instance;
    }

    public void setSegmentListener(SegmentListener listener) {
        segmentListener = listener;
    }

    public void setFacePointsListener(FacePointsListener listener) {
        facePointsListener = listener;
    }

    public void clearListeners() {
        segmentListener = null;
        facePointsListener = null;
    }

    /**
     * Segments the analysis bitmap; the listener gets the full frame, the person mask and the
     * rotation the frames were taken at.
     */
    public void segment(final Bitmap frame, Bitmap analysisBitmap, final int rotation) {
        // A busy engine or a missing bitmap drops this frame without any callback.
        if (segmenting || frame == null || analysisBitmap == null) {
            return;
        }
        // The engine is created and started on the thread of the first call that gets past the
        // checks.
        if (segmentationEngine == null) {
            segmentationEngine = new MLKitSegmentationEngine();
            segmentationEngine.create();
        }
        // Set before asyncProcess, so frames arriving while the engine works are dropped by the
        // check above.
        segmenting = true;
        segmentationEngine.asyncProcess(analysisBitmap, new OnEngineSegmentationListener() {
            @Override
            public void onSuccess(Bitmap mask) {
                segmenting = false;
                SegmentListener listener = segmentListener;
                if (listener != null) {
                    listener.onSegmented(frame, mask, rotation);
                }
            }

            // This result form only frees the engine for the next frame; nothing is reported.
            @Override
            public void onSuccess(ByteBuffer buffer, int width, int height) {
                segmenting = false;
            }

            // A failure also frees the engine, so the next frame is tried; the listener hears
            // nothing.
            @Override
            public void onFail(String message) {
                segmenting = false;
            }
        }, 0);
    }

    /**
     * Finds faces in the upright bitmap. Each face is given as its eye midpoint, left eye and
     * right eye; an empty list means no face was found.
     */
    public void detectFaces(Bitmap bitmap, int rotation) {
        // Without a listener there is no one to report to, so no copy or detection is made.
        if (detectingFaces || bitmap == null || facePointsListener == null) {
            return;
        }
        detectingFaces = true;
        // FaceDetector needs an RGB_565 bitmap of even width.
        final Bitmap faceBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
        faceWorker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<PointF[]> facePoints = new ArrayList<>();
                // Clears the lowest bit to get an even width, e.g. 641 becomes 640 while 640
                // stays.
                int width = faceBitmap.getWidth() & ~1;
                // Only an odd-width bitmap is cropped, losing its last column.
                Bitmap evenBitmap = width == faceBitmap.getWidth() ? faceBitmap
                        : Bitmap.createBitmap(faceBitmap, 0, 0, width, faceBitmap.getHeight());
                // A width of 1 rounds down to 0; then the detector is skipped and an empty list is
                // reported.
                if (width > 0) {
                    FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
                    // findFaces returns how many entries of faces it filled, from 0 up to
                    // MAX_FACES.
                    int found = new FaceDetector(width, evenBitmap.getHeight(), MAX_FACES).findFaces(evenBitmap, faces);
                    for (int i = 0; i < found; i++) {
                        PointF middle = new PointF();
                        faces[i].getMidPoint(middle);
                        // The eyes are placed level with the midpoint, half the eye distance to
                        // each side: midpoint (100, 50) and eye distance 40 give eyes at (80, 50)
                        // and (120, 50).
                        float halfEyesDistance = faces[i].eyesDistance() / 2;
                        facePoints.add(new PointF[]{middle,
                                new PointF(middle.x - halfEyesDistance, middle.y),
                                new PointF(middle.x + halfEyesDistance, middle.y)});
                    }
                }
                // Cleared before delivery, so a listener may hand in the next bitmap from inside
                // onFacePoints.
                detectingFaces = false;
                FacePointsListener listener = facePointsListener;
                if (listener != null) {
                    listener.onFacePoints(facePoints);
                }
            }
        });
    }
}
