/*
 * Holds the two callback objects passed to the editor SDK at initialization. One only logs which
 * editing or trim mode produced an event. The other decides how a gated export proceeds. Each
 * instance creates its pair once, and the getters return the same objects on every call. The
 * export callback continues at once when feature three is on, or shows a popup whose buttons lead
 * to the cashier screen or to continuing export. Template exports always continue.
 */
package BelvoLin;

import app.settings.FeatureFlags;

import android.content.Context;
import android.util.Log;

import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;
import app.ralletia.RouteNavigator;
import app.dialog3.ExportPopup;

import com.solnero.androidvideochanger.main.App;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.callback.IExportCallBack;
import com.pelvovik.callback.ISdkCallBack;

public class SdkCallbacks {
    /**
     * Flags 1 to 5 are logged by mode, and any other value is logged as an error. onGetVideo and
     * onGetPhoto do nothing.
     */
    private final ISdkCallBack sdkCallback =
            new ISdkCallBack() {
                @Override
                @Deprecated
                public void onGetVideoPath(Context context, int flag, String path) {
                    if (flag == 3) {
                        Log.i("SdkHandler", "getvideoPath  ordinary editor");
                    } else if (flag == 1) {
                        Log.i("SdkHandler", "getvideoPath  simple recording");
                    } else if (flag == 2) {
                        Log.i("SdkHandler", "getvideoPath  record and edit");
                    } else if (flag == 4) {
                        Log.i("SdkHandler", "getvideoPath  ordinary trim");
                    } else if (flag == 5) {
                        // Only the fixed-duration trim case includes the path in its log line.
                        Log.i("SdkHandler", "getvideoPath  fixed duration trim " + path);
                    } else {
                        Log.e("SdkHandler", "getvideoPath  unknown");
                    }

                }
                @Override
                public void onGetVideo(Context context) {

                }

                @Override
                public void onGetPhoto(Context context) {

                }

                @Override
                public void onGetVideoTrim(Context context, int flag) {
                    if (flag == 4) {
                        Log.i("SdkHandler", "onGetVideoTrimTime  normal trim confirmation button");
                    } else if (flag == 5) {
                        Log.i("SdkHandler", "onGetVideoTrimTime  fixed duration trim confirmation button");
                    } else {
                        Log.e("SdkHandler", "onGetVideoTrimTime  unknown");
                    }
                }

                @Override
                public void onGetVideoTrimTime(Context context, int flag, float startTime, float duration) {

                    if (flag == 4) {
                        Log.i("SdkHandler", "onGetVideoTrimTime  ordinary trim");
                    } else if (flag == 5) {
                        Log.i("SdkHandler", "onGetVideoTrimTime   fixed duration trim ");
                    } else {
                        Log.e("SdkHandler", "onGetVideoTrimTime  unknown");
                    }

                }
            };
    private final IExportCallBack exportCallback =
            new IExportCallBack() {
                @Override
                public void onExport(Context context) {
                    // With feature three on, export continues with false, and no popup or page
                    // view is recorded.
                    if (FeatureFlags.INSTANCE.isFeatureThree()) {
                        SdkEntry.onContinueExport(context, false);
                    } else {
                        new ExportPopup(context, () -> openCashierIfAllowed(context), () -> continueExport(context)).showDialog();
                        SensorsReporter.trackPageView(App.getInstance().getNickname() + "_限制弹窗");
                    }
                }

                // Checks feature three again at click time, so if the flag is turned on while the
                // popup is open, the cashier stays closed. shouldRefresh must also return true.
                private static void openCashierIfAllowed(Context context) {
                    if (FeatureFlags.INSTANCE.isFeatureThree() || !TimeFormat.shouldRefresh()) {
                        return;
                    }
                    String nickname = App.getInstance().getNickname();
                    String notifierTagLiteral2 = nickname + "_限制弹窗";
                    RouteNavigator.openCashier(context, notifierTagLiteral2, nickname);
                }

                private static void continueExport(Context context) {
                    // Continues with true, unlike the false used when the popup is skipped.
                    SdkEntry.onContinueExport(context, true);
                }

                @Override
                public void onExportTemplate(Context context) {
                    // Template exports are never gated by the popup.
                    SdkEntry.onContinueExportTemplate(context);
                }
            };

    public ISdkCallBack getSdkCallback() {
        return sdkCallback;
    }

    public IExportCallBack getExportCallback() {
        return exportCallback;
    }
}
