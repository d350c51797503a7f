package app.toast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
  protected static Context context;
  public static void setContext(Context context) {
    // Keeps the application context so the static field never holds an Activity. Until this runs,
    // isNetworkAvailable returns false.
    NetworkUtils.context = context.getApplicationContext();
  }
  public static boolean isNetworkAvailable() {
    if (context != null) {
      ConnectivityManager cm =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm == null || cm.getActiveNetworkInfo() == null) {
        return false;
      }
      NetworkInfo info = cm.getActiveNetworkInfo();
      if (info == null)
        return false;
      return info.isAvailable();
    }
    return false;
  }
}
