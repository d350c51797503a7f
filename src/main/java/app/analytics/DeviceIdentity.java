/*
 * Resolves a persistent device identifier, alongside small app-info and display helpers. The id is
 * cached in preferences and mirrored in a text file on external storage named after the app's
 * app_name string. getDeviceUniqueId first asks getDeviceId for a stored value. Failing that, it
 * derives one from the IMEI, the Android ID or a random UUID, and persistDeviceId writes it to
 * both the file and preferences so later lookups find it.
 */
package app.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.toast.AppContext2;
import app.toast.PrefsStore;

import com.solnero.sensors.R;
import com.solnero.sensors.utils.SensorsUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceIdentity {

    /**
     * Preference key for the cached id, read by getDeviceId and written by both getDeviceId and
     * persistDeviceId.
     */
    private static final String PREFS_DEVICE_ID = "deviceId";

    /**
     * Returns an empty string when the package lookup throws.
     */
    public static String getAppVersion() {
        String versionName = "";
        try {
            PackageInfo packageInfo = AppContext2.getContext().getPackageManager().getPackageInfo(AppContext2.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Preferences are checked first; only on a miss is the file read, and a non-empty file value
     * is copied back into preferences so later calls skip the file. The result is an empty string
     * when neither source has a value, because readFile returns an empty string on any failure.
     */
    public static String getDeviceId() {
        String deviceId = PrefsStore.getString(PREFS_DEVICE_ID, "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        Context context = AppContext2.getContext();
        // When storage is not mounted getSdCardDir yields an empty string, so the path starts at
        // /.sampledevice/.
        String deviceDirPath = getSdCardDir().concat("/.sampledevice/");
        String appName = context.getResources().getString(R.string.app_name);
        String filePath = deviceDirPath.concat(appName.concat(".txt"));
        deviceId = readFile(filePath);
        if (!TextUtils.isEmpty(deviceId)) {
            PrefsStore.putString(PREFS_DEVICE_ID, deviceId);
        }
        return deviceId;
    }


    // Uses the cached id if present, else derives one from the IMEI, the Android ID or a random UUID and caches it.
    public static String getDeviceUniqueId() {
        String id = getDeviceId();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        try {
            Context context = AppContext2.getContext();
            TelephonyManager tm = (TelephonyManager) AppContext2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission, the IMEI step is skipped and only the Android ID
            // route is used.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String deviceId = tm.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = SensorsUtil.getAndroidId(context);
                }
                if (TextUtils.isEmpty(deviceId)) {
                    id = randomDeviceId();
                } else {
                    // The string's 32-bit hashCode is shifted into the high half of the most
                    // significant bits, with a fixed constant as the least significant bits.
                    // Dashes are stripped, giving 32 hex characters, so only about 2^32 distinct
                    // ids can come out of this step.
                    id = new UUID((long) deviceId.hashCode() << 32, 1106499554L).toString().replace("-", "");
                }
            } else {
                id = getIdFromAndroidId(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            id = randomDeviceId();
        }
        if (TextUtils.isEmpty(id)) {
            id = randomDeviceId();
        }
        // Writing here means the next getDeviceId call returns this id instead of deriving a new
        // one.
        persistDeviceId(id);
        return id;
    }


    /**
     * Builds the same path that getDeviceId reads and creates missing parent directories.
     * writeFile swallows its own errors, so the preference is still updated when the file cannot
     * be written.
     */
    public static void persistDeviceId(String deviceId) {
        Context context = AppContext2.getContext();
        String deviceDirPath = getSdCardDir().concat("/.sampledevice/");
        String appName = context.getResources().getString(R.string.app_name);
        String filePath = deviceDirPath.concat(appName.concat(".txt"));

        File file = new File(filePath);

        boolean dirExist = file.getParentFile().exists();

        if (!dirExist) {
            file.getParentFile().mkdirs();
        }

        writeFile(deviceId, filePath);

        PrefsStore.putString(PREFS_DEVICE_ID, deviceId);

    }

    /**
     * Uses the same hash-based derivation as getDeviceUniqueId, and falls back to a random id when
     * the Android ID is empty.
     */
    public static String getIdFromAndroidId(Context mContext) {
        String id = SensorsUtil.getAndroidId(mContext);
        if (TextUtils.isEmpty(id)) {
            id = randomDeviceId();
        } else {
            id = new UUID((long) id.hashCode() << 32, 1106499554L).toString().replace("-", "");
        }
        return id;
    }


    private static boolean isSdCardMounted() {
        boolean flag = false;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            flag = true;
        }
        return flag;

    }


    /**
     * Lines are joined with no separator between them. Any error, including a missing file, leaves
     * whatever content was read so far, which is an empty string if nothing was read.
     */
    public static String readFile(String strFilePath) {
        String content = "";
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(strFilePath);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content += line;
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * FileOutputStream without append mode truncates, so the file ends up holding only the new
     * content. Exceptions are printed and not rethrown.
     */
    public static void writeFile(String content, String strFilePath) {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            fos = new FileOutputStream(strFilePath);
            osw = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(osw);
            bw.write(content);
            bw.flush();
            osw.flush();
            fos.flush();
            bw.close();
            osw.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSdCardDir() {
        return isSdCardMounted() ? Environment.getExternalStorageDirectory().toString() : "";
    }

    /**
     * Resolves the application label through its resource id, and returns null if the package
     * cannot be found.
     */
    public static String getAppName() {

        try {
            PackageManager packageManager = AppContext2.getContext().getPackageManager();
            android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(AppContext2.getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;

            return AppContext2.getContext().getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * A random UUID is passed through the same hash-and-constant shape, so random ids look like
     * derived ones.
     */
    private static String randomDeviceId() {
        String id = UUID.randomUUID().toString();
        id = new UUID((long) id.hashCode() << 32, 1106499554L).toString().replace("-", "");
        return id;
    }

}
