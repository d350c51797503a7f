/*
 * Share2 collects share arguments through Builder and sends them as a single ACTION_SEND intent.
 * Builder holds the context, content type, file uri, optional target component and chooser title.
 * build copies them into the final fields of a new Share2. shareBySystem then turns those fields
 * into the intent and starts it from the stored context.
 */
package com.pelvovik.utils.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares one file through the system: to a given app's activity when a component is set, else
 * through the chooser titled with the title.
 */
public class Share2 {

    private final Context mContext;
    private final String mContentType;
    private final Uri mShareFileUri;
    private final String mComponentPackageName;
    private final String mComponentClassName;
    private final String mTitle;

    /**
     * The fields are copied once here, so setter calls made on the same Builder later do not
     * change a Share2 that is already built.
     */
    private Share2(Builder builder) {
        mContext = builder.mContext;
        mContentType = builder.mContentType;
        mShareFileUri = builder.mShareFileUri;
        mComponentPackageName = builder.mComponentPackageName;
        mComponentClassName = builder.mComponentClassName;
        mTitle = builder.mTitle;
    }

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(mContentType) ? "*/*" : mContentType);
        intent.putExtra(Intent.EXTRA_STREAM, mShareFileUri);
        // Without this grant the receiving app could not open a content uri, such as one from
        // FileUtil.getFileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Both the package and the class name must be non-empty; if only one is set, the chooser
        // is used instead.
        if (!TextUtils.isEmpty(mComponentPackageName) && !TextUtils.isEmpty(mComponentClassName)) {
            intent.setComponent(new ComponentName(mComponentPackageName, mComponentClassName));
        } else {
            intent = Intent.createChooser(intent, mTitle);
        }
        // The flag goes on the outer intent, whether chooser or direct, because mContext may not
        // be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static class Builder {
        private final Context mContext;
        private String mContentType;
        private Uri mShareFileUri;
        private String mComponentPackageName;
        private String mComponentClassName;
        private String mTitle;

        /**
         * Only the context is required; every other field may be left unset and is handled in
         * shareBySystem.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            mShareFileUri = shareFileUri;
            return this;
        }

        /**
         * The two names are stored together because shareBySystem uses them only as a pair.
         */
        public Builder setShareToComponent(String packageName, String className) {
            mComponentPackageName = packageName;
            mComponentClassName = className;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
