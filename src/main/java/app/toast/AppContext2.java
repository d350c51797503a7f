package app.toast;

import android.content.Context;

import com.solnero.androidvideochanger.main.App;

/**
 * The application context for code that has no context of its own.
 */
public class AppContext2 {

    public static Context getContext() {
        return App.getInstance();
    }
}
