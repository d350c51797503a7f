/*
 * Lets the user place a crop frame over one template slot's media and returns that frame as
 * fractions of the media's size. newInstance passes the media, the template media and a fallback
 * aspect ratio. onCreate loads the picture file, or for a video a JPEG of the frame at its trim
 * start, into the CropImageView and fixes the frame's ratio once loading succeeds. onSure divides
 * the crop rect by the media's width and height and returns it together with the template media's
 * show rect, the media's angle and its trim start.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.jchen.simplecropivew.CropImageView;
import com.pelvovik.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import callback.SuccessCallback;

/**
 * Crops one template slot's media: a frame in the slot's aspect ratio over the media (a video shows
 * its frame at the trim start). The result gives the frame as fractions of the media size, with the
 * template media's show rect, the media's angle and its trim start.
 */
public class InterceptAndCropActivity extends BaseActivity {

    private MediaObject mMedia;
    private MediaObject mTemplateMedia;
    private CropImageView mCropView;

    /**
     * Starts the cropper for a result; aspectRatio is used only when the template media is missing
     * or has no positive height.
     */
    public static void newInstance(Activity activity, MediaObject media, int duration, MediaObject templateMedia,
                                   float aspectRatio, int width, int height, int requestCode) {
        Intent intent = new Intent(activity, InterceptAndCropActivity.class);
        intent.putExtra("media", media);
        intent.putExtra("template_media", templateMedia);
        intent.putExtra("aspect", aspectRatio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept_crop);
        mMedia = getIntent().getParcelableExtra("media");
        mTemplateMedia = getIntent().getParcelableExtra("template_media");
        // Without media there is nothing to crop, so the screen closes with no result set.
        if (mMedia == null) {
            finish();
            return;
        }
        mCropView = $(R.id.cropView);
        $(R.id.cancel).setOnClickListener(v -> finish());
        $(R.id.sure).setOnClickListener(v -> onSure());
        // The slot's own size gives the ratio; without one, the template's aspect ratio does.
        float aspect = mTemplateMedia != null && mTemplateMedia.getHeight() > 0
                ? mTemplateMedia.getWidth() / (float) mTemplateMedia.getHeight()
                : getIntent().getFloatExtra("aspect", 1f);
        Uri uri = getImageUri();
        if (uri == null) {
            onToast(R.string.error_parsing);
            finish();
            return;
        }
        mCropView.load(uri).execute(new SuccessCallback() {
            @Override
            public void onSuccess() {
                // The ratio is set only after the image has loaded, and only when it is positive;
                // otherwise the view keeps its own ratio.
                if (aspect > 0) {
                    // The ratio is scaled to integers over a height of 1000. For example, an
                    // aspect of 0.5625 becomes 563:1000, because 562.5 rounds up.
                    mCropView.setCustomRatio(Math.round(aspect * 1000), 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A load failure only shows a message; the screen stays open and the user can
                // still cancel.
                onToast(R.string.error_parsing);
            }
        });
    }

    /** A picture is shown itself; a video by its frame at the trim start, saved to the cache. */
    private Uri getImageUri() {
        File file = new File(mMedia.getMediaPath());
        if (mMedia.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            return Uri.fromFile(file);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // getFrameAtTime takes microseconds, so the trim start is multiplied by 1,000,000. A
            // trim start of 2.5 asks for the frame at 2,500,000 µs.
            Bitmap frame = retriever.getFrameAtTime((long) (mMedia.getTrimStart() * 1000000));
            if (frame == null) {
                return null;
            }
            // Every video frame is written to the same cache file, so each new frame replaces the
            // one saved before.
            File out = new File(getCacheDir(), "crop_frame.jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            return Uri.fromFile(out);
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                // Runs in every case so the retriever's native resources are freed; on newer
                // platforms release declares IOException, which is ignored here.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    private void onSure() {
        RectF rect = mCropView.getActualCropRect();
        // Without a crop rect or a positive media size the fractions cannot be formed, so the
        // screen closes without a result.
        if (rect == null || mMedia.getWidth() <= 0 || mMedia.getHeight() <= 0) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // The rect is divided by the media size to give fractions. Example: a rect of (0, 240,
        // 1080, 1680) on 1080×1920 media gives (0, 0.125, 1, 0.875).
        intent.putExtra("crop", new RectF(rect.left / mMedia.getWidth(), rect.top / mMedia.getHeight(),
                rect.right / mMedia.getWidth(), rect.bottom / mMedia.getHeight()));
        intent.putExtra("show", mTemplateMedia != null ? mTemplateMedia.getShowRectF() : null);
        intent.putExtra("angle", mMedia.getAngle());
        intent.putExtra("trim_start", mMedia.getTrimStart());
        setResult(RESULT_OK, intent);
        finish();
    }
}
