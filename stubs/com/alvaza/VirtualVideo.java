// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a video edit: holds scenes and music, prepares its player with the real total duration, and renders its export with the host's ffmpeg (scenes' media trimmed, sped, scaled and joined, the music mixed in, watermark areas filled in from their edges; overlays, filters, effects, captions and transitions not drawn).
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

    /** The watermark the export is to carry; the stand-in's export keeps it but does not draw it. */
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

    /**
     * Renders the edit with ffmpeg: each scene's media (trim range, speed) in the scenes' order,
     * scaled into the config's size (the largest media's when unset) on its background colour, at
     * its frame rate and bit rate, the clips' sound at the original mix factor with the music
     * tracks mixed in at theirs; the container is the one the path's extension names (a .gif has
     * no sound, an audio extension no picture; a video of clips without sound and without music
     * none either). Watermark, pips, captions, filters, effects and transitions are kept but not drawn.
     */
    public void export(Context context, String path, VideoConfig config, ExportListener listener) {
        AppHolder.keep(context);
        List<String> command = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        String name = path.toLowerCase();
        boolean gif = name.endsWith(".gif");
        boolean audioOnly = name.matches(".*\\.(m4a|mp3|aac|wav|m4r)$");
        Size size = new Size(config.getVideoWidth(), config.getVideoHeight());
        if (size.width <= 0 || size.height <= 0) {
            getMediaObjectOutSize(scenes, -1, size);
        }
        int width = size.width / 2 * 2;
        int height = size.height / 2 * 2;
        int fps = config.getVideoFrameRate() > 0 ? config.getVideoFrameRate() : 30;
        int rate = config.getAudioSampleRate();
        String audioFormat = ",aresample=" + rate + ",aformat=sample_fmts=fltp:channel_layouts=stereo";
        int n = 0;
        // Where no clip has sound and no music is added, the video has no sound track.
        boolean sound = audioOnly || !musics.isEmpty();
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                sound |= media.isHasAudio();
                float speed = media.getSpeed() > 0 ? media.getSpeed() : 1f;
                command.add("-i");
                command.add(media.getMediaPath());
                String range = "start=" + media.getTrimStart() + (media.getTrimEnd() > media.getTrimStart() ? ":end=" + media.getTrimEnd() : "");
                graph.append('[').append(n).append(":v]");
                if (media.getMediaType() == com.alvaza.models.MediaType.MEDIA_IMAGE_TYPE) {
                    graph.append("loop=loop=-1:size=1,trim=duration=").append(media.getDurationNoneSpeed()).append(',');
                } else {
                    graph.append("trim=").append(range).append(',');
                }
                graph.append("setpts=(PTS-STARTPTS)/").append(speed);
                for (DewatermarkObject mark : dewatermarks) {
                    // The area (fractions of the clip) is filled in from its edges, kept a pixel inside the frame.
                    android.graphics.RectF area = mark.getShowRectF();
                    int x = Math.max(1, Math.round(area.left * media.getWidth())), y = Math.max(1, Math.round(area.top * media.getHeight()));
                    graph.append(",delogo=x=").append(x).append(":y=").append(y)
                            .append(":w=").append(Math.min(Math.round(area.width() * media.getWidth()), media.getWidth() - x - 1))
                            .append(":h=").append(Math.min(Math.round(area.height() * media.getHeight()), media.getHeight() - y - 1));
                }
                if (width > 0 && height > 0) {
                    graph.append(",scale=").append(width).append(':').append(height).append(":force_original_aspect_ratio=decrease,pad=")
                            .append(width).append(':').append(height).append(":(ow-iw)/2:(oh-ih)/2:color=")
                            .append(String.format("0x%06X", config.getBackgroundColor() & 0xFFFFFF));
                }
                graph.append(",setsar=1,fps=").append(fps).append(",format=yuv420p[v").append(n).append("];");
                if (media.isHasAudio()) {
                    // 变调: the sound plays faster or slower as a record does, so its pitch moves with the speed.
                    String speedChain = media.isPitchFollowsSpeed() && speed != 1f
                            ? ",aresample=" + rate + ",asetrate=" + Math.round(rate * speed) + ",aresample=" + rate : tempo(speed);
                    graph.append('[').append(n).append(":a]atrim=").append(range).append(",asetpts=PTS-STARTPTS").append(speedChain)
                            .append(",volume=").append(media.getMixFactor() / 100f * originalMixFactor / 100f);
                } else {
                    graph.append("anullsrc=r=").append(rate).append(":cl=stereo,atrim=duration=").append(Math.max(0.1f, media.getDuration()));
                }
                graph.append(audioFormat).append("[a").append(n).append("];");
                n++;
            }
        }
        for (int i = 0; i < n; i++) {
            graph.append("[v").append(i).append("][a").append(i).append(']');
        }
        graph.append("concat=n=").append(n).append(":v=1:a=1[v][a0]");
        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            if (music.isEnableRepeat() && music.getTimelineEnd() <= music.getTimelineStart()) {
                command.add("-stream_loop");
                command.add("-1");
            }
            command.add("-i");
            command.add(music.getMusicPath());
            graph.append(";[").append(n + i).append(":a]").append(music.filterChain(rate)).append(",volume=").append(musicMixFactor / 100f);
            if (music.getTimelineStart() > 0) {
                graph.append(",adelay=").append(Math.round(music.getTimelineStart() * 1000)).append(":all=1");
            }
            graph.append(audioFormat).append("[m").append(i).append(']');
        }
        if (!musics.isEmpty()) {
            graph.append(";[a0]");
            for (int i = 0; i < musics.size(); i++) {
                graph.append("[m").append(i).append(']');
            }
            graph.append("amix=inputs=").append(musics.size() + 1).append(":duration=first:normalize=0[a]");
        } else {
            graph.append(";[a0]anull[a]");
        }
        graph.append(gif || !sound ? ";[a]anullsink" : audioOnly ? ";[v]nullsink" : "");
        command.add("-filter_complex");
        command.add(graph.toString());
        if (!audioOnly) {
            command.addAll(java.util.Arrays.asList("-map", "[v]", "-r", "" + fps));
            if (config.getVideoEncodingBitRate() > 0 && !gif) {
                // libx264 overshoots a bare -b:v, and by 1-2 % a -bufsize of the rate itself; half the rate keeps it under.
                int bitRate = config.getVideoEncodingBitRate();
                command.addAll(java.util.Arrays.asList("-b:v", "" + bitRate, "-maxrate", "" + bitRate, "-bufsize", "" + bitRate / 2));
            }
        }
        if (!gif && sound) {
            command.addAll(java.util.Arrays.asList("-map", "[a]", "-ac", "" + config.getAudioChannels(), "-ar", "" + rate));
            if (!name.endsWith(".wav")) {
                command.addAll(java.util.Arrays.asList("-b:a", "" + config.getAudioBitRate()));
            }
        }
        command.add("-y");
        command.add(path);
        exportRender(command, getDuration(), path, listener);
    }

    /** atempo steps (each between 0.5 and 100) that together play the sound at the speed. */
    private static String tempo(float speed) {
        StringBuilder chain = new StringBuilder();
        for (; speed < 0.5f; speed /= 0.5f) {
            chain.append(",atempo=0.5");
        }
        return speed == 1f ? chain.toString() : chain.append(",atempo=").append(speed).toString();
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
