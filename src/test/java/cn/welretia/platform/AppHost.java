package cn.welretia.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.server.SchoolServer;

/**
 * Does the host's part for tests and the start command: starts the replacement server, points
 * the app at it, launches the manifest's launcher activity and then each activity the app starts,
 * the way Android would, while running the main looper.
 */
public final class AppHost {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Activities started for a result, waiting to hand it back to their caller when they finish. */
    private final List<ResultRequest> resultRequests = new ArrayList<>();
    /** The activity the host last brought to the front. */
    private Activity front;
    public final SchoolServer server;

    public AppHost() throws Exception {
        // A device with its storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Its media store: the pictures in its camera folder.
        Robolectric.setupContentProvider(HostGallery.class, MediaStore.AUTHORITY);
        server = SchoolServer.startForApp();
    }

    /** Starts the launcher activity named by the manifest. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        ComponentName launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.getComponentName();
        return start(main.setComponent(launcher));
    }

    /** The user the app keeps after a login; null before. */
    public static RspLogin.UserBean cachedUser() {
        return (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
    }

    /** App start with a saved account: the splash logs in as it and the main screen shows. */
    public MainActivity startLoggedIn(String account, String password) throws Exception {
        DataCache.get("data").put("account", account);
        DataCache.get("data").put("password", password);
        launch();
        return (MainActivity) runUntil(() -> top() instanceof MainActivity && cachedUser() != null
                && account.equals(cachedUser().getUserAccount()), 8000);
    }

    /** The activity's fragment of the type. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity it covers is paused before the new one starts and stopped after it shows.
        ActivityController<? extends Activity> covered = controllerOf(top());
        if (covered != null) covered.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (covered != null) covered.stop();
        controllers.add(controller);
        front = controller.get();
        reportTopTask();
        return controller.get();
    }

    /**
     * Runs the main looper (and its delayed messages) for the given time, starting every activity
     * the app asks for on the way; returns the activity on top.
     */
    public Activity run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followStartedActivities();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public Activity runUntil(BooleanSupplier condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMillis + " ms; top: " + top());
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followStartedActivities();
            Thread.sleep(10);
        }
        return top();
    }

    private void followStartedActivities() throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Activity caller = top();
            boolean forResult = caller != null && takeForResult(caller, next);
            if (next.getComponent() != null) {
                Activity started = start(next);
                if (forResult) {
                    resultRequests.add(new ResultRequest(caller, next, started));
                }
            }
        }
        Activity top = top();
        if (top != null && top != front) {
            // The activity on top finished: the one beneath comes back, getting any result it
            // asked for before it resumes.
            ActivityController<? extends Activity> back = controllerOf(top);
            back.restart().start();
            deliverResults();
            back.resume();
            front = top;
        }
        deliverResults();
        destroyFinished();
        reportTopTask();
    }

    /** Takes each finished activity through pause, stop and destroy, as Android does. */
    private void destroyFinished() {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Tells ActivityManager.getRunningTasks the activity on top, as Android does. */
    private void reportTopTask() {
        Activity top = top();
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            task.baseActivity = controllers.get(0).get().getComponentName();
            tasks.add(task);
        }
        Shadows.shadowOf((ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** Whether the intent was started for a result; the for-result starts are logged in the same order. */
    private static boolean takeForResult(Activity caller, Intent intent) {
        ShadowActivity shadow = Shadows.shadowOf(caller);
        ShadowActivity.IntentForResult pending = shadow.peekNextStartedActivityForResult();
        if (pending != null && pending.intent.filterEquals(intent)) {
            shadow.getNextStartedActivityForResult();
            // Plain starts are logged there too, with no request code.
            return pending.requestCode >= 0;
        }
        return false;
    }

    /** Hands the result of each finished activity started for one back to its caller, as Android does. */
    private void deliverResults() {
        for (ResultRequest r : new ArrayList<>(resultRequests)) {
            if (r.started.isFinishing() || r.started.isDestroyed()) {
                resultRequests.remove(r);
                ShadowActivity shadow = Shadows.shadowOf(r.started);
                Shadows.shadowOf(r.caller).receiveResult(r.intent, shadow.getResultCode(), delivered(shadow.getResultIntent()));
            }
        }
    }

    /** The intent as the receiving side gets it: Android hands over a parcelled copy, not the sender's extras. */
    private static Intent delivered(Intent intent) {
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppHost.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        if (activity == null) return null;
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity && !activity.isFinishing() && !activity.isDestroyed()) return c;
        }
        return null;
    }

    private static final class ResultRequest {
        final Activity caller;
        final Intent intent;
        final Activity started;

        ResultRequest(Activity caller, Intent intent, Activity started) {
            this.caller = caller;
            this.intent = intent;
            this.started = started;
        }
    }

    /** The newest activity that is not finishing. */
    /** Taps the Chat tab's message row showing the text (a message the server wrote, as a push would show it). */
    public void tapChatRow(Activity main, String text) throws Exception {
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        android.support.v7.widget.RecyclerView rows = main.findViewById(R.id.notice_recycler_view);
        runUntil(() -> chatRow(rows, text) != null, 5000);
        chatRow(rows, text).findViewById(R.id.content).performClick();
    }

    private static android.view.View chatRow(android.support.v7.widget.RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) if (shows(rows.getChildAt(i), text)) return rows.getChildAt(i);
        return null;
    }

    /** Whether the view or one under it is a text containing the text. */
    public static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** Ends the app as its process ends: every activity still alive is taken through destroy, newest first. */
    public void shutdown() throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        server.shutdown();
        System.clearProperty(SchoolServer.URL_PROPERTY);
    }
}
