package com.pelvovik.fragment.edit;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Base of the editor's menu fragments: the subclass inflates mRoot in onCreateView; $ finds views
 * in it. onBackPressed returns 0 when the host may close the fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected View mRoot;
    protected Context mContext;
    /**
     * True between onResume and onPause.
     */
    protected boolean isRunning = false;
    /**
     * Whether the host hides this fragment (true) or removes it when it closes.
     */
    protected boolean mHideFragment = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onPause() {
        isRunning = false;
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) mRoot.findViewById(id);
    }

    public int onBackPressed() {
        return 0;
    }

    protected void onToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onToast(@StringRes int msgId) {
        if (mContext != null) {
            onToast(mContext.getString(msgId));
        }
    }
}
