/*
 * Read-only description of a plugin: its interface type, implementing type, and enabled and
 * persistent flags, exposed only through getters.
 */
package app.plugin;

public class PluginInfo {
    private boolean persistent;
    private boolean enabled;
    private Class<?> implType;
    private Class<?> interfaceType;

    public boolean isEnabled() {
        return enabled;
    }

    public Class<?> getInterfaceType() {
        return interfaceType;
    }

    public Class<?> getImplType() {
        return implType;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
