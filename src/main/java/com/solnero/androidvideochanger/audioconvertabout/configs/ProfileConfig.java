/*
 * Keeps a single sort style in memory, exposed through the video-named accessors and defaulting to
 * CREATE_TIME_DESC. Nothing is persisted, so each process start returns to the default. It is
 * separate from ProfileApp's import style despite the field name.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs;

import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog;

public class ProfileConfig {
    private static final ProfileConfig instance = new ProfileConfig();
    private SortStyleSelectDiaLog.EnFileSortStyle mImportFileSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC;

    public static ProfileConfig getInstance() {
        return instance;
    }

    public SortStyleSelectDiaLog.EnFileSortStyle getmVideoFileSortStyle() {
        return mImportFileSortStyle;
    }

    public void setmVideoFileSortStyle(SortStyleSelectDiaLog.EnFileSortStyle mVideoSortStyle) {
        mImportFileSortStyle = mVideoSortStyle;
    }
}
