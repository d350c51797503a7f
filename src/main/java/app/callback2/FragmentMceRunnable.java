/*
 * Permission callback that, once granted, replays a stored fragment, flag and payload into the
 * fragment's static notifyFilterSelected, and on finish passes itself to
 * PermissionCallbackDefaults.discard.
 */
package app.callback2;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;

/**
 * Same shape as FragmentFtpRunnable, but success calls notifyFilterSelected instead.
 */
public final class FragmentMceRunnable implements PermissionHelper.PermissionCallback {
    /**
     * Captured at construction and forwarded untouched on success, together with the flag and
     * fragment below.
     */
    public final Object payload;
    public final boolean flag;
    public final MyAudioVideoFragment fragment;

    public FragmentMceRunnable(MyAudioVideoFragment fragment, boolean flag, Object payload) {
        this.fragment = fragment;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void onSuccess() {
        // Static call with the captured fragment, so the result reaches that exact fragment
        // instance.
        MyAudioVideoFragment.notifyFilterSelected(fragment, flag, payload);
    }

    @Override
    public void onFinish() {
        // Hands this callback to PermissionCallbackDefaults.discard when the request ends.
        PermissionCallbackDefaults.discard(this);
    }
}
