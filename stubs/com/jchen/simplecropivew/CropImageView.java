// Replacement for the SimpleCropView fork (com.jchen.simplecropivew): shows an image with a draggable crop frame and saves the framed part to a file.
package com.jchen.simplecropivew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.BitmapCallback;
import callback.SuccessCallback;

public class CropImageView extends ImageView {

    public enum CropMode {
        /** The frame keeps the image's own aspect ratio. */
        FIT_IMAGE,
        /** The frame keeps the ratio given to setCustomRatio. */
        CUSTOM,
        /** The frame takes any shape. */
        FREE
    }

    public interface OnTouchUpListener {
        void onTouchUp();
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final int THUMBNAIL_MAX_SIDE = 2048;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path overlayPath = new Path();
    private final float touchSlop;
    private final float minFrameSize;
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private int ratioX = 1;
    private int ratioY = 1;
    private boolean debug;
    private OnTouchUpListener onTouchUpListener;
    private Bitmap bitmap;
    /** Pixels of the full source image per pixel of the loaded bitmap. */
    private float sourceScale = 1f;
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    /** A crop rect in source-image pixels, applied once the image is laid out. */
    private RectF pendingCropRect;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minFrameSize = 48 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        overlayPaint.setColor(0xAA000000);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        cropMode = CropMode.CUSTOM;
        resetFrame();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        onTouchUpListener = listener;
    }

    /** The framed area in pixels of the source image; null before an image is shown. */
    public RectF getActualCropRect() {
        if (bitmap == null || imageRect.isEmpty()) {
            return null;
        }
        float toSource = bitmap.getWidth() * sourceScale / imageRect.width();
        return new RectF((frame.left - imageRect.left) * toSource, (frame.top - imageRect.top) * toSource,
                (frame.right - imageRect.left) * toSource, (frame.bottom - imageRect.top) * toSource);
    }

    /** Puts the frame on rect, given in pixels of the source image. */
    public void applyCropRect(RectF rect) {
        if (rect == null) {
            return;
        }
        pendingCropRect = new RectF(rect);
        if (!imageRect.isEmpty()) {
            applyPendingRect();
            invalidate();
        }
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri, String name) {
        return new CropRequest(uri);
    }

    private void applyPendingRect() {
        if (pendingCropRect == null || bitmap == null) {
            return;
        }
        float toView = imageRect.width() / (bitmap.getWidth() * sourceScale);
        frame.set(imageRect.left + pendingCropRect.left * toView, imageRect.top + pendingCropRect.top * toView,
                imageRect.left + pendingCropRect.right * toView, imageRect.top + pendingCropRect.bottom * toView);
        frame.intersect(imageRect);
        pendingCropRect = null;
    }

    private float frameRatio() {
        if (cropMode == CropMode.CUSTOM) {
            return (float) ratioX / ratioY;
        }
        if (cropMode == CropMode.FIT_IMAGE && !imageRect.isEmpty()) {
            return imageRect.width() / imageRect.height();
        }
        return 0f;
    }

