// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a video edit: holds scenes and music, prepares its player with the real total duration, and exports the first clip's file as it is.
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Watermark;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

import java.util.ArrayList;
import java.util.List;

public class VirtualVideo extends BaseVirtual {
    private final List<Scene> scenes = new ArrayList<>();
    private final List<Music> musics = new ArrayList<>();
    private final List<Pip> pips = new ArrayList<>();
    private final List<DewatermarkObject> dewatermarks = new ArrayList<>();
    private final List<CaptionObject> subTemplates = new ArrayList<>();
    private Watermark watermark;
    private VisualFilterConfig filter;
    private int originalMixFactor = 100;
    private int musicMixFactor = 100;
    private VirtualVideoView view;
    private final List<MediaObject> pipMedias = new ArrayList<>();
    private float previewAspectRatio;

    public static Scene createScene() {
        return new Scene();
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public void updateScene(Scene scene) {
        updateScene(scene, false);
    }

    /** Takes the scene's new settings; the player is prepared again when asked. */
    public void updateScene(Scene scene, boolean rebuild) {
        if (rebuild && view != null) {
            build(view);
        }
    }

    public void addMusic(Music music) {
        musics.add(music);
    }

    public void clearMusic() {
        musics.clear();
    }

    public void updateMusic(VirtualVideoView view) {
        this.view = view;
    }

    public void setOriginalMixFactor(int factor) {
        originalMixFactor = factor;
    }

    public void setMusicMixFactor(int factor) {
        musicMixFactor = factor;
    }

    public void addPip(Pip pip, Object parent, boolean refresh) {
        pips.add(pip);
    }

    public void deletePIP(Pip pip, boolean refresh) {
        pips.remove(pip);
    }

    public void addDewatermark(DewatermarkObject object) {
        dewatermarks.add(object);
    }

    /** The watermark the export is to carry; the stand-in's export copies the clip and only keeps it. */
    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
    }

    /** A picture or clip placed as the watermark. */
    public void setWatermark(MediaObject media) {
        setWatermark(new Watermark(media.getMediaPath()));
    }

    public Watermark getWatermark() {
        return watermark;
    }

    public void changeFilter(VisualFilterConfig config) {
        filter = config;
    }

    /** A caption template drawn over the video; drawing is the renderer's. */
    public void addSubTemplate(CaptionObject caption) {
        subTemplates.add(caption);
    }

    /** Caption placement is drawn by the renderer, which the stand-in does not have. */
    public void fastCaptionLiteRect(CaptionLiteObject caption) {
    }

    /** A clip laid over the scenes (picture in picture). */
    public void addPIPMediaObject(MediaObject media) {
        pipMedias.add(media);
    }

    /** An item changed: the shown frame is drawn again. */
    public void updatePip(Pip pip) {
        if (view != null) {
            view.refresh();
        }
    }

    public void updatePip(CaptionLiteObject caption) {
        if (view != null) {
            view.refresh();
        }
    }

    public void setPreviewAspectRatio(float aspectRatio) {
        previewAspectRatio = aspectRatio;
    }

    /** Seconds: the scenes play one after another. */
    public float getDuration() {
        float duration = 0;
        for (Scene scene : scenes) {
            duration += scene.getDuration();
        }
        return duration;
    }

    public void build(VirtualVideoView view) {
        this.view = view;
        view.getPlayer().prepare(getDuration());
        MediaObject first = firstMedia();
        if (first != null) {
            view.setVideoSize(first.getWidth(), first.getHeight());
        }
    }

    private MediaObject firstMedia() {
        for (Scene scene : scenes) {
            if (!scene.getAllMedia().isEmpty()) {
                return scene.getAllMedia().get(0);
            }
        }
        return null;
    }

    /** Draws the first clip's frame at the time (seconds) into the bitmap. */
    public boolean getSnapshot(Context context, float time, Bitmap bitmap, boolean exact) {
        MediaObject first = firstMedia();
        if (first == null) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(first.getMediaPath());
            Bitmap frame = retriever.getFrameAtTime((long) (time * 1000000),
                    exact ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return false;
            }
            new Canvas(bitmap).drawBitmap(Bitmap.createScaledBitmap(frame, bitmap.getWidth(), bitmap.getHeight(), true), 0, 0, null);
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
            }
        }
    }

    public void export(Context context, String path, VideoConfig config, ExportListener listener) {
        AppHolder.keep(context);
        MediaObject first = firstMedia();
        exportCopy(first != null ? first.getMediaPath() : null, path, listener);
    }

    public void reset() {
        scenes.clear();
        musics.clear();
        pips.clear();
        pipMedias.clear();
        dewatermarks.clear();
        if (view != null) {
            view.getPlayer().reset();
        }
    }

    public void release() {
        reset();
        view = null;
    }

    /** An item changed; with refresh the shown frame is drawn again. */
    public void updatePip(Pip pip, boolean refresh) {
        if (refresh && view != null) {
            view.refresh();
        }
    }

    /** Adds an item (e.g. an effect) on the layer of the given pip and draws the frame again. */
    public void addPip(Pip pip, Pip layer) {
        addPip(pip, layer, true);
        if (view != null) {
            view.refresh();
        }
    }

    /** Takes a clip laid over the scenes off again. */
    public void deletePIPMediaObject(MediaObject media) {
        pipMedias.remove(media);
        if (view != null) {
            view.refresh();
        }
    }

    /** A clip laid over the scenes changed (place, flip): the shown frame is drawn again. */
    public void updatePIPMediaObject(MediaObject media) {
        if (view != null && pipMedias.contains(media)) {
            view.refresh();
        }
    }
}
