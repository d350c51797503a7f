package app.callback2;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;

/**
 * Holds the fragment, flag and payload until the permission request succeeds.
 */
public final class FragmentFtpRunnable implements PermissionHelper.PermissionCallback {
    public final Object payload;
    public final boolean flag;
    public final MyAudioVideoFragment fragment;

    public FragmentFtpRunnable(MyAudioVideoFragment fragment, boolean flag, Object payload) {
        this.fragment = fragment;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void onSuccess() {
        // Passes the stored values unchanged to the fragment's static forwarder (notifyFilterChanged).
        MyAudioVideoFragment.notifyFilterChanged(fragment, flag, payload);
    }

    @Override
    public void onFinish() {
        // Hands this callback to PermissionCallbackDefaults.discard when the request ends.
        PermissionCallbackDefaults.discard(this);
    }
}
