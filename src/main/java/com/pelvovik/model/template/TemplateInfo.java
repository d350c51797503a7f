package com.pelvovik.model.template;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvovik.model.ShortVideoInfoImp;

import java.io.File;

/**
 * A template being used: the folder it was unpacked to, with its config.json giving its settings
 * (base) and the edit it restores to.
 */
public class TemplateInfo {

    private static final String CONFIG = "config.json";

    /**
     * A template's settings: how many texts it asks for and whether it may be saved as a draft.
     */
    public static class Base {
        public int mTextNeed;
        public boolean mIsDraft;
    }

    private final String path;
    private final Base base;
    private final ShortVideoInfoImp shortInfoImp;

    /**
     * Reads the template's config.json in the given folder. A missing or unreadable config gives
     * default settings and no edit (getShortInfoImp returns null).
     */
    public TemplateInfo(String path) {
        this.path = path;
        String json = FileUtils.readTxtFile(new File(path, CONFIG).getAbsolutePath());
        Base readBase = null;
        ShortVideoInfoImp readInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                com.google.gson.Gson gson = Gson.getInstance().getGson();
                readBase = gson.fromJson(json, Base.class);
                readInfo = gson.fromJson(json, ShortVideoInfoImp.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        base = readBase != null ? readBase : new Base();
        shortInfoImp = readInfo;
    }

    public String getPath() {
        return path;
    }

    public Base getBase() {
        return base;
    }

    public ShortVideoInfoImp getShortInfoImp() {
        return shortInfoImp;
    }
}
