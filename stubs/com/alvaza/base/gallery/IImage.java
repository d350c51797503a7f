// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one picture or video of the device's media store.
package com.alvaza.base.gallery;

public interface IImage {
    String getDataPath();

    String getMimeType();

    boolean isValid();
}
