/*
 * Reports network state from the Android ConnectivityManager. isNetworkAvailable gives a yes/no
 * answer through the application context stored by setContext. getNetworkType uses a context
 * passed by the caller to label the active network as Wi-Fi, Ethernet, a mobile generation or
 * none. The two methods test different things: availability versus connection.
 */
package app.toast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
  /**
   * Stored as the application context of whatever setContext receives; isNetworkAvailable returns
   * false while this is still null.
   */
  protected static Context context;
  public static void setContext(Context context) {
    NetworkUtils.context = context.getApplicationContext();
  }
  public static boolean isNetworkAvailable() {
    if (context != null) {
      ConnectivityManager cm =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A missing manager or no active network means false; the info is then fetched a second time
      // below.
      if (cm == null || cm.getActiveNetworkInfo() == null) {
        return false;
      }
      NetworkInfo info = cm.getActiveNetworkInfo();
      if (info == null)
        return false;
      // Uses isAvailable, which is a different check from the isConnected test in getNetworkType.
      return info.isAvailable();
    }
    return false;
  }

  /**
   * The kind of the active network as shown to the user: "WIFI", "2G", "3G", "4G", "5G", "MOBILE"
   * for another mobile kind, "ETHERNET", or "NONE" when nothing is connected.
   */
  public static String getNetworkType(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing ConnectivityManager is treated the same as having no network.
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return "NONE";
    }
    // The network type is checked before the subtype, so only types other than Wi-Fi and Ethernet
    // reach the switch below.
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return "WIFI";
    }
    if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
      return "ETHERNET";
    }
    // Groups the telephony subtype into a generation; any subtype not listed, including an unknown
    // one, yields "MOBILE".
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return "2G";
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return "3G";
      case TelephonyManager.NETWORK_TYPE_LTE:
        return "4G";
      case TelephonyManager.NETWORK_TYPE_NR:
        return "5G";
      default:
        return "MOBILE";
    }
  }
}
