package app.res;

import android.content.Context;
import android.util.Log;

import com.bravotra.vecameravideochanger.utils.FileSystemSetup;
import com.bravotra.vecameravideochanger.utils.SdkConfigurator;
import com.bravotra.vecameravideochanger.utils.SdkKeyRegistry;
import com.bravotra.vecameravideochanger.utils.cache.CacheManager;
import com.alvaza.AlvaZa;

public final class AlvaZaInitializer {

    /**
     * Runs the four setup calls on every invocation, even when AlvaZa is already initialized. If
     * initialize throws, none of them run.
     */
    public static void initAlvaZa(Context context, String appKey, String licenseAssetPath) throws Exception {
        if (!AlvaZa.isInitialized()) {
            // The same literal is registered again below.
            AlvaZa.initialize(context, appKey, "YOUR_ALVAZA_APP_KEY", null, licenseAssetPath, false);
        } else {
            Log.v("VECamera", "AlvaZa is initialized!");
        }

        CacheManager.init(context);
        FileSystemSetup.init(context);
        SdkKeyRegistry.register("YOUR_ALVAZA_APP_KEY", context);
        SdkConfigurator.configure(context, appKey);
    }
}
