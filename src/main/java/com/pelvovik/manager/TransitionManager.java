package com.pelvovik.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.model.TransitionInfo;
import com.alvaza.models.Transition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Turns downloaded transition resources into the engine's Transition, once per id.
 */
public class TransitionManager {

    private static volatile TransitionManager instance = null;

    private final HashMap<Integer, Transition> mTransitions = new HashMap<>();

    public static TransitionManager getInstance() {
        if (instance == null) {
            synchronized (TransitionManager.class) {
                if (instance == null) {
                    instance = new TransitionManager();
                }
            }
        }
        return instance;
    }

    private TransitionManager() {
    }

    /**
     * The transition of the resource unpacked at info's folder. It is marked as an error when the
     * folder holds no readable config.json; an error result is not kept, so a later call tries
     * again.
     */
    public synchronized Transition fixTransition(Context context, TransitionInfo info, int id) {
        Transition transition = mTransitions.get(id);
        if (transition != null) {
            return transition;
        }
        transition = new Transition();
        String json = info.getJson();
        boolean error = TextUtils.isEmpty(json);
        if (!error) {
            try {
                new JSONObject(json);
            } catch (JSONException e) {
                error = true;
            }
        }
        transition.setIsError(error);
        if (!error) {
            mTransitions.put(id, transition);
        }
        return transition;
    }
}
