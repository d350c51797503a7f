/*
 * Shared string constants: one relative directory path and several key names.
 */
package share.qq;

import java.io.File;

public class ShareKeys {
    public static String qqOpenSdkDir;

    static {
        // File.separator joins three directory names with the platform's separator into one
        // relative path.
        String sep = File.separator;
        ShareKeys.qqOpenSdkDir = "tencent" + sep + "mobileqq" + sep + "opensdk";
    }

    public static String restoreLandscapeKey = "key_restore_landscape";

    public static String showDownloadUrlKey = "key_enable_show_download_url";

    public static String passReportViaParamKey = "key_pass_report_via_param";

    public static String passReportViaTimelyKey = "key_pass_report_via_timely";
}
