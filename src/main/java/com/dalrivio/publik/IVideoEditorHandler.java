package com.dalrivio.publik;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.api.manager.ExportConfiguration;

/**
 * What an editing screen offers the panels it hosts: the player and its editor, playback
 * control, reload, and the panel's confirm and cancel. Times are in milliseconds.
 */
public interface IVideoEditorHandler {

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    void seekTo(int position);

    int getDuration();

    int getCurrentPosition();

    VirtualVideoView getEditor();

    VirtualVideo getEditorVideo();

    VirtualVideo getSnapshotEditor();

    FrameLayout getSubEditorParent();

    ExportConfiguration getExportConfig();

    void reload(boolean isaddData);

    void onPreview(int direction, int startTime, int duration);

    void onBackgroundModeChanged(boolean blurBackground);

    void onBackgroundColorChanged(int color);

    void changeAnimation(int duration);

    void changeFilterLookup(VisualFilterConfig lookup, int index, String type);

    int getCurrentLookupIndex();

    boolean isMediaMute();

    void onProportionChanged(float proportion);

    void onExportVideo();

    void removeMvMusic(boolean fadeIn);

    void registerEditorPostionListener(EditorPreivewPositionListener listener);

    void unregisterEditorProgressListener(EditorPreivewPositionListener listener);

    void onBack();

    void onSure();

    void cancel();

    void cancelLoading();

    /**
     * Hears the player position while the edit plays.
     */
    interface EditorPreivewPositionListener {

        void onEditorGetPosition(int position, int duration);

        /**
         * The player is ready (again, after each reload).
         */
        default void onEditorPrepred() {
        }

        /**
         * The player reached the end.
         */
        default void onEditorPreviewComplete() {
        }
    }
}
