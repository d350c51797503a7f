/*
 * Static helpers that load an image from a path, resource id or Uri into an ImageView through a
 * caller-supplied Glide RequestManager, optionally as a GIF. Each helper builds RequestOptions and
 * ends with load, apply and into. Some helpers share the static 200x200 options with placeholder
 * and error drawables. Others build their own options with rounded corners, and some add a center
 * crop. The short path-based setCover passes its defaults down to the eight-argument overload.
 */
package com.dalrivio.publik.utils.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalrivio.publik.R;

/**
 * ui 加载图片
 */

public class GlideUtils {

    /**
     * Width and height in pixels passed to override, so those loads decode at 200x200 instead of
     * at the view's size.
     */
    private static final int SIZE = 200;
    /**
     * Shared by setCoverGif(3 args), setGlideCover and the Uri overload; it has no transformation,
     * so those images are neither cropped nor rounded.
     */
    private static final RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.vepub_default_cover)
            .override(SIZE, SIZE)
            .error(R.drawable.vepub_loading);

    /**
     * 封面
     */
    public static void setCover(RequestManager manager, ImageView view, String path) {
        // Goes through the seven-argument overload, which supplies res = vepub_loading; since that
        // is non-zero, this path shows vepub_loading as both placeholder and error, never
        // vepub_default_cover.
        setCover(manager, view, path, true, SIZE, SIZE, 1);
    }


    public static void setCoverGif(RequestManager manager, ImageView view, String path) {
        manager.asGif().load(path).apply(options).into(view);
    }


    /**
     * 封面
     */
    public static void setGlideCover(RequestManager manager, ImageView view, String path) {
        manager.load(path).apply(options).into(view);
    }

    /**
     * set cover
     *
     * @param x     width
     * @param y     height
     * @param force if true, placeholder and error images are set
     */
    public static void setCover(RequestManager manager, final ImageView iv, String path, boolean force, int x, int y, int rever) {
        setCover(manager, iv, path, force, x, y, rever, R.drawable.vepub_loading);
    }

    /**
     * set cover
     *
     * @param x     width
     * @param y     height
     * @param rever transformation value, at least 1 is used
     * @param force if true, placeholder and error images are set
     * @param res   image used for both placeholder and error when not 0
     */
    public static void setCover(RequestManager manager, final ImageView iv, String path, boolean force, int x, int y, int rever, int res) {

        // Crop runs before rounding, so corners are cut on the already cropped bitmap; a rever of
        // 0 or -5 becomes a radius of 1.
        RequestOptions options = RequestOptions
                .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Math.max(1, rever))))
                .override(x, y);

        // With force false, the view gets no placeholder or error drawable and keeps its current
        // content until the load finishes.
        if (force) {
            if (res != 0) {
                options.error(res).placeholder(res);
            } else {
                options.error(R.drawable.vepub_loading).placeholder(R.drawable.vepub_default_cover);
            }
        }

        manager.load(path).apply(options).into(iv);
    }

    /**
     * A rever of 0 or less skips rounding; either way the GIF is sized 200x200 and gets no
     * placeholder or error drawable.
     */
    public static void setCoverGif(RequestManager manager, ImageView iv, String path, int rever) {
        RequestOptions options;
        if (rever > 0) {
            options = RequestOptions
                    .bitmapTransform(new RoundedCorners(rever))
                    .override(SIZE, SIZE);
        } else {
            options = new RequestOptions().override(SIZE, SIZE);
        }
        manager.asGif().load(path).apply(options).into(iv);
    }

    /**
     * Uses the smallest rounding, a radius of 1, with no fixed size.
     */
    public static void setCover(RequestManager manager, final ImageView iv, int res) {
        setCover(manager, iv, res, 1);
    }

    public static void setCoverGif(RequestManager manager, final ImageView iv, int res, int rever) {
        RequestOptions options;
        if (rever > 0) {
            options = RequestOptions
                    .bitmapTransform(new RoundedCorners(rever))
                    .override(SIZE, SIZE);
        } else {
            options = new RequestOptions().override(SIZE, SIZE);
        }
        manager.asGif().load(res).apply(options).into(iv);
    }

    /**
     * There is no override here, so Glide sizes the load from the target view.
     */
    public static void setCover(RequestManager manager, final ImageView iv, int res, int rever) {
        RequestOptions options;
        if (rever > 0) {
            options = RequestOptions.bitmapTransform(new RoundedCorners(rever));
        } else {
            options = new RequestOptions();
        }
        manager.load(res).apply(options).into(iv);
    }

    /**
     * Same as the resource overload but loads from a path string; there is no placeholder or error
     * drawable.
     */
    public static void setCover(RequestManager manager, final ImageView iv, String path, int rever) {
        RequestOptions options;
        if (rever > 0) {
            options = RequestOptions.bitmapTransform(new RoundedCorners(rever));
        } else {
            options = new RequestOptions();
        }
        manager.load(path).apply(options).into(iv);
    }

    /**
     * Uses the shared options, so the Uri image is forced to 200x200 with the default placeholder
     * and error drawables.
     */
    public static void setCover(RequestManager manager, final ImageView iv, Uri uri) {
        manager.load(uri).apply(options).into(iv);
    }

}
