/*
 * Turns typed text into a square PNG picture for the caller. onTextPic starts this screen for a
 * result. When the trimmed input is empty, onSure shows a hint and keeps the screen open.
 * Otherwise it renders the text with drawText, writes the picture to the cache directory and
 * returns the file's absolute path under EXTRA_PATH before finishing. If the write fails, the
 * exception message is shown and no result is set.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelvovik.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picture made from text: the typed lines drawn centred on a square, saved as PNG; its path
 * goes back to the caller as the result.
 */
public class ExtPhotoActivity extends BaseActivity {
    public static final String EXTRA_PATH = "extra_ext_photo_path";
    /**
     * Side of the square bitmap in pixels; the text size is a twelfth of it, 1080 / 12 = 90 px.
     */
    private static final int SIZE = 1080;

    public static void onTextPic(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ExtPhotoActivity.class), requestCode);
    }

    private EditText mEtText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ext_photo);
        mEtText = $(R.id.etExtPhotoText);
        $(R.id.btnExtPhotoCancel).setOnClickListener(v -> finish());
        $(R.id.btnExtPhotoSure).setOnClickListener(v -> onSure());
    }

    private void onSure() {
        String text = mEtText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            onToast(R.string.ext_photo_input_hint);
            return;
        }
        // The millisecond timestamp normally gives each picture its own file name, so an earlier
        // picture is not overwritten by a later one.
        File file = new File(getCacheDir(), "ext_photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            drawText(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            onToast(e.getMessage());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
        finish();
    }

    private Bitmap drawText(String text) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = text.split("\n");
        float lineHeight = paint.getFontSpacing();
        // Centres the block of lines vertically: the block is lineHeight × lines.length tall, and
        // subtracting ascent (a negative value) moves from the top of the first line down to its
        // baseline. Example: 3 lines with a spacing of 105 put the block top at (1080 − 315) / 2 =
        // 382.5, with the first baseline one ascent below that.
        float y = (SIZE - lineHeight * lines.length) / 2f - paint.ascent();
        for (String line : lines) {
            // x is the middle of the square because the paint centres text on it; each following
            // line is placed one font spacing lower.
            canvas.drawText(line, SIZE / 2f, y, paint);
            y += lineHeight;
        }
        return bitmap;
    }
}
