/*
 * Static helpers that query the device and the build: whether given packages are installed, which
 * distribution channel the APK was built for, the SIM operator name and the app's own package
 * name. Other helpers launch a chat deep link and the dialer. Installation checks use the package
 * manager of the context from AppContext2. Channel checks read the channel from ChannelHelper for
 * the App instance, so both singletons must be ready before these calls.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.elvivik.allcommon.utils.ChannelHelper;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.main.App;

import app.toast.AppContext2;
import app.toast.StringResources;
import app.toast.ToastUtils2;

public class AppHelper {

    /**
     * Shows a warning toast and returns false when the target package is absent; otherwise fires
     * an ACTION_VIEW intent for the fixed deep link. Any exception from startActivity, such as no
     * activity resolving the scheme, is swallowed and reported as false, so true only means the
     * intent was dispatched.
     */
    public static boolean openQqChat(Context context) {
        if (!isQqInstalled()) {
            ToastUtils2.showWarningToast(StringResources.getStringById(R.string.no_qq));
            return false;
        }
        try {
            String url = "mqqwpa://im/chat?chat_type=crm&uin=100000001&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled() {
        return isPackageInstalled("com.tencent.mm");
    }

    public static boolean isVivoDevice() {
        return ChannelHelper.INSTANCE.getApkChannel(App.getInstance()).equalsIgnoreCase("vivo");
    }

    private static boolean isQqInstalled() {
        return isPackageInstalled("com.tencent.mobileqq");
    }

    public static boolean isHuaweiDevice() {
        return ChannelHelper.INSTANCE.getApkChannel(App.getInstance()).equalsIgnoreCase("HuaWei");
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getSimOperatorName();
        // An absent or empty operator name is replaced by "/", so callers get a non-null string.
        if (op == null || op.isEmpty()) {
            return "/";
        }
        return op;
    }

    public static void dialNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Returns an empty string instead of throwing when the package lookup fails.
     */
    public static synchronized String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo;
        PackageManager pm = AppContext2.getContext().getPackageManager();
        Boolean installed;
        try {
            // NameNotFoundException is the only failure caught here, and it yields false.
            packageInfo = pm.getPackageInfo(packagename, PackageManager.GET_GIDS);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            e.printStackTrace();
        }

        return installed;
    }

    public static boolean isYingYongBaoDevice() {
        return ChannelHelper.INSTANCE.getApkChannel(App.getInstance()).equalsIgnoreCase("YingYongBao");
    }
}
