package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.observer.LifecycleCallbacks;
import app.observer.ObserverCallbacks;
import app.ralletia.PermissionInterceptor;

import interceptor.Interceptor2;

import route.Route;

import router.postcard.RoutePostcard;

/**
 * The app's router. Its path table is read from the {@link Route} annotation of each class named
 * in ROUTED_CLASSES (classes absent from the build are skipped). An activity path starts that
 * activity with the postcard's extras, flags and transition, after the interceptors let it pass;
 * a fragment path gives a new instance of the fragment, with the extras as its arguments. A path
 * with no route opens nothing and gives null.
 */
public class FragmentRouter {
    private static final String TAG = "FragmentRouter";

    /** Every class that carries a route.Route annotation. */
    private static final String[] ROUTED_CLASSES = {
            "com.solnero.common.base.CommonActivity",
            "com.solnero.common.base.CommonDialogActivity",
            "com.solnero.common.base.CommonWebFragment",
            "com.solnero.common.base.ErrorFragment",
            "com.solnero.androidvideochanger.home.HomeActivity",
            "com.solnero.androidvideochanger.home.m3u8.VideoM3u8SelectFragment",
            "com.solnero.androidvideochanger.home.rs.FloatWindowTipFragment",
            "com.solnero.androidvideochanger.home.rs.RecordingScreenFragment",
            "com.solnero.androidvideochanger.audioconvertabout.activity.AudioChangeVoiceActivity",
            "com.solnero.androidvideochanger.audioconvertabout.activity.AudioEditorActivity",
            "com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity",
            "com.solnero.androidvideochanger.convert.ClarityFragment",
            "com.solnero.androidvideochanger.convert.QualityFragment",
            "com.solnero.androidvideochanger.convert.SelectVideoFragment",
            "com.solnero.androidvideochanger.convert.VideoConvertFragment2",
            "com.solnero.androidvideochanger.library.MyAudioVideoFragment",
            "com.solnero.androidvideochanger.mine.AboutFragment",
            "com.solnero.androidvideochanger.mine.AgreeFragment",
            "com.solnero.androidvideochanger.mine.LoginFragment",
            "com.solnero.androidvideochanger.mine.LoginoutFragment",
            "com.solnero.androidvideochanger.mine.PermSettingFragment",
            "com.solnero.androidvideochanger.mine.QiyuFragment",
            "com.solnero.androidvideochanger.mine.SettingFragment",
            "com.solnero.androidvideochanger.mine.SuggestionFragment",
            "com.solnero.androidvideochanger.mine.cashier.CashierActivity",
            "com.solnero.androidvideochanger.mine.cashier.CashierBActivity",
            "com.solnero.androidvideochanger.player.PlayerActivity",
            "com.solnero.androidvideochanger.videoselect.fragment.BaiduTipFragment",
            "com.solnero.androidvideochanger.videoselect.fragment.ImportVideoFragment",
            "com.solnero.androidvideochanger.videoselect.fragment.VideoSelectFragment",
    };

    private static final FragmentRouter INSTANCE = new FragmentRouter();

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<String, Integer> extras = new HashMap<>();
    private final List<Interceptor2> interceptors = new ArrayList<>();
    private Context appContext;

    private FragmentRouter() {
        for (String name : ROUTED_CLASSES) {
            try {
                Class<?> cls = Class.forName(name, false, FragmentRouter.class.getClassLoader());
                Route route = cls.getAnnotation(Route.class);
                if (route != null) {
                    routes.put(route.path(), cls);
                    extras.put(route.path(), route.extras());
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "route class not in this build: " + name);
            }
        }
        interceptors.add(new PermissionInterceptor());
    }

    public static FragmentRouter getInstance() {
        return INSTANCE;
    }

    /** The class that the path opens, or null when no route has that path. */
    public Class<?> findRoute(String path) {
        return routes.get(path);
    }

    /**
     * A postcard for the path. Its group is the path's first segment ("/fragment/web" gives
     * "fragment"); a path not of the form "/group/..." has no group.
     */
    public RoutePostcard build(String path) {
        String group = null;
        if (!TextUtils.isEmpty(path) && path.startsWith("/") && path.indexOf('/', 1) > 1) {
            group = path.substring(1, path.indexOf('/', 1));
        }
        RoutePostcard postcard = new RoutePostcard(path, group);
        Class<?> destination = routes.get(path);
        if (destination != null) {
            postcard.setDestination(destination);
            postcard.setExtra(extras.get(path));
        }
        return postcard;
    }

    /**
     * Opens the postcard's route. A fragment route returns the new fragment; an activity route
     * starts the activity (for a result when requestCode >= 0 and context is an Activity) once
     * every interceptor has let it pass, unless the postcard takes the green channel, and returns
     * null. Without a context the application context of an earlier navigation is used.
     * Callbacks, when given, hear onStart when the path's route is found, onResume when it opens,
     * onStop when an interceptor stops it and onDestroy when the path has no route.
     */
    public Object navigate(Context context, RoutePostcard postcard, int requestCode,
                           LifecycleCallbacks callbacks) {
        Class<?> destination = routes.get(postcard.getPath());
        if (destination == null) {
            Log.w(TAG, "no route for path " + postcard.getPath());
            if (callbacks != null) {
                callbacks.onDestroy(postcard);
            }
            return null;
        }
        if (callbacks != null) {
            callbacks.onStart(postcard);
        }
        if (Fragment.class.isAssignableFrom(destination)) {
            try {
                Fragment fragment = (Fragment) destination.getConstructor().newInstance();
                fragment.setArguments(postcard.getExtras());
                if (callbacks != null) {
                    callbacks.onResume(postcard);
                }
                return fragment;
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot create fragment of " + postcard.getPath(), e);
                return null;
            }
        }
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
            for (Interceptor2 interceptor : interceptors) {
                interceptor.init(appContext);
            }
        }
        final Context current = context != null ? context : appContext;
        if (current == null) {
            Log.w(TAG, "no context to open " + postcard.getPath());
            return null;
        }
        if (postcard.isGreenChannel()) {
            startActivity(current, destination, postcard, requestCode, callbacks);
        } else {
            intercept(0, current, destination, postcard, requestCode, callbacks);
        }
        return null;
    }

    private void intercept(int index, Context context, Class<?> destination, RoutePostcard postcard,
                           int requestCode, LifecycleCallbacks callbacks) {
        if (index == interceptors.size()) {
            startActivity(context, destination, postcard, requestCode, callbacks);
            return;
        }
        interceptors.get(index).process2(postcard, new ObserverCallbacks() {
            @Override
            public void onSubscribe(RoutePostcard card) {
                intercept(index + 1, context, destination, card, requestCode, callbacks);
            }

            @Override
            public void onError(Throwable error) {
                Log.w(TAG, "route " + postcard.getPath() + " stopped", error);
                if (callbacks != null) {
                    callbacks.onStop(postcard);
                }
            }
        });
    }

    private void startActivity(Context context, Class<?> destination, RoutePostcard postcard,
                               int requestCode, LifecycleCallbacks callbacks) {
        Intent intent = new Intent(context, destination);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != -1) {
            intent.setFlags(postcard.getFlags());
        } else if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, postcard.getOptionsBundle());
        } else {
            context.startActivity(intent, postcard.getOptionsBundle());
        }
        if ((postcard.getEnterAnim() != 0 || postcard.getExitAnim() != 0) && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        if (callbacks != null) {
            callbacks.onResume(postcard);
        }
    }
}
