/*
 * Contract for listing plugin descriptions and registering plugins with an application context.
 */
package app.plugin;

import android.content.Context;

import java.util.List;

public interface PluginLoader {
    List<PluginInfo> getPlugins(Context appContext);
    void registerPlugins(Context appContext);
}
