// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one video of the device's media store.
package com.alvaza.base.gallery;

public interface IVideo extends IImage {
    /** Milliseconds. */
    long getDuration();
}
