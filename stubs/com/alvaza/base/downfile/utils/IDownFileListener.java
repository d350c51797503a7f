// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what a download reports (on the main thread).
package com.alvaza.base.downfile.utils;

public interface IDownFileListener {
    void Finished(long id, String path);

    void onProgress(long id, int progress);

    void Canceled(long id);
}
