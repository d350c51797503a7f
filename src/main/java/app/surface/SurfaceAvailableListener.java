/*
 * Callback that receives a Surface once it has become available.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceAvailableListener {
    void onSurfaceAvailable(Surface surface);
}
