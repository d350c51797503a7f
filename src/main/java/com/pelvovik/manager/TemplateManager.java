package com.pelvovik.manager;

import android.text.TextUtils;

import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The template being used: loads a downloaded template (a zip or its unpacked folder), keeps its
 * info and the list of media slots the user fills (one per scene and per picture-in-picture), and
 * whether it is a book template.
 */
public class TemplateManager {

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
                dir = FileUtils.unzip(localPath, dir);
            }
        }
        String configDir = PathUtils.getConfigParentPath(dir, CONFIG);
        if (configDir == null) {
            return false;
        }
        TemplateInfo info = new TemplateInfo(configDir);
        ShortVideoInfoImp shortInfo = info.getShortInfoImp();
        if (shortInfo == null || shortInfo.getSceneList().isEmpty()) {
            return false;
        }
        int start = 0;
        List<Scene> sceneList = shortInfo.getSceneList();
        for (int i = 0; i < sceneList.size(); i++) {
            Scene scene = sceneList.get(i);
            int duration = Utils.s2ms(scene.getDuration());
            if (!scene.getAllMedia().isEmpty()) {
                MediaObject media = scene.getAllMedia().get(0);
                ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeScene);
                replaceMedia.setPosition(i);
                replaceMedia.setTimeLineStart(start);
                replaceMedia.setDuration(duration);
                replaceMedia.setCover(media.getMediaPath());
                mAllMediaList.add(replaceMedia);
            }
            start += duration;
        }
        List<CollageInfo> collageList = shortInfo.getCollageInfos();
        for (int i = 0; i < collageList.size(); i++) {
            CollageInfo collageInfo = collageList.get(i);
            ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypePip);
            replaceMedia.setPosition(i);
            replaceMedia.setTimeLineStart(collageInfo.getStart());
            replaceMedia.setDuration(Utils.s2ms(collageInfo.getMediaObject().getDuration()));
            replaceMedia.setCover(collageInfo.getMediaObject().getMediaPath());
            mAllMediaList.add(replaceMedia);
        }
        mTemplateInfo = info;
        return true;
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
