/*
 * Lifecycle callbacks for a Surface: available, updated, resized to a new width and height, and
 * destroyed, where the last one returns a boolean.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface);
    boolean onSurfaceDestroyed(Surface surface);
    void onSurfaceUpdated(Surface surface);
    void onSurfaceSizeChanged(Surface surface, int width, int height);
}
