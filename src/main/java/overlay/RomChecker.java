package overlay;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which phone maker's system (ROM) the app runs on, for the overlay permission that several of
 * them handle their own way. Each use* method names the helper class that handles that ROM.
 */
public class RomChecker {

    /** Huawei (EMUI): FloatWindowHelper. */
    public static boolean useFloatWindowHelper() {
        return isHuawei();
    }

    /** Meizu (Flyme): RomPermission. */
    public static boolean useRomPermission() {
        return isMeizu();
    }

    /** 360 / QiKU: PopupPermission. */
    public static boolean usePopupPermission() {
        return is360();
    }

    /** OPPO (ColorOS): SystemPermission. */
    public static boolean useSystemPermission() {
        return isOppo();
    }

    /** vivo (Funtouch / OriginOS): BackgroundPermission. */
    public static boolean useBackgroundPermission() {
        return isVivo();
    }

    static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    static boolean is360() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("qiku") || manufacturer.contains("360");
    }

    static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A system property (android.os.SystemProperties), or "" when it is unset or unreadable. */
    static String getSystemProperty(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
