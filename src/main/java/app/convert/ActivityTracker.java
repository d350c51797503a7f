/*
 * Tracks the app's activities through Application lifecycle callbacks that init registers once.
 * Created activities go onto a stack and come off it when destroyed. A count of started activities
 * becomes foreground and background events. Each lifecycle event is also forwarded to
 * registrations whose activity class matches exactly. getInstance returns null until init has run,
 * and getCurrentActivity reads the top of the stack.
 */
package app.convert;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    /**
     * Volatile so that the double-checked locking in init hands a fully built tracker to other
     * threads.
     */
    private volatile static ActivityTracker instance;

    private final List<ForegroundListener> foregroundListeners = new ArrayList<>();

    private final List<Registration> activityListeners = new ArrayList<>();

    /**
     * Number of activities started and not yet stopped. Foreground listeners are called only when
     * it goes from 0 to 1 or from 1 to 0.
     */
    private int startedCount = 0;

    /**
     * Activities in creation order. The last element is the most recently created activity not yet
     * destroyed, which is not necessarily the visible one.
     */
    private final Stack<Activity> activityStack = new Stack();

    private ActivityTracker() {

    }

    private void pushActivity(Activity activity) {
        this.activityStack.add(activity);
    }

    /**
     * Only the first call builds the tracker and registers the callbacks on the given application.
     * Later calls do nothing, even when they pass another application.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                    instance.registerLifecycle(application);
                }
            }
        }
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                pushActivity(activity);
                // Matching uses equals on the runtime class, so a registration for a superclass
                // gets no events for its subclasses. Every callback below matches the same way.
                if (activityListeners.size() > 0)
                    for (Registration registration : activityListeners) {
                        if (activity.getClass().equals(registration.activityClass))
                            registration.listener.onCreated(activity, savedInstanceState);
                    }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // With an empty stack the method returns before the listener loop, so no
                // onDestroyed is dispatched in that case.
                if (activityStack.isEmpty())
                    return;
                if (activityStack.contains(activity))
                    removeActivity(activity);
                if (activityListeners.size() > 0)
                    for (Registration registration : activityListeners) {
                        if (activity.getClass().equals(registration.activityClass))
                            registration.listener.onDestroyed(activity);
                    }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activityListeners.size() > 0)
                    for (Registration registration : activityListeners) {
                        if (activity.getClass().equals(registration.activityClass))
                            registration.listener.onPaused(activity);
                    }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activityListeners.size() > 0)
                    for (Registration registration : activityListeners) {
                        if (activity.getClass().equals(registration.activityClass))
                            registration.listener.onResumed(activity);
                    }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: A starts (count 1, onChange(true)), B starts (2), A stops (1), B stops
                // (0, onChange(false)). Moving from A to B never lets the count reach zero, so
                // that move fires no foreground event.
                startedCount++;
                if (startedCount == 1) {
                    Log.i(TAG, "应用回到前台");
                    if (foregroundListeners.size() > 0)
                        for (ForegroundListener listener : foregroundListeners) {
                            listener.onChange(true);
                        }
                }
                if (activityListeners.size() > 0)
                    for (Registration registration : activityListeners) {
                        if (activity.getClass().equals(registration.activityClass))
                            registration.listener.onStarted(activity);
                    }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    Log.i(TAG, "应用退到后台");
                    if (foregroundListeners.size() > 0)
                        for (ForegroundListener listener : foregroundListeners) {
                            listener.onChange(false);
                        }
                }
                if (activityListeners.size() > 0)
                    for (Registration registration : activityListeners) {
                        if (activity.getClass().equals(registration.activityClass))
                            registration.listener.onStopped(activity);
                    }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });
    }

    private void removeActivity(Activity activity) {
        if (activity != null)
            this.activityStack.remove(activity);
    }

    /**
     * Returns null once no created activity remains on the stack.
     */
    public Activity getCurrentActivity() {
        if (this.activityStack.isEmpty())
            return null;
        return this.activityStack.lastElement();
    }

    public interface ForegroundListener {
        void onChange(boolean foreground);
    }

    /**
     * Pairs an activity class with the listener that receives that exact class's lifecycle events.
     */
    public static class Registration {

        private Class<?> activityClass;

        private ActivityListener listener;

    }

    public interface ActivityListener {

        void onStarted(@NonNull Activity activity);

        void onPaused(@NonNull Activity activity);

        void onDestroyed(@NonNull Activity activity);

        void onStopped(@NonNull Activity activity);

        void onCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

        void onResumed(@NonNull Activity activity);
    }
}
