package util;

import android.os.Build;

/** Whether views can be animated through View.animate() (Android 4.0 and later). */
public class AnimationConfig {

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
