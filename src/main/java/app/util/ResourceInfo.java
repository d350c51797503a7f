/*
 * Immutable record of a resource's key, label and path, each set once in the constructor.
 */
package app.util;

public class ResourceInfo {
    private final String label;
    private final String key;
    private final String path;

    public ResourceInfo(String key, String label, String path, float duration) {
        this.key = key;
        this.label = label;
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }
}
