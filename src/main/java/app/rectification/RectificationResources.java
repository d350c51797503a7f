/*
 * Keeps compiled resource ids as int constants for the rectification icons, the launcher icons, a
 * back icon and two images, so code can refer to them by name.
 */
package app.rectification;

/**
 * Resource ids used by the rectification module.
 */
public final class RectificationResources {

    public static final int rectification_icon_youj = 2131623944;
    public static final int rectification_icon_xiangji = 2131623943;

    public static final int ic_launcher = 2131623938;
    public static final int ic_launcher_round = 2131623939;

    public static final int app_icon_back = 2131623936;

    public static final int rectification_image1 = 2131623945;
    public static final int rectification_image2= 2131623946;

}
