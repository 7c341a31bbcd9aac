package cn.welretia.common.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks the activities that are alive (created, not yet destroyed) and closes them all when the
 * app exits. It is registered as the application's activity lifecycle callback by
 * CoreModuleInitializer; BaseActivity also adds and removes itself.
 */
public final class AppDestroyer implements Application.ActivityLifecycleCallbacks {

    private static final AppDestroyer INSTANCE = new AppDestroyer();

    private final Set<Activity> activities = new LinkedHashSet<>();

    private AppDestroyer() {
    }

    public static AppDestroyer getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The live activities, oldest first. */
    private synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** Finishes every live activity (newest first). */
    private void finishAll() {
        List<Activity> list = getActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Called when the application is torn down: closes all activities. */
    public void destroy(Application application) {
        finishAll();
    }

    /** Leaves the app: closes all activities, so the task ends. */
    public void exitApp(Context context) {
        finishAll();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
