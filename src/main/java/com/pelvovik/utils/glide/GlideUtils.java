package com.pelvovik.utils.glide;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelvovik.R;

import signature.StringSignature;
import webp.WebpTransformation;

/**
 * @title 图片加载
 **/
public class GlideUtils {
    /**
     * Every request built from OPTIONS is scaled to this 200 x 200 box unless a caller supplies
     * its own width and height.
     */
    private final static int ICO_WIDTH = 200;
    private final static int ICO_HEIGHT = 200;
    /**
     * Shared by every call that applies it, so a change here affects all of them.
     * R.drawable.loading is passed to both placeholder and error.
     */
    private static final RequestOptions OPTIONS = new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT).placeholder(R.drawable.loading).error(R.drawable.loading);

    /**
     * 加载Cover
     *
     * @param url
     * @param imageView
     * @param requestManager
     */
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String url) {
        // This overload always passes isHolder true and radius 1 to RoundedCorners.
        setCover(requestManager, imageView, url, true, ICO_WIDTH, ICO_HEIGHT, 1);
    }

    /**
     * 加载Cover
     *
     * @param path      路径
     * @param imageView 展示的ImageView控件
     */
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String path, int width, int height) {
        // Unlike the overload above, this one passes radius 2.
        setCover(requestManager, imageView, path, true, width, height, 2);
    }

    /**
     * The uri may be null and goes to load() unchanged.
     */
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @Nullable Uri uri) {
        requestManager.load(uri).apply(OPTIONS).into(imageView);
    }

    /**
     * @param path
     * @param width
     * @param height
     * @param radius 0正常 1正方形
     */
    @SuppressLint("CheckResult")
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String path, boolean isHolder, int width, int height, int radius) {
        // Supplies R.drawable.loading as placeReside, so this path always uses the loading
        // drawable.
        setCover(requestManager, imageView, path, isHolder, width, height, radius, R.drawable.loading);
    }


    /**
     * @param path
     * @param width
     * @param height
     * @param radius      0正常 1正方形
     * @param placeReside 占位图
     */
    @SuppressLint("CheckResult")
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String path, boolean isHolder, int width, int height, int radius, int placeReside) {
        // RoundedCorners is applied after CenterCrop only when radius > 0, like the other overloads.
        RequestOptions myOptions = radius > 0 ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)).override(width, height) : new RequestOptions().override(width, height).centerCrop();
        if (isHolder) {
            // A placeReside of 0 falls back to R.drawable.loading. When isHolder is false, neither
            // error nor placeholder is called.
            if (placeReside!=0){
                myOptions.error(placeReside)
                        .placeholder(placeReside);
            }else{
                myOptions.error(R.drawable.loading)
                        .placeholder(R.drawable.loading);
            }
        }
        requestManager.load(path).apply(myOptions).into(imageView);
    }

    /**
     * 加载图标
     *
     * @param resid     图片路径
     * @param imageView 展示的ImageView控件
     * @param cache     缓存签名
     */
    public static void setIcon(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String resid, @Nullable String cache) {
        // The cache value, which may be null, goes straight to StringSignature.
        requestManager.load(resid).apply(OPTIONS).signature(new StringSignature(cache)).into(imageView);
    }

    /**
     * 加载Cover
     *
     * @param resid
     * @param imageView 展示的ImageView控件
     */
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @Nullable int resid) {
        // Defaults radius to 1.
        setCover(requestManager, imageView, resid, 1);
    }

    /**
     * 加载Cover
     *
     * @param resid
     * @param imageView 展示的ImageView控件
     * @param radius    0正常 1正方形
     */
    public static void setCover(@NonNull RequestManager requestManager,@NonNull ImageView imageView, @Nullable int resid, int radius) {
        // When radius <= 0, RoundedCorners is skipped, but the 200 x 200 override is still applied.
        RequestOptions myOptions = radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH, ICO_HEIGHT) : new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
        requestManager.load(resid).apply(myOptions).into(imageView);
    }
    /**
     * 加载Glide Cover
     *
     * @param resid
     * @param imageView 展示的ImageView控件
     */
    public static void setGlideCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @Nullable int resid) {
        requestManager.load(resid).apply(OPTIONS).into(imageView);
    }

    /**
     * 加载Glide Cover
     *
     * @param imageView 展示的ImageView控件
     */
    public static void setGlideCover(@NonNull RequestManager requestManager,@NonNull ImageView imageView, @NonNull String path) {
        requestManager.load(path).apply(OPTIONS).into(imageView);
    }

    /**
     * 加载Gif动态图
     * @param requestManager
     * @param imageView
     * @param resid
     */
    public static void setCoverGif(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @Nullable int resid,int radius) {
        RequestOptions myOptions = radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH, ICO_HEIGHT) : new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
        // Uses the same options as setCover(int, int), but requestManager.asGif() is called before
        // load().
        requestManager.asGif().load(resid).apply(myOptions).into(imageView);
    }

    /**
     * 加载Gif动态图
     * @param requestManager
     * @param imageView
     * @param path
     */
    public static void setCoverGif(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String path,int radius) {
        RequestOptions myOptions = radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH, ICO_HEIGHT) : new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
        requestManager.asGif().load(path).apply(myOptions).into(imageView);
    }

    /**
     * 加载Cover 圆角正方形
     *
     * @param path
     * @param radius 0正常，其他设置圆角弧度
     */
    public static void setCover(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String path, int radius) {
        // When radius <= 0, the options carry no size override, unlike the int resource overload.
        RequestOptions myOptions = radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH, ICO_HEIGHT) : new RequestOptions();
        requestManager.load(path).apply(myOptions).into(imageView);
    }

    /**
     * 加载WebP图片
     * @param requestManager
     * @param imageView
     * @param webp
     */
    public static void setCoverWebp(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String webp) {
        CenterInside transformation = new CenterInside();
        // the same bitmap transformation is applied to static images and animated WebP frames
        requestManager
                .load(webp)
                .optionalTransform(transformation)
                .optionalTransform(WebpDrawable.class, new WebpTransformation(transformation))
                .into(imageView);
    }

    public static void setCoverCenterCrop(@NonNull RequestManager requestManager, @NonNull ImageView imageView, @NonNull String path,int radius) {
        // When radius > 0, CenterCrop and RoundedCorners are passed to transform in that order. Otherwise neither
        // they nor any override are applied.
        RequestOptions myOptions = radius > 0 ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)).override(ICO_WIDTH, ICO_HEIGHT) :new RequestOptions();
        requestManager
                .load(path)
                .apply(myOptions)
                .into(imageView);
    }

}
