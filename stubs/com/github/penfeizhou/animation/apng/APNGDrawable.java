// Replacement for the APNG library's APNGDrawable: draws the PNG's default image (Android decodes no APNG animation), with the drawable's start/stop/reset controls.
package com.github.penfeizhou.animation.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import java.io.IOException;
import java.io.InputStream;

public class APNGDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    @Nullable
    private final Bitmap image;
    private boolean running;

    public APNGDrawable(AssetStreamLoader loader) {
        Bitmap decoded = null;
        try (InputStream in = loader.getInputStream()) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Left empty: the drawable then draws nothing.
        }
        image = decoded;
    }

    @Override
    public void start() {
        // This only sets a flag and redraws; no frame ever advances, whereas the library's
        // drawable plays its frames.
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Back to the first frame, which is the only one shown here. */
    public void reset() {
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (image != null) {
            canvas.drawBitmap(image, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return image != null ? image.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return image != null ? image.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
