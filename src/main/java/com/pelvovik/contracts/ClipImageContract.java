package com.pelvovik.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.activity.ImageClipActivity;

import java.io.File;

/**
 * Opens ImageClipActivity on the image at the given path; the result is the clipped image's uri,
 * null when the user backs out.
 */
public class ClipImageContract extends ActivityResultContract<String, Uri> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String path) {
        return ImageClipActivity.createIntent(context, path);
    }

    @Override
    public Uri parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        String path = intent.getStringExtra(ImageClipActivity.PARAM_RESULT);
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }
}
