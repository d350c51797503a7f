package com.dalrivio.publik.fragment.speed.callback;

import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CollageInfo;

/**
 * What the speed panel's curve speed asks of its screen: the scene it works on, or the
 * picture-in-picture item when it works on one (null otherwise).
 */
public interface ISpeedCurve {

    Scene getScene();

    void onSure();

    CollageInfo getCollage();
}
