package com.dalrivio.camera.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the camera panels: each fragment inflates its own layout into mRoot in onCreateView.
 * isRunning is true while the fragment is attached to its activity.
 */
public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected View mRoot;
    protected boolean isRunning = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isRunning = true;
    }

    @Override
    public void onDetach() {
        isRunning = false;
        super.onDetach();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) mRoot.findViewById(id);
    }

    /**
     * Back pressed while this panel shows: 0 lets the host close it.
     */
    public int onBackPressed() {
        return 0;
    }
}
