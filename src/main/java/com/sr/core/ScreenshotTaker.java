/*
 * Takes one screenshot through a MediaProjection. A mirroring VirtualDisplay renders the screen
 * into an ImageReader; 300 ms later the latest frame is copied into a Bitmap, cropped, saved to a
 * file and added to the gallery. The outcome goes back through the owning
 * RecSdkService.sendMessage as message type 12, with result 0 plus the saved path and action, or
 * -1 plus an error text, and a ShotNotification shows success or failure. The virtual display and
 * reader are released at the end of every path.
 */
package com.sr.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import app.screenrecord.SdkEntry2;

import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;

import java.io.File;
import java.nio.ByteBuffer;

import com.solnero.androidvideochanger.R;

class ScreenshotTaker {
    /**
     * Only used for postDelayed. The no-argument Handler binds to the calling thread's Looper, so
     * the capture step runs on the thread that called capture.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private RecSdkService service;

    ScreenshotTaker(RecSdkService service) {
        this.service = service;
    }

    private void sendError(String msg) {
        service.sendMessage(12, -1, new RecSdkService.ExtraEntry("result_msg", msg));
    }

    void capture(final MediaProjection mediaProjection, final String path, final int action) {

        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the capture covers the full physical screen.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // One buffered image is enough because only the latest frame is read.
        final ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", width, height, Resources.getSystem().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        // Give the virtual display time to render a frame before grabbing it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Image image = reader.acquireLatestImage();
                Bitmap newMap;
                if (image != null) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded past the visible width. For example, width 1080,
                    // pixelStride 4 and rowStride 4352 give 32 bytes of padding, so the padded
                    // bitmap is 1088 wide and is then cropped back to 1080.
                    int rowPadding = rowStride - pixelStride * width;
                    Bitmap bitmapWithPadding = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    bitmapWithPadding.copyPixelsFromBuffer(buffer);
                    // Closing the image frees its buffer once the pixels have been copied into the
                    // bitmap.
                    image.close();
                    Bitmap fullBitmap = bitmapWithPadding;
                    newMap = Bitmap.createBitmap(fullBitmap, 0, 0, width, height);
                    if (newMap != null) {
                        String shot = path;

                        // With no path given, the file goes in the app's external "Shot"
                        // directory, named from the current time in milliseconds.
                        if (TextUtils.isEmpty(shot)) {
                            shot = new File(getShotDirectory("Shot"), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();

                        }
                        try {
                            BitmapUtils.saveBitmapToFile(newMap, 100, shot);

                            String app_name=service.getString(R.string.app_name);
                            // The path returned by the gallery insert, not the saved file path, is
                            // what gets reported. The action is echoed back as a string under
                            // "intent_action".
                            String path = InsertToGalleryUtils.insert2Gallery(service, shot, app_name, SdkEntry2.getRootPath());
                            service.sendMessage(12, 0, new RecSdkService.ExtraEntry("intent_extra_rec_save_file_list", path), new RecSdkService.ExtraEntry("intent_action", "" + action));
                            ShotNotification.getInstance().showNotification(service, R.string.shot_success);

                        } catch (Exception e) {

                            e.printStackTrace();
                            // Any failure while saving or inserting is reported as -1 with a fixed
                            // text and a failure notification.
                            sendError("IO Exption");
                            ShotNotification.getInstance().showNotification(service, R.string.shot_failed);
                        }
                        if (!newMap.isRecycled()) {
                            newMap.recycle();
                        }

                    } else {
                        sendError("Screenshot failed");
                        ShotNotification.getInstance().showNotification(service, R.string.shot_failed);

                    }
                    // Bitmap.createBitmap can return the source itself when the crop covers it
                    // unchanged, so the padded bitmap is recycled only when it is a separate
                    // object.
                    if (newMap != fullBitmap && !fullBitmap.isRecycled()) {
                        fullBitmap.recycle();
                    }
                } else {
                    Log.e("ShotImp", "run:  image is null");
                    sendError("Screenshot failed");
                    ShotNotification.getInstance().showNotification(service, R.string.shot_failed);

                }

                // Runs on every path, so the virtual display no longer mirrors the screen and the
                // reader's surface is freed.
                virtualDisplay.release();
                reader.close();
            }
        }, 300);
    }

    private File getShotDirectory(String dirName) {
        return service.getExternalFilesDir(dirName);
    }
}
