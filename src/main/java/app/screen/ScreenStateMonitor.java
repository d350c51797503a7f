/*
 * Reports screen on, screen off and unlock events to a listener through a dynamically registered
 * broadcast receiver, and before Android 12 also attaches a caller-supplied phone state listener
 * for call state. start stores both listeners, registers the receiver, immediately reports the
 * current screen state and then attaches the phone listener; stop removes the receiver and the
 * phone listening. The receiver calls the stored listener without a null check, so start needs a
 * listener.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 屏幕开关监听
 *
 * @see PhoneStateListener
 */

public class ScreenStateMonitor {

    // 上下文
    private Context context;
    // 监听器
    private ScreenStateListener listener;
    // 广播接收者
    private ScreenReceiver receiver;
    // 电话监听
    private PhoneStateListener phoneListener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    /**
     * 启动屏幕监听
     *
     * @param listener      监听
     * @param phoneListener 电话状态监听
     */
    public void start(ScreenStateListener listener, PhoneStateListener phoneListener) {
        // Stored before registration so that broadcasts and the immediate dispatch below can reach
        // it.
        this.listener = listener;
        this.phoneListener = phoneListener;
        // 注册广播，监听屏幕开关
        registerScreenReceiver();
        // 立即分发当前屏幕状态
        dispatchScreenState();
        // 监听电话状态
        updatePhoneListener();
    }

    /**
     * 停止屏幕监听
     */
    public void stop() {
        // Unregistering a receiver that was never registered throws, so stop is only valid after
        // start.
        context.unregisterReceiver(receiver);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 监听器
     */
    public interface ScreenStateListener {
        /**
         * 屏幕开启
         */
        void onScreenOn();

        /**
         * 屏幕关闭
         */
        void onScreenOff();

        /**
         * 解锁
         */
        void onUserPresent();
    }

    /**
     * 广播接收器，监听屏幕开关
     */
    private class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the analytics SDK before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            lastAction = intent.getAction();
            // Only the three screen actions reach the listener; a phone-state broadcast, which the
            // filter also accepts, is kept in lastAction and otherwise ignored.
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                // 开屏
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                // 锁屏
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                // 解锁
                listener.onUserPresent();
            }
        }
    }

    /**
     * 注册广播，监听屏幕开关
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);        // 屏幕打开
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);       // 屏幕关闭
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);     // 解锁
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);      // 电话状态
        // 注册广播监听开关屏
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 监听电话状态
     */
    private void updatePhoneListener() {
        // From Android 12 on no call-state listening is set up here, and stop skips removal on the
        // same check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {    // 版本小于Android12，通过电话状态监听
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 立即分发当前屏幕状态
     */
    private void dispatchScreenState() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The listener gets exactly one of onScreenOn or onScreenOff here, matching the current
        // interactive state.
        if (powerManager.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

}