    /** The largest frame of the mode's ratio, centred on the image. */
    private void resetFrame() {
        if (imageRect.isEmpty()) {
            return;
        }
        float ratio = frameRatio();
        float width = imageRect.width();
        float height = imageRect.height();
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        frame.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        invalidate();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (availableWidth - width) / 2;
        float top = getPaddingTop() + (availableHeight - height) / 2;
        imageRect.set(left, top, left + width, top + height);
        if (pendingCropRect != null) {
            applyPendingRect();
        } else {
            resetFrame();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF keep = getActualCropRect();
        layoutImage();
        if (keep != null) {
            pendingCropRect = keep;
            applyPendingRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        overlayPath.reset();
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(imageRect, Path.Direction.CW);
        overlayPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(overlayPath, overlayPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** 0..3 for the corners (top-left clockwise), 4 inside the frame, -1 elsewhere. */
    private int hitTest(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchSlop && Math.abs(y - corners[i][1]) <= touchSlop) {
                return i;
            }
        }
        return frame.contains(x, y) ? 4 : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = hitTest(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    moveFrame(event.getX() - lastX, event.getY() - lastY);
                } else if (dragCorner >= 0) {
                    resizeFrame(dragCorner, event.getX(), event.getY());
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = dragCorner >= 0;
                dragCorner = -1;
                if (debug) {
                    Log.d("CropImageView", "crop rect " + getActualCropRect());
                }
                if (dragged && onTouchUpListener != null) {
                    onTouchUpListener.onTouchUp();
                }
                return dragged;
            default:
                return true;
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
        dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    private void resizeFrame(int corner, float x, float y) {
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // The corner opposite the dragged one stays put.
        float anchorX = corner == 0 || corner == 3 ? frame.right : frame.left;
        float anchorY = corner == 0 || corner == 1 ? frame.bottom : frame.top;
        float width = Math.max(minFrameSize, Math.abs(x - anchorX));
        float height = Math.max(minFrameSize, Math.abs(y - anchorY));
        float ratio = frameRatio();
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = x < anchorX ? anchorX - width : anchorX;
        float top = y < anchorY ? anchorY - height : anchorY;
        RectF resized = new RectF(left, top, left + width, top + height);
        if (imageRect.contains(resized)) {
            frame.set(resized);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** Decodes uri, scaled down by powers of two until its longer side is at most maxSide (0: full size). */
    private Bitmap decode(Uri uri, int maxSide, int[] sampleOut) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode " + uri);
        }
        sampleOut[0] = Math.round((float) bounds.outWidth / decoded.getWidth());
        return decoded;
    }

    /** Loads an image into the view. */
    public class LoadRequest {
        private final Uri uri;
        private RectF initialCropRect;
        private boolean useThumbnail;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** The frame to show first, in pixels of the source image. */
        public LoadRequest initialCropRect(RectF rect) {
            initialCropRect = rect;
            return this;
        }

        /** Shows a scaled-down copy; the crop rect still refers to the full image. */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public void execute(final SuccessCallback callback) {
            WORKER.execute(() -> {
                try {
                    int[] sample = new int[1];
                    Bitmap loaded = decode(uri, useThumbnail ? THUMBNAIL_MAX_SIDE : 0, sample);
                    mainHandler.post(() -> {
                        bitmap = loaded;
                        sourceScale = sample[0];
                        pendingCropRect = initialCropRect != null ? new RectF(initialCropRect) : null;
                        imageRect.setEmpty();
                        layoutImage();
                        invalidate();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        mainHandler.post(() -> callback.onError(e));
                    }
                }
            });
        }
    }

    /** Cuts the framed area out of the full-size image. */
    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        /**
         * Writes the cropped image to file (JPEG, or PNG when the name ends in .png) and reports
         * it with the source uri and the file's path.
         */
        public void saveTo(final File file, final BitmapCallback callback) {
            final RectF cropRect = getActualCropRect();
            WORKER.execute(() -> {
                try {
                    if (cropRect == null || file == null) {
                        throw new IllegalStateException("No image or no file to crop to");
                    }
                    int[] sample = new int[1];
                    Bitmap source = decode(uri, 0, sample);
                    float scale = 1f / sample[0];
                    Rect area = new Rect(Math.round(cropRect.left * scale), Math.round(cropRect.top * scale),
                            Math.round(cropRect.right * scale), Math.round(cropRect.bottom * scale));
                    area.intersect(0, 0, source.getWidth(), source.getHeight());
                    Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top,
                            Math.max(1, area.width()), Math.max(1, area.height()));
                    Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    try (OutputStream out = new FileOutputStream(file)) {
                        cropped.compress(format, 90, out);
                    }
                    if (callback != null) {
                        mainHandler.post(() -> callback.onSuccess(cropped, uri, file.getAbsolutePath()));
                    }
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        mainHandler.post(() -> callback.onError(e));
                    }
                }
            });
        }
    }
}
