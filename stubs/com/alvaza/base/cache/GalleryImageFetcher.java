// Stand-in for the AlvaZa editing engine SDK (com.alvaza): loads thumbnails of media store pictures and videos into ImageViews.
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Size;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IVideo;

import java.io.File;
import java.io.IOException;

public class GalleryImageFetcher extends ImageResizer {
    public GalleryImageFetcher(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected String keyOf(Object data) {
        return data instanceof IImage ? ((IImage) data).getDataPath() : super.keyOf(data);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        if (data instanceof IVideo) {
            try {
                return ThumbnailUtils.createVideoThumbnail(new File(((IVideo) data).getDataPath()), new Size(width, height), null);
            } catch (IOException e) {
                return null;
            }
        }
        return super.processBitmap(data instanceof IImage ? ((IImage) data).getDataPath() : data);
    }
}
