package com.pelvovik.model.template;

import com.pelvovik.model.ShortVideoInfoImp;

/**
 * A template being used: the folder it was unpacked to, its settings (base) and the edit it
 * restores to.
 */
public class TemplateInfo {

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

    public TemplateInfo(String path, Base base, ShortVideoInfoImp shortInfoImp) {
        this.path = path;
        this.base = base;
        this.shortInfoImp = shortInfoImp;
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
