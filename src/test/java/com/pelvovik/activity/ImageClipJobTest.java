package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The image clip screen: an image opened with createIntent, the 1:1 ratio chosen, export saves
 * the framed square of the image as a PNG and returns its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageClipJobTest {

    @Test
    public void squareRatioExportsTheCentreSquareOfTheImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PathUtils.initialize(context, null);
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File image = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = ImageClipActivity.createIntent(context, image.getAbsolutePath());
        ImageClipActivity activity = Robolectric.buildActivity(ImageClipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ll_1_1).performClick();
        activity.findViewById(R.id.btnExport).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        String outPath = shadow.getResultIntent().getStringExtra(ImageClipActivity.PARAM_RESULT);
        assertNotNull(outPath);
        Bitmap clipped = BitmapFactory.decodeFile(outPath);
        assertNotNull(clipped);
        // The image is shown at full width, so the square frame is its whole height: 200 x 200.
        assertEquals(clipped.getHeight(), clipped.getWidth());
        assertTrue(Math.abs(clipped.getWidth() - 200) <= 2);
        assertEquals(Color.RED, clipped.getPixel(clipped.getWidth() / 2, clipped.getHeight() / 2));
    }
}
