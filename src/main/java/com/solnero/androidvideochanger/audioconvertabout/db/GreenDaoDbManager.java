/*
 * Single holder of the audio module's DaoSession: getDaoSession opens DatabaseHolder with the App
 * instance when it has none yet, then returns its session; being synchronized, two first calls
 * cannot both start that here.
 */
package com.solnero.androidvideochanger.audioconvertabout.db;

import com.solnero.androidvideochanger.main.App;

import app.database2.DatabaseHolder;
import dao.DaoSession;

/**
 * 音频模块的数据库入口：与录音、文件库共用 DatabaseHolder 打开的同一个库
 */
public class GreenDaoDbManager {

    private static final GreenDaoDbManager INSTANCE = new GreenDaoDbManager();

    private GreenDaoDbManager() {
    }

    public static GreenDaoDbManager getInstance() {
        return INSTANCE;
    }

    public synchronized DaoSession getDaoSession() {
        if (DatabaseHolder.getInstance() == null) {
            DatabaseHolder.init(App.getInstance());
        }
        return DatabaseHolder.getInstance().getSession();
    }
}
