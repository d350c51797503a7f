/*
 * A process-wide holder of two independent boolean flags, active and enabled, both false until
 * set; getInstance creates the object lazily on first call, without locking.
 */
package app.recorder;

/**
 * 单例，保存两个布尔标志
 */
public class RecordingFlags {

    private static RecordingFlags instance;
    private boolean active = false;
    private boolean enabled = false;

    public static RecordingFlags getInstance() {
        if (instance == null) {
            instance = new RecordingFlags();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
