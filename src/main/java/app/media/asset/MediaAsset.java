/*
 * Immutable description of a media asset: title, file path, size in megabytes, URL, cover and an
 * integer type. A non-positive size marks an asset that needs no local file, which changes both
 * availability and the label; otherwise the file path is resolved to a storage location through
 * PathUtils.
 */
package app.media.asset;

import com.dalrivio.publik.utils.PathUtils;

public class MediaAsset {
    private final String title;
    private final String filePath;
    private final float sizeMb;
    private final String url;
    private final String cover;
    private final int type;

    public MediaAsset(String name, String filePath, float size, String url, String cover, int type) {
        this.title = name;
        this.filePath = filePath;
        this.sizeMb = size;
        this.url = url;
        this.cover = cover;
        this.type = type;
    }

    public MediaAsset(String name, float size, String url, String cover, int type) {
        this.title = name;
        // The short form uses the name as the file path, so title and file path are always equal
        // for assets built this way.
        this.filePath = name;
        this.sizeMb = size;
        this.url = url;
        this.cover = cover;
        this.type = type;
    }

    // Assets without a size need no local file; others must exist in the asset path
    public boolean isAvailable() {
        if (this.sizeMb <= 0.0f) {
            return true;
        }
        return PathUtils.fileExists(PathUtils.getAssetFileNameForSdcard(null, this.filePath));
    }

    public String getCover() {
        return this.cover;
    }

    public int getType() {
        return this.type;
    }

    public String getLabel() {
        if (this.sizeMb <= 0.0f) {
            return this.filePath;
        }
        // Example: path "a.mp4" with size 12.5 gives "a.mp4(12.5M)"; float concatenation always
        // prints a decimal, so size 3 gives "a.mp4(3.0M)".
        return this.filePath + "(" + this.sizeMb + "M)";
    }

    public String getAssetPath() {
        return PathUtils.getAssetFileNameForSdcard(null, this.filePath);
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getFilePath() {
        return this.filePath;
    }
}
