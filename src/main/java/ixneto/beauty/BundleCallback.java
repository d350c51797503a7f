package ixneto.beauty;

/**
 * 加载整体道具
 */
public interface BundleCallback {
    /**
     * Passes the chosen bundle path and the face's index; IxnetoHandler ignores the index.
     */
    void onBundleSelected(String path, int index);
}
