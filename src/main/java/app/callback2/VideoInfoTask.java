/*
 * Permission callback that starts an export of one stored video through
 * DraftListAdapter.startExport once the permission succeeds, and passes itself to
 * PermissionCallbackDefaults.discard on finish.
 */
package app.callback2;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.library.DraftListAdapter;
import com.pelvovik.api.IShortVideoInfo;

public final class VideoInfoTask implements PermissionHelper.PermissionCallback {
    public final IShortVideoInfo videoInfo;
    public final DraftListAdapter owner;

    public VideoInfoTask(DraftListAdapter owner, IShortVideoInfo videoInfo) {
        this.owner = owner;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void onSuccess() {
        // The adapter is passed explicitly because startExport is static; the video info is the
        // one captured at construction.
        DraftListAdapter.startExport(owner, videoInfo);
    }

    @Override
    public void onFinish() {
        // Hands this callback to PermissionCallbackDefaults.discard when the request ends.
        PermissionCallbackDefaults.discard(this);
    }
}
