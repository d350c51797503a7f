package com.dalrivio.publik.listener;

import com.alvaza.models.Scene;

import java.util.List;

/**
 * The scenes a screen edits, and the one being edited now.
 */
public interface VideoHandleListener {

    List<Scene> getSceneList();

    Scene getCurrenScene();

    int getCurrentIndex();
}
