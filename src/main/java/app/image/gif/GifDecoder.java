/*
 * Declares the contract of a GIF decoder: source data, canvas size, frame and loop counts, and a
 * frame cursor moved by advance and resetFrameIndex. The nested ArrayPool pairs each getter for
 * byte arrays, int arrays and bitmaps with a matching release method.
 */
package app.image.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * GIF图片解码
 * getFrameCount
 * getLoopCount
 * getWidth
 * getHeight
 * getData
 * resetFrameIndex
 * advance
 * getNextFrame
 * setPreferredConfig
 * clear
 */
public interface GifDecoder {
  void clear();

  void advance();

  void resetFrameIndex();

  void setPreferredConfig(@NonNull Bitmap.Config config);

  interface ArrayPool {
    @NonNull
    byte[] getByteArray(int size);

    void releaseByteArray(@NonNull byte[] bytes);

    @NonNull
    int[] getIntArray(int size);

    void releaseIntArray(@NonNull int[] array);

    @NonNull
    Bitmap getBitmap(int width, int height, @NonNull Bitmap.Config config);

    void releaseBitmap(@NonNull Bitmap bitmap);
  }

  @NonNull
  ByteBuffer getData();

  int getWidth();

  int getHeight();

  int getFrameCount();

  int getLoopCount();

  /**
   * The result is nullable, so callers must handle getting no frame back.
   */
  @Nullable
  Bitmap getNextFrame();
}
