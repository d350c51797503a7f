package app.common;

/**
 * The fields are public static and not final, so any code can reassign them at run time. Readers
 * get whatever value was last set, not the value written here.
 */
public class AppConfig {
    public static String PlaceholderTokenA = "";
    public static String PlaceholderTokenB = "";
    public static String VersionName = "0.0.1";
    public static String KuaishouApiBaseUrl = "https://kuaishouapi.appvendor.example";
    public static String VideoEditorBaseUrl = "http://videoeditor.appvendor.example";
    public static String OaidCertUrl = "https://oss.storage.example/android_cloud_json/certs/oaid/com.example.videoapp.cert.pem";
    public static String StatsServerUrl = "https://tj.stats.example";
    public static String PdfAppUrl = "https://app.pdfvendor.example/";
    public static String H5PageUrl = "https://h5.webvendor.example";
    public static String VesystemBaseUrl = "https://vesystem.slidevendor.example";
    /**
     * The product code is held as text, so it must be compared as a string, not as the number 341.
     */
    public static String ProductCode = "341";
}
