/*
 * Shares an exported file by opening the player screen route on its path.
 */
package BelvoLin;

import android.content.Context;

import app.ralletia.RouteNavigator;

public class ShareLauncher {

    public static void shareFile(Context context, String outputPath) {
        RouteNavigator.openPlayer(context, outputPath);
    }
}
