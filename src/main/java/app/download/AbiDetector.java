/*
 * Reads a package's native library directory from PackageManager and returns that directory's last
 * path segment as the ABI name, or null when the lookup throws. Both branches of getAbi call the
 * same helper, and the helper returns null below API 21, so only the first branch can yield a
 * value.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AbiDetector {

    /**
     * @param context
     * @param packName
     * @return 应用native库目录名（ABI），获取失败时为null
     */
    public static String getAbi(Context context, String packName) {
        try {
            // An unknown package throws NameNotFoundException, which the catch below turns into a
            // null result.
            ApplicationInfo manifest = context.getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (Build.VERSION.SDK_INT >= 21) {
                String abi11 = abiFromInfo(manifest);
                if (abi11 != null) {
                    Logger2.INSTANCE.error("获取apk的架构", "abi11 = " + manifest.nativeLibraryDir + "   Build.SUPPORTED_ABIS[0] == " + abi11);
                    return abi11;
                }
            } else {
                String abi2 = abiFromInfo(manifest);
                if (abi2 != null) {
                    Logger2.INSTANCE.error("获取apk的架构", "abi2 = " + manifest.nativeLibraryDir + "   Build.SUPPORTED_ABIS[0] == " + abi2);
                    return abi2;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String abiFromInfo(ApplicationInfo appInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // For example, a directory ending in /lib/arm64 splits into a last element of arm64.
            String[] split = appInfo.nativeLibraryDir.split("/");
            return split[split.length - 1];
        }
        return null;
    }
}
