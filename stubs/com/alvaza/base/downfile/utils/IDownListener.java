// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what a download reports, with failures apart from cancels (on the main thread).
package com.alvaza.base.downfile.utils;

public interface IDownListener extends IDownFileListener {
    @Override
    default void onProgress(long id, int progress) {
    }

    default void onFailed(long id, int code) {
        Canceled(id);
    }
}
