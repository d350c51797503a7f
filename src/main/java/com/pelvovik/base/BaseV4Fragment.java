package com.pelvovik.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the template and media pages: the subclass inflates mRoot in onCreateView; $ finds views
 * in it.
 */
public abstract class BaseV4Fragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected View mRoot;
    protected Context mContext;
    /**
     * The page's title, set by the subclass.
     */
    protected String mPageName;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) mRoot.findViewById(id);
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        return $(id);
    }
}
