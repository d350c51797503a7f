package ixneto.beauty;

/**
 * IxnetoHandler hands this straight to BeautyPanel and never calls it.
 */
public interface BeautyToggleCallback {
    void onBeautyToggled(boolean isEnabled);
}
