package com.pelvovik.model.template;

import android.os.Handler;
import android.os.Looper;

import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans the template folder off the main thread and hands the local templates to the callback on
 * the main thread: the user's own ("mine") list and the downloaded list. Only the template folder
 * is known, so every template found there goes into the downloaded list.
 */
public class ScanModel {
    private final CallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ScanModel(CallBack callBack) {
        mCallBack = callBack;
    }

    public void scanTemplate() {
        new Thread(() -> {
            String templatePath = PathUtils.getRootPath() == null ? null : PathUtils.getTemplatePath("");
            File[] files = templatePath == null ? null : new File(templatePath).listFiles();
            if (files == null) {
                mHandler.post(mCallBack::onFailed);
                return;
            }
            ArrayList<TemplateShowInfo> mimeList = new ArrayList<>();
            ArrayList<TemplateShowInfo> downList = new ArrayList<>();
            for (File file : files) {
                TemplateShowInfo info = new TemplateShowInfo();
                info.setId(file.getName());
                info.setLocalPath(file.getAbsolutePath());
                downList.add(info);
            }
            mHandler.post(() -> mCallBack.onSuccess(mimeList, downList));
        }).start();
    }

    public interface CallBack {
        void onSuccess(ArrayList<TemplateShowInfo> mimeList, ArrayList<TemplateShowInfo> downList);

        void onFailed();
    }
}
