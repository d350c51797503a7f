package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the screen recorder's screens from wherever the user is: an activity, the floating
 * window or the recording service. Outside an activity the screen opens in a new task.
 */
public class ScreenRecordLauncher {

    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Intent intent) {
        launch(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        launch(context, intent);
    }
}
