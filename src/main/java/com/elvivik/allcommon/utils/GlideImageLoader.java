/*
 * Loads images into ImageViews through a Glide RequestManager that the caller supplies, either
 * from a URL or from a drawable resource. Rounded corners are applied only when the radius is
 * positive.
 */
package com.elvivik.allcommon.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    /**
     * Shared options that size images to 130x130 pixels and use the same drawable as both the
     * placeholder and the error image.
     */
    private static final RequestOptions OPTIONS = new RequestOptions()
            .override(130, 130)
            .placeholder(JaldaZa.DrawableIds.loading)
            .error(JaldaZa.DrawableIds.loading);

    /**
     * 按地址加载图片，radius <= 0 时不做圆角
     */
    public static void loadUrl(RequestManager glide, ImageView view, String url, int radius) {
        RequestOptions options = new RequestOptions();
        if (radius > 0) {
            // RoundedCorners is applied only for a positive radius.
            options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        }
        glide.load(url)
                .apply(options)
                .into(view);
    }

    /**
     * 从资源加载图片，圆角为 1
     */
    public static void loadResource(RequestManager glide, ImageView view, int resId) {
        // Resource images loaded this way always get a corner radius of 1 and the 130x130 size.
        loadRounded(glide,view, resId, 1);
    }

    /**
     * 从资源加载 130x130 的图片，radius <= 0 时不做圆角
     */
    public static void loadRounded(RequestManager glide, ImageView view, int resId, int radius) {
        RequestOptions options = new RequestOptions().override(130, 130);
        if (radius > 0) {
            // bitmapTransform builds a fresh RequestOptions, so the 130x130 override has to be
            // applied again. Without it, rounded images would load at full size.
            options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                    .override(130, 130);
        }

        glide.load(resId)
                .apply(options)
                .into(view);
    }

}
