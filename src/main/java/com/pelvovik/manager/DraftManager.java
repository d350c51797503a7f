package com.pelvovik.manager;

import android.content.Context;

import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.database.DraftData;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.CoverUtils;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the editing screen's work as a draft in the draft database (DraftData) and keeps the
 * saved draft's info until the screen leaves.
 */
public class DraftManager {

    /**
     * What the editing screen hands over for a save; onEnd runs on the main thread once the draft
     * is stored.
     */
    public interface OnDraftListener {
        VirtualVideoView getEditor();

        EditDataHandler getHandler();

        int getWidth();

        int getHeight();

        List<Scene> getScene();

        void onEnd();
    }

    private static volatile DraftManager instance = null;

    private OnDraftListener mListener;
    private volatile ShortVideoInfoImp mShortInfo;

    public static DraftManager getInstance() {
        if (instance == null) {
            synchronized (DraftManager.class) {
                if (instance == null) {
                    instance = new DraftManager();
                }
            }
        }
        return instance;
    }

    private DraftManager() {
    }

    public synchronized void setListener(OnDraftListener listener) {
        mListener = listener;
    }

    /**
     * The draft being saved or last saved; null makes the next save a new draft.
     */
    public synchronized void setShortInfo(ShortVideoInfoImp info) {
        mShortInfo = info;
    }

    public ShortVideoInfoImp getShortVideoInfoImp() {
        return mShortInfo;
    }

    /**
     * Saves now, whatever changed: the scenes' media and the music go into the database with a
     * cover drawn from the start of the video, on a worker thread; then the listener's onEnd. The
     * draft set by setShortInfo is written again in place, else a new draft is made.
     */
    public void onSaveDraftAllCompulsory() {
        final OnDraftListener listener = mListener;
        if (listener == null) {
            return;
        }
        final Context context = listener.getEditor().getContext().getApplicationContext();
        final List<Scene> scenes = new ArrayList<>(listener.getScene());
        final EditDataHandler handler = listener.getHandler();
        final int width = listener.getWidth();
        final int height = listener.getHeight();
        final ShortVideoInfoImp current = mShortInfo;
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                ShortVideoInfoImp info = current != null ? current : new ShortVideoInfoImp();
                info.getSceneList().clear();
                info.getSceneList().addAll(scenes);
                if (handler != null) {
                    info.getMusicInfos().clear();
                    info.getMusicInfos().addAll(handler.getMusicInfoList());
                }
                float asp = width > 0 && height > 0 ? width * 1.0f / height : 1f;
                String cover = CoverUtils.getCover(context, asp, 0, video -> {
                    for (Scene scene : scenes) {
                        video.addScene(scene);
                    }
                });
                DraftData.getInstance().initilize(context);
                if (info == current) {
                    DraftData.getInstance().update(info.getId(), cover, info);
                    return;
                }
                long id = DraftData.getInstance().insert(PathUtils.getDisplayName("DRAFT", "").replace(".", ""),
                        cover, info);
                info.setId((int) id);
                synchronized (DraftManager.this) {
                    if (mShortInfo == current && mListener == listener) {
                        mShortInfo = info;
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                listener.onEnd();
            }
        });
    }

    /**
     * Takes the changed info (template flags, music) as the draft's info; the database keeps the
     * draft's media list, which changes only when the saved row is written again (save).
     */
    public synchronized void update(ShortVideoInfoImp info, boolean save) {
        mShortInfo = info;
    }

    /**
     * The screen leaves: the listener and the draft's info are let go.
     */
    public synchronized void onExit() {
        mListener = null;
        mShortInfo = null;
    }
}
