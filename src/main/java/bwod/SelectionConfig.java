/*
 * A process-wide, mutable configuration for a media picker, exposed as public fields on one lazily
 * created instance. Callers set the fields directly, and the query methods derive selection
 * behaviour from their current values.
 */
package bwod;

import androidx.annotation.StyleRes;

import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.Set;

public final class SelectionConfig {

    public Set<MimeType> mimeTypes;
    public int selectionMode;
    public List<filter.DimenUtils> filters;
    public boolean hasPreview;
    public boolean mediaEnabled;
    public boolean countable;
    public int maxCount;
    public int spanCount;
    public int thumbnailSize;
    public float thumbnailScale;
    public engine.DimenUtils filterType;
    public engine.ConvertCallback3 imageEngine;
    public boolean showProgress;
    public int requestCode;
    public boolean previewEnabled;
    public boolean captureEnabled;
    public int orientation;
    public int columnCount;
    public boolean extraEnabled;
    public SpecMarker extraMarker;
    public loader.DimenUtils imageLoader;
    @StyleRes
    public int themeResId;

    private SelectionConfig() {
    }

    /**
     * The holder class defers creation until the first call, and every caller receives the same
     * object.
     */
    public static SelectionConfig getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isSingleSelection() {
        // Capture mode always yields false. Otherwise the mode is single when selectionMode is 1,
        // or when orientation is 1 and maxCount is 1.
        return !captureEnabled && (selectionMode == 1 || (orientation == 1 && maxCount == 1));
    }

    public boolean hasRequestCode() {
        // requestCode starts at 0, so this is true until a caller sets it to -1.
        return requestCode != -1;
    }

    public boolean isImageOnly() {
        // A subset test: any set made only of image types qualifies, including an empty one.
        return mediaEnabled && MimeType.ofImage().containsAll(mimeTypes);
    }

    public boolean isVideoOnly() {
        return mediaEnabled && MimeType.ofVideo().containsAll(mimeTypes);
    }

    public boolean isGifOnly() {
        // Unlike the image and video checks, this requires an exact match with the GIF set.
        return mediaEnabled && MimeType.ofGif().equals(mimeTypes);
    }

    private static final class SingletonHolder {
        private static final SelectionConfig instance = new SelectionConfig();
    }
}
