// Stand-in for the AlvaZa editing engine SDK (com.alvaza): loads the engine's native libraries; the stand-in has none to load.
package com.alvaza.utils.internal;

import android.content.Context;

public class NativeLibLoader {
    public static void load(Context context, String libraryDir) {
    }
}
