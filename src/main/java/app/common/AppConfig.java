package app.common;

/**
 * The fields are public static and not final, so any code can reassign them at run time. Readers
 * get whatever value was last set, not the value written here.
 */
public class AppConfig {
    public static String PlaceholderTokenA = "";
    public static String PlaceholderTokenB = "";
    public static String VersionName = "0.0.1";
    public static String AnalyticsAppId = "";
    public static String WxAppId = "YOUR_WX_APP_ID";
    public static String QqAppId = "YOUR_QQ_APP_ID";
    public static String KuaishouApiBaseUrl = serverUrl("https://kuaishouapi.appvendor.example");
    public static String VideoEditorBaseUrl = serverUrl("http://videoeditor.appvendor.example");
    public static String OaidCertUrl = serverUrl("https://oss.storage.example/android_cloud_json/certs/oaid/com.example.videoapp.cert.pem");
    public static String StatsServerUrl = serverUrl("https://tj.stats.example");
    public static String PdfAppUrl = serverUrl("https://app.pdfvendor.example/");
    public static String H5PageUrl = serverUrl("https://h5.webvendor.example");
    public static String VesystemBaseUrl = serverUrl("https://vesystem.slidevendor.example");
    /**
     * The product code is held as text, so it must be compared as a string, not as the number 341.
     */
    public static String ProductCode = "341";

    /**
     * The one setting for every server: the system property "app.server" (e.g.
     * "http://127.0.0.1:8080"), when set, replaces the scheme and host of each base URL, so runs
     * and tests talk to a stand-in on this machine. Unset, the URL stays as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }
}
