/*
 * Turns orientation sensor readings into a rounded angle, adds the activity's display rotation and
 * reports the wrapped sum to a callback. lastAngle carries the previous rounded angle into the
 * next rounding call.
 */
package camera2;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.bravotra.vecameravideochanger.utils.SdkConfigurator;

/**
 * 根据设备重力感应进行角度的获取
 */
public class RotationListener extends OrientationEventListener {
    private Activity activity;
    int lastAngle = -1;
    private OnRotationListener listener;

    public interface OnRotationListener {
        void onRotationChanged(int rotation);
    }

    public RotationListener(Activity activity, OnRotationListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Readings the sensor cannot place, such as with the device lying flat, are dropped, and
        // lastAngle keeps its value.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // lastAngle is -1 until the first reading has been rounded.
        int angle = SdkConfigurator.roundOrientation(orientation, lastAngle);
        lastAngle = angle;
        if (listener != null) {
            // The reported value is the rounded angle plus the display rotation. The sum is
            // wrapped, so it stays between 0 and 359.
            listener.onRotationChanged((angle + SdkConfigurator.getDisplayRotation(activity)) % 360);
        }
    }
}
