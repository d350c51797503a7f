/*
 * Adds to VideoListener the player, its scenes and collages, and callbacks for the menus' results;
 * EditDragHandler uses getContainer, getEditor and the position listener pair from it.
 */
package com.pelvovik.listener;

import android.widget.FrameLayout;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtEffectInfo;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor screen as its menu fragments see it: playback, the player and its data, and the
 * menu's results. Times are in ms.
 */
public interface VideoHandlerListener extends VideoListener {

    void setAsp(float asp);

    void onVideoStart();

    void changeTheme();

    int getCurrentIndex();

    /**
     * EditDragHandler calls refresh on this after each change of the drag box, so the preview
     * redraws.
     */
    VirtualVideoView getEditor();

    VirtualVideo getEditorVideo();

    List<Scene> getSceneList();

    int getSceneNum();

    List<CollageInfo> getCollageList();

    void onSure(boolean show);

    void onTransition(ArrayList<Transition> transitionInfos);

    boolean isNoPreview();

    void onPreview(int position, int seekTime, int endTime);

    void onEffect(ExtEffectInfo effectInfo, String path, int id);

    boolean onFreeze(EffectInfo effectInfo, String path, boolean isAdd);

    void onSpeed(boolean isChangeCurve, int[] speeds);

    void onOriginalMixFactor();

    void onKadian();

    void onChangeEffectFilter();

    boolean isBind();

    void enabledHsvTime(boolean isVisibilityShow);

    int getTransitionIndex();

    /**
     * Its width and height turn the drag box's pixels into the 0..1 fractions a caption keeps; a
     * change is dropped while either is zero.
     */
    FrameLayout getContainer();

    /**
     * EditDragHandler registers when edit starts, after onSave has unregistered, so one handler is
     * never registered twice.
     */
    void registerPositionListener(PreviewPositionListener listener);

    void unregisterPositionListener(PreviewPositionListener listener);

    void onSelectData(int position);

    void onEditSelectData(int position);

    void freshDataGroup();

    boolean onClickVideo(float x, float y);

    int[] getIndexTime();

    void onRefresh(boolean isUp);

    void updateName(int index, String songItem);

    void addMedia(String path);

    boolean isCanAdd(int scene);

    Scene getCurrentScene();
}
