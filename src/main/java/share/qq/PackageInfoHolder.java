/*
 * Holds a single PackageInfo in a public final field that the constructor sets once.
 */
package share.qq;

import android.content.pm.PackageInfo;

public class PackageInfoHolder {
    public final PackageInfo packageInfo;

    public PackageInfoHolder(String packageName, PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
