package ixneto.beauty;

/**
 * 加载整体道具
 */
public interface BundleCallback {
    /**
     * Passes the chosen bundle path; IxnetoHandler ignores itemType entirely.
     */
    void onBundleSelected(String path, int itemType);
}
