package com.pelvovik.manager;

import android.text.TextUtils;
import android.util.Log;

import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The template being used: loads a downloaded template (a zip or its unpacked folder), keeps its
 * info and the list of media slots the user fills (one per scene and per picture-in-picture), and
 * whether it is a book template.
 * <p>
 * The folder's config.json: "textNeed" (texts asked for), "draft" (may be saved as a draft),
 * "asp" (width over height), "ending" (the ending clip is appended), "scenes" and "pips" (media
 * entries; a pip also has "start" and "end" on the timeline, seconds) and "music" ("path",
 * "name", "volume" 0-100).
 */
public class TemplateManager {

    private static final String TAG = "TemplateManager";
    /** The template's description file, found in the folder or up to two levels below. */
    private static final String CONFIG = "config.json";

    public interface Callback {
        /** On the main thread; false when the template could not be read. */
        void onResult(boolean result);
    }

    private static volatile TemplateManager instance = null;

    private TemplateInfo mTemplateInfo;
    private final ArrayList<ReplaceMedia> mAllMediaList = new ArrayList<>();
    private boolean mIsBook;

    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    private TemplateManager() {
    }

    /**
     * Reads the template at localPath on a worker thread; callback gets whether it worked.
     */
    public void setLocalPath(String localPath, Callback callback) {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            private boolean result;

            @Override
            public void onBackground() {
                result = load(localPath);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    private synchronized boolean load(String localPath) {
        mTemplateInfo = null;
        mAllMediaList.clear();
        if (TextUtils.isEmpty(localPath) || !FileUtils.isExist(localPath)) {
            return false;
        }
        String dir = localPath;
        if (new File(localPath).isFile()) {
            // A zip is unpacked once into the template cache, in a folder named after its path.
            dir = PathUtils.getTemplatePath(String.valueOf(localPath.hashCode()));
            if (PathUtils.getConfigPath(dir, CONFIG) == null) {
                try {
                    dir = FileUtils.unzip(localPath, dir);
                } catch (IOException e) {
                    return false;
                }
            }
        }
        String configDir = PathUtils.getConfigParentPath(dir, CONFIG);
        if (configDir == null) {
            return false;
        }
        try {
            JSONObject config = new JSONObject(FileUtils.readTxtFile(new File(configDir, CONFIG)));
            TemplateInfo.Base base = new TemplateInfo.Base();
            base.mTextNeed = config.optInt("textNeed", 0);
            base.mIsDraft = config.optBoolean("draft", false);
            ShortVideoInfoImp shortInfo = new ShortVideoInfoImp();
            shortInfo.setProportionAsp((float) config.optDouble("asp", 1));
            shortInfo.setEnding(config.optBoolean("ending", false));
            ArrayList<ReplaceMedia> slots = new ArrayList<>();

            JSONArray scenes = config.optJSONArray("scenes");
            int start = 0;
            for (int i = 0; scenes != null && i < scenes.length(); i++) {
                JSONObject item = scenes.getJSONObject(i);
                MediaObject media = readMedia(configDir, item);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(media);
                shortInfo.getSceneList().add(scene);
                int duration = Utils.s2ms(media.getDuration());
                slots.add(readSlot(item, ReplaceType.TypeScene, i, start, duration, media));
                start += duration;
            }
            if (shortInfo.getSceneList().isEmpty()) {
                return false;
            }

            JSONArray pips = config.optJSONArray("pips");
            for (int i = 0; pips != null && i < pips.length(); i++) {
                JSONObject item = pips.getJSONObject(i);
                MediaObject media = readMedia(configDir, item);
                CollageInfo collageInfo = new CollageInfo(media, null);
                collageInfo.fixMediaLine((float) item.optDouble("start", 0), (float) item.optDouble("end", media.getDuration()));
                shortInfo.getCollageInfos().add(collageInfo);
                slots.add(readSlot(item, ReplaceType.TypePip, i, collageInfo.getStart(),
                        collageInfo.getEnd() - collageInfo.getStart(), media));
            }

            JSONArray music = config.optJSONArray("music");
            for (int i = 0; music != null && i < music.length(); i++) {
                JSONObject item = music.getJSONObject(i);
                SoundInfo soundInfo = new SoundInfo();
                soundInfo.setPath(getPath(configDir, item.getString("path")));
                soundInfo.setName(item.optString("name"));
                soundInfo.setMixFactor(item.optInt("volume", 100));
                shortInfo.getMusicInfos().add(soundInfo);
            }
            mTemplateInfo = new TemplateInfo(configDir, base, shortInfo);
            mAllMediaList.addAll(slots);
            return true;
        } catch (JSONException | RuntimeException e) {
            Log.e(TAG, "load: " + e);
            mAllMediaList.clear();
            return false;
        }
    }

    /**
     * A media entry: its file ("path", relative to the template folder) and, for a picture, how
     * long it shows ("duration", seconds).
     */
    private static MediaObject readMedia(String configDir, JSONObject item) throws JSONException {
        MediaObject media = new MediaObject(getPath(configDir, item.getString("path")));
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE && item.has("duration")) {
            float duration = (float) item.getDouble("duration");
            media.setIntrinsicDuration(duration);
            media.setTimeRange(0, duration);
        }
        return media;
    }

    private static String getPath(String configDir, String path) {
        return new File(path).isAbsolute() ? path : new File(configDir, path).getAbsolutePath();
    }

    /**
     * The slot of one scene or pip: what it accepts ("accept": "image", "video" or anything),
     * whether the template keeps its own media ("locked"), the group of slots taking one media
     * ("group") and whether a person is cut out of it ("segment"). Time and duration in ms; the
     * template's own media is the cover.
     */
    private static ReplaceMedia readSlot(JSONObject item, ReplaceType type, int position, int start,
                                         int duration, MediaObject media) {
        ReplaceMedia slot = new ReplaceMedia(type);
        slot.setPosition(position);
        slot.setTimeLineStart(start);
        slot.setDuration(duration);
        slot.setCover(media.getMediaPath());
        String accept = item.optString("accept");
        slot.setLockingType("image".equals(accept) ? LockingType.LockingImage
                : "video".equals(accept) ? LockingType.LockingVideo : LockingType.LockingNone);
        slot.setLocking(item.optBoolean("locked", false));
        slot.setGroup(item.optInt("group", 0));
        slot.setSegment(item.optInt("segment", 0));
        return slot;
    }

    public TemplateInfo getTemplateInfo() {
        return mTemplateInfo;
    }

    /**
     * Every media slot of the template, in scene then picture-in-picture order; slots the user
     * filled carry the picked media.
     */
    public ArrayList<ReplaceMedia> getAllMediaList() {
        return mAllMediaList;
    }

    /**
     * The slots the user has to fill: those not locked by the template.
     */
    public List<ReplaceMedia> getReplaceMediaList() {
        List<ReplaceMedia> list = new ArrayList<>();
        for (ReplaceMedia media : mAllMediaList) {
            if (!media.isLocking()) {
                list.add(media);
            }
        }
        return list;
    }

    /**
     * The media the user picked, in the order of getReplaceMediaList, go into those slots.
     */
    public void setMediaList(List<ReplaceMedia> mediaList) {
        List<ReplaceMedia> slots = getReplaceMediaList();
        for (int i = 0; i < slots.size() && i < mediaList.size(); i++) {
            slots.get(i).setMediaObject(mediaList.get(i).getMediaObject());
        }
    }

    public boolean isBook() {
        return mIsBook;
    }

    public void setBook(boolean book) {
        mIsBook = book;
    }
}
