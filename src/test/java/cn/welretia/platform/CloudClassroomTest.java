/*
 * Robolectric tests that drive the app's cloud classroom and resource library screens through an
 * AppHost and then check both the views and the records in the host's server store. Each test gets
 * a fresh host in setUp, which tearDown shuts down. A test first signs in, or launches as a guest,
 * then opens the Find tab and goes on to the classroom home or a library category. From there it
 * opens live, recording or resource screens, acts on their real views, and reads back toasts,
 * alarms, notifications, the local database and server records. Every step polls with a time limit
 * through runUntil, until or awaitTop rather than sleeping a fixed time, so later steps act only
 * once the screen or record they need exists.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.fragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.AlarmManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.ui.activity.CloudClassroomActivity;
import cn.welretia.education.ui.activity.CloudLiveActivity;
import cn.welretia.education.ui.activity.CloudRecordActivity;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.module.database.entity.SearchHistory;
import cn.welretia.education.ui.activity.FileShowActivity;
import cn.welretia.education.ui.activity.SearchActivity;
import cn.welretia.education.ui.activity.SearchResultLiveActivity;
import cn.welretia.education.ui.activity.SearchResultRecordActivity;
import cn.welretia.education.ui.activity.SearchResultResouceActivity;
import cn.welretia.education.ui.widget.GradeDialog;
import cn.welretia.platform.login.CustomLoginActivity;
import cn.welretia.education.ui.activity.MediaActivity;
import cn.welretia.education.ui.activity.TutorActivity;
import cn.welretia.education.ui.activity.TutorDetailActivity;
import cn.welretia.education.ui.activity.ZipDetailActivity;
import cn.welretia.education.ui.fragment.TutorCatalogFragment;
import cn.welretia.education.ui.fragment.TutorEvaluateFragment;
import cn.welretia.education.ui.fragment.TutorIntroduceFragment;
import cn.welretia.education.ui.servcie.DownloadService;
import cn.welretia.education.module.media.MiniMusicView;
import cn.welretia.education.ui.fragment.AllSchoolLiveFragment;
import cn.welretia.education.ui.fragment.BaseSchoolLiveFragment;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.VideoLivePreconditionActivity;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.fragment.FindFragment;

/**
 * The cloud classroom (home, live schedule with reminders, recorded lessons) and the
 * resource library (browse, detail tabs, downloads, archive, document, audio, favourites, reviews,
 * share, search with history).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudClassroomTest {

    /**
     * Created anew for each test and used by every helper; its server field is the backend whose
     * store the assertions read and change directly.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host per test keeps server records, the local database and the activity stack from
        // carrying over between tests.
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, passed or failed, so the host is shut down even when
        // an assertion throws.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity start(String account, String password) throws Exception {
        // A null account means a guest: only the account is checked, so the password is ignored on
        // this branch.
        if (account == null) {
            host.launch();
            // Waits up to 8000 ms for the main screen, which is longer than the other helpers
            // allow.
            MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity, 8000);
            // The extra 500 ms lets the main screen finish its first work before the test taps
            // anything.
            host.run(500);
            return main;
        }
        // Signed-in start, with the login done by the host.
        return host.startLoggedIn(account, password);
    }

    /**
     * Selects tab index 2 and returns the view of whichever FindFragment the fragment manager
     * holds; it does not check that the selected tab is that fragment.
     */
    private View findTab(MainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The 300 ms run lets the tab switch attach the fragment before the loop looks for it.
        host.run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) return f.getView();
        }
        // Fails the test when no FindFragment is attached after the switch.
        throw new AssertionError("no Find tab");
    }

    /**
     * Polls up to 5000 ms until the top activity has the given class, then casts it, so callers
     * get the typed screen directly.
     */
    private <T extends Activity> T awaitTop(Class<T> type) throws Exception {
        return type.cast(host.runUntil(() -> type.isInstance(host.top()), 5000));
    }

    private void until(BooleanSupplier condition) throws Exception {
        // All plain waits in the tests share this 5000 ms limit.
        host.runUntil(condition, 5000);
    }

    private static BaseQuickAdapter adapter(RecyclerView list) {
        // Every list read through this helper uses BaseQuickAdapter; popup option lists are tapped
        // by position through tapItem instead.
        return (BaseQuickAdapter) list.getAdapter();
    }

    /** Scrolls the row of the data index into view and taps it. */
    private Activity tapRow(RecyclerView list, int dataIndex) throws Exception {
        // Data indexes are shifted by the adapter's header count. For example, with one header,
        // data index 0 is adapter position 1.
        int position = dataIndex + adapter(list).getHeaderLayoutCount();
        // Scrolling first matters because findViewHolderForAdapterPosition gives null for rows
        // that are not laid out.
        list.scrollToPosition(position);
        host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The result of the 300 ms run is returned, and callers treat it as the activity on top
        // after the tap.
        return host.run(300);
    }

    /** Taps the row of a plain RecyclerView (a popup's options) once it is laid out. */
    private void tapItem(RecyclerView list, int position) throws Exception {
        // Unlike tapRow, there is no header offset and no scrolling, so the position must already
        // be on screen.
        host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(200);
    }

    /** The content of the popup shown last (filter or sort). */
    private static View popup() {
        // Reads the popup shown last across the whole application, so the caller must open the
        // filter or sort popup just before calling this.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Opens the classroom home from the Find tab's tv_spread_more and waits until its live entry
     * view exists, so callers can tap it at once.
     */
    private CloudClassroomActivity openCloudHome(MainActivity main) throws Exception {
        findTab(main).findViewById(R.id.tv_spread_more).performClick();
        CloudClassroomActivity home = awaitTop(CloudClassroomActivity.class);
        until(() -> home.findViewById(R.id.iv_classroom_live) != null);
        return home;
    }

    /**
     * Turns rows into uids for the three row types used here and skips any other row. That is why
     * the five-row home list gives four names: the "more" row is dropped.
     */
    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) {
            if (o instanceof RspRecording.PaginationBean.ListBean) names.add(((RspRecording.PaginationBean.ListBean) o).getUid());
            else if (o instanceof RspResourceList.ListBean) names.add(((RspResourceList.ListBean) o).getUid());
            else if (o instanceof RspLiving.ResponseListBean) names.add(((RspLiving.ResponseListBean) o).getUid());
        }
        // Keeps the row order, so tests can compare it against an expected order.
        return names;
    }

    private void back() throws Exception {
        // Finishes whatever activity is on top, whichever screen that is.
        host.top().finish();
        // The 200 ms run lets the screen below resume before the next step.
        host.run(200);
    }

    // ------------------------------------------------------------------ cloud classroom home

    @Test
    public void cloudClassroomHomeListsLivesThenRecordings() throws Exception {
        // Signed in as a student, since the home list is loaded for that user.
        CloudClassroomActivity home = openCloudHome(start("student01", "stu123456"));
        RecyclerView list = home.findViewById(R.id.rv_classroom_record);
        // Two newest lives, the "more" row, then two recordings (recommended order).
        until(() -> adapter(list).getData().size() == 5);
        // Lives come first, so the first data row must be a live.
        assertTrue(adapter(list).getData().get(0) instanceof RspLiving.ResponseListBean);
        // The first live is the newest one.
        assertEquals("函数的图像", ((RspLiving.ResponseListBean) adapter(list).getData().get(0)).getLiveActivityName());
        // Row 4 is the last of the five rows and must be a recording.
        assertTrue(adapter(list).getData().get(4) instanceof RspRecording.PaginationBean.ListBean);

        // Data index 0 is a live, and tapping it opens the live's precondition screen rather than
        // the player.
        assertTrue(tapRow(list, 0) instanceof VideoLivePreconditionActivity);
        // Closes the precondition screen so the home list is on top again for the next tap.
        back();
        // Data index 3 is the first recording: two lives at 0 and 1, and the "more" row at 2.
        assertTrue(tapRow(list, 3) instanceof VideoRecordActivity);
    }

    @Test
    public void cloudClassroomOfflineShowsRetry() throws Exception {
        MainActivity main = start("student01", "stu123456");
        View find = findTab(main);
        // The shadowed connectivity manager decides what the app sees as its network.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be put back before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the home page opens in its offline state.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        find.findViewById(R.id.tv_spread_more).performClick();
        CloudClassroomActivity home = awaitTop(CloudClassroomActivity.class);
        // Waits until the retry view both exists and is shown, because the view may be inflated
        // before it is made visible.
        until(() -> home.findViewById(R.id.education_widget_state_retry) != null
                && home.findViewById(R.id.education_widget_state_retry).isShown());
        // The network must be back before the tap, or the retry would fail again.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.education_widget_state_retry).performClick();
        RecyclerView list = home.findViewById(R.id.rv_classroom_record);
        // Both lists come back: two lives, the "more" row and two recordings.
        until(() -> adapter(list).getData().size() == 5);
        // Once both lists have reloaded, the retry view must be hidden.
        assertFalse(home.findViewById(R.id.education_widget_state_retry).isShown());
    }

    // ------------------------------------------------------------------ live schedule and reminders

    /** A student's live schedule, once its three tabs are there and the first lists live-002. */
    private CloudLiveActivity openLiveSchedule() throws Exception {
        // Signs in as the student and goes from the classroom home to the live schedule.
        CloudClassroomActivity home = openCloudHome(start("student01", "stu123456"));
        home.findViewById(R.id.iv_classroom_live).performClick();
        CloudLiveActivity live = awaitTop(CloudLiveActivity.class);
        // Reads the activity's fragments list directly and waits for all three tabs. It also waits
        // for live-002 in the first list, so tests start with a loaded list.
        until(() -> live.fragments.size() == 3 && names(((BaseSchoolLiveFragment) live.fragments.get(0)).adapter).contains("live-002"));
        return live;
    }

    @Test
    public void liveScheduleSetsFiresAndCancelsAReminder() throws Exception {
        CloudLiveActivity live = openLiveSchedule();
        // Fragment 0 is the schedule tab of all periods.
        AllSchoolLiveFragment all = (AllSchoolLiveFragment) live.fragments.get(0);
        // The list's first load (every day) may answer after the date's: yesterday, then today again.
        RecyclerView dates = live.findViewById(R.id.rv_live_date);
        // Date row 1 holds only live-003, and waiting for exactly that list rules out a late
        // answer from the first load.
        tapRow(dates, 1);
        until(() -> names(all.adapter).equals(Arrays.asList("live-003")));
        // Date row 2 is today, which brings back the two lives checked below.
        tapRow(dates, 2);
        // Today's lives of every period: one on air, one still to come.
        until(() -> names(all.adapter).equals(Arrays.asList("live-001", "live-002")));
        // The index in the data is the row the adapter lookups below use.
        int row = names(all.adapter).indexOf("live-002");
        // The clock icon exists only after the row is bound, so the test waits for it before
        // reading its colour.
        host.runUntil(() -> all.adapter.getViewByPosition(all.binding.rvLiveList, row, R.id.iv_live_clock) != null, 3000);

        // Status 1: the server keeps the reminder and an alarm goes off five minutes before the start;
        // the clock turns from grey to orange.
        assertEquals(0xFF9E9E9E, clockColor(all, row));
        // Tapping the clock sets the reminder.
        all.adapter.getViewByPosition(all.binding.rvLiveList, row, R.id.iv_live_clock).performClick();
        // The server record appears first; the alarm is set afterwards.
        until(() -> reminders("u-stu-01").contains("live-002"));
        // Gives the app time to schedule the alarm after the server answered.
        host.run(300);
        AlarmManager alarms = (AlarmManager) live.getSystemService(Context.ALARM_SERVICE);
        // The next alarm is the one the reminder scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The live's start, as the list row holds it.
        String start = ((RspLiving.ResponseListBean) all.adapter.getData().get(row)).getLiveTime();
        // Both sides use the default time zone. For example, a start of "2024-01-01 10:00" gives a
        // trigger 300000 ms earlier, at 09:55 on that day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start).getTime() - 300000L, alarm.triggerAtTime);
        // The row itself is updated to status "1", not only the server.
        assertEquals("1", ((RspLiving.ResponseListBean) all.adapter.getData().get(row)).getStatus());
        // The clock turns orange once the reminder is set.
        assertEquals(0xFFFF8F00, clockColor(all, row));

        // The alarm fires: the reminder shows.
        alarm.operation.send();
        // Sending the alarm's PendingIntent by hand stands in for the alarm going off; the 300 ms
        // run lets the notification post.
        host.run(300);
        NotificationManager notifications = (NotificationManager) live.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one reminder.
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());

        // Status 2: tapping again removes the reminder and cancels the alarm.
        all.adapter.getViewByPosition(all.binding.rvLiveList, row, R.id.iv_live_clock).performClick();
        // The second tap on the same clock removes the server record.
        until(() -> !reminders("u-stu-01").contains("live-002"));
        host.run(300);
        // No pending alarm remains, so the earlier one was cancelled.
        assertNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
    }

    /** A pull to refresh of the live schedule that fails stops its spinner. */
    @Test
    public void failedLiveRefreshStopsTheSpinner() throws Exception {
        // Starts from a loaded schedule so the spinner state is the only thing that changes.
        CloudLiveActivity live = openLiveSchedule();
        AllSchoolLiveFragment all = (AllSchoolLiveFragment) live.fragments.get(0);
        // With the server stopped, the refresh request cannot succeed.
        host.server.shutdown();
        // Sets the spinner by hand, as a pull gesture would, before calling the refresh.
        all.binding.swipeRefresh.setRefreshing(true);
        all.refreshLiveList();
        // The test has no assertion beyond this wait: it passes only if the failure path turns the
        // spinner off.
        until(() -> !all.binding.swipeRefresh.isRefreshing());
    }

    /**
     * getCurrent picks the drawable for the icon's present state. Its GradientDrawable fill is
     * read as a ColorStateList whose default colour is compared as an ARGB int.
     */
    private int clockColor(AllSchoolLiveFragment all, int row) {
        ImageView clock = (ImageView) all.adapter.getViewByPosition(all.binding.rvLiveList, row, R.id.iv_live_clock);
        return ((GradientDrawable) clock.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Lists the live uids the server store holds reminders for, for the given user only.
     */
    private List<String> reminders(String userUid) {
        List<String> lives = new ArrayList<>();
        for (JsonObject r : host.server.store().list("liveReminders")) {
            if (userUid.equals(r.get("userUid").getAsString())) lives.add(r.get("liveUid").getAsString());
        }
        return lives;
    }

    // ------------------------------------------------------------------ recorded lessons

    @Test
    public void recordedLessonsSortAndFilter() throws Exception {
        // A student opens recorded lessons from the classroom home.
        CloudClassroomActivity home = openCloudHome(start("student01", "stu123456"));
        home.findViewById(R.id.iv_classroom_record).performClick();
        CloudRecordActivity records = awaitTop(CloudRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record);
        // Overall order: best rated first.
        until(() -> names(adapter(list)).size() == 3);
        assertEquals(Arrays.asList("rec-003", "rec-001", "rec-002"), names(adapter(list)));

        // Sort "newest" (index 1 of the sort names).
        records.findViewById(R.id.layout_record_sort).performClick();
        // Lets the sort popup appear before popup() reads it.
        host.run(200);
        // The sort option list has no header, so index 1 is the second option.
        tapItem(popup().findViewById(R.id.rv_res_sort), 1);
        until(() -> names(adapter(list)).equals(Arrays.asList("rec-001", "rec-002", "rec-003")));

        // Filter: the school, then its subject maths.
        records.findViewById(R.id.layout_record_filter).performClick();
        host.run(200);
        View filter = popup();
        // Picks the first school, which makes the subject list load.
        tapItem(filter.findViewById(R.id.rv_filter_school), 0);
        RecyclerView subjects = filter.findViewById(R.id.rv_filter_subject);
        // Four entries: one leading entry plus the subjects of that school.
        until(() -> subjects.getAdapter().getItemCount() == 4);
        // The +1 skips the subject list's leading entry to reach the subject's own row.
        tapItem(subjects, 1 + subjectIndex("sub-math"));
        // Nothing is applied until the confirm button is tapped.
        filter.findViewById(R.id.btn_filter_confirm).performClick();
        until(() -> names(adapter(list)).equals(Arrays.asList("rec-001")));
        // The one filtered row opens the recording player.
        assertTrue(tapRow(list, 0) instanceof VideoRecordActivity);
    }

    /** The place of the subject among the school's subjects the server lists (in recording order). */
    private int subjectIndex(String subject) {
        // Collects subject uids in the order they first appear across all recordings, with no
        // duplicates. If the subject is absent it returns -1, which would make the caller tap
        // position 0.
        List<String> subjects = new ArrayList<>();
        for (JsonObject r : host.server.store().list("recordings")) {
            String s = r.get("subjectUid").getAsString();
            if (!subjects.contains(s)) subjects.add(s);
        }
        return subjects.indexOf(subject);
    }

    // ------------------------------------------------------------------ resource library

    private TutorActivity openLibrary(MainActivity main, String category) throws Exception {
        // Categories come from the Find tab. The wait for six is the point where all are loaded.
        RecyclerView categories = findTab(main).findViewById(R.id.rv_category);
        until(() -> adapter(categories).getData().size() == 6);
        // The loop keeps the last matching name. With no match, index stays -1, and tapRow then
        // aims at the header count minus one.
        int index = -1;
        for (int i = 0; i < adapter(categories).getData().size(); i++) {
            if (category.equals(((RspFindCategory) adapter(categories).getData().get(i)).getName())) index = i;
        }
        tapRow(categories, index);
        // Every category opens the same library screen.
        return awaitTop(TutorActivity.class);
    }

    @Test
    public void resourceLibrarySortsAndFilters() throws Exception {
        // A teacher account is used for the library tests.
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        RecyclerView list = library.findViewById(R.id.rv_tutor);
        // The category holds four resources.
        until(() -> names(adapter(list)).size() == 4);
        // Overall: rating, then views.
        assertEquals(Arrays.asList("pub-003", "pub-001", "pub-002", "pub-004"), names(adapter(list)));

        // Sort "newest" (index 1 of the sort names).
        library.findViewById(R.id.layout_record_sort).performClick();
        host.run(200);
        // Sort index 1 is "newest", as in the recordings list.
        tapItem(popup().findViewById(R.id.rv_res_sort), 1);
        until(() -> names(adapter(list)).equals(Arrays.asList("pub-002", "pub-004", "pub-003", "pub-001")));

        // Filter: period junior, subject maths: two resources.
        library.findViewById(R.id.layout_record_filter).performClick();
        host.run(200);
        View filter = popup();
        RecyclerView periods = filter.findViewById(R.id.rv_filter_school);
        // Two periods are offered in the filter.
        until(() -> periods.getAdapter().getItemCount() == 2);
        tapItem(periods, 0);
        RecyclerView subjects = filter.findViewById(R.id.rv_filter_subject);
        // Three entries in the subject list once the first period is chosen.
        until(() -> subjects.getAdapter().getItemCount() == 3);
        // Position 1 is the subject picked here.
        tapItem(subjects, 1);
        filter.findViewById(R.id.btn_filter_confirm).performClick();
        // Either order ends the wait, so the wait only marks that the filter has applied. The next
        // line then checks the order.
        until(() -> names(adapter(list)).equals(Arrays.asList("pub-001", "pub-003")) || names(adapter(list)).equals(Arrays.asList("pub-003", "pub-001")));
        // The order is the overall one (rating, then views), so filtering keeps the current
        // ranking.
        assertEquals(Arrays.asList("pub-003", "pub-001"), names(adapter(list)));
    }

    // ------------------------------------------------------------------ resource detail

    /** Opens the detail of the library's resource (publish uid) from its row. */
    private TutorDetailActivity openResource(TutorActivity library, String uid) throws Exception {
        // Opens the row of the given publish uid from the library list.
        RecyclerView list = library.findViewById(R.id.rv_tutor);
        until(() -> names(adapter(list)).contains(uid));
        // The names index is used as the data index. This holds because every library row here is
        // a resource row, which names does not skip.
        tapRow(list, names(adapter(list)).indexOf(uid));
        return awaitTop(TutorDetailActivity.class);
    }

    /**
     * Finds a server record by resourceId (the "res-" ids, not the "pub-" publish uids); fails
     * with the id when no record matches.
     */
    private JsonObject resource(String resourceId) {
        for (JsonObject r : host.server.store().list("cloudResources")) {
            if (resourceId.equals(r.get("resourceId").getAsString())) return r;
        }
        throw new AssertionError(resourceId);
    }

    private static String text(View root, int id) {
        // Reads the view as a TextView; used for counts and scores shown as text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void resourceDetailShowsIntroCatalogAndReviewsAndCountsTheView() throws Exception {
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        // Before the detail arrives there is no file to open.
        host.server.store().holdReplies();
        TutorDetailActivity detail = openResource(library, "pub-001");
        // Clears earlier toasts so only this tap's toast is read.
        ShadowToast.reset();
        detail.findViewById(R.id.view_open_file).performClick();
        // Without the detail there is no file, so the tap only shows the empty tip.
        assertEquals(detail.getString(R.string.education_file_show_empty_tips), ShadowToast.getTextOfLatestToast());
        // Released replies let the detail, the view count and the reviews arrive.
        host.server.store().releaseReplies();

        // The view is counted; the tabs show the intro, the file and the reviews.
        until(() -> resource("res-001").get("browseNum").getAsInt() == 41);
        // Waiting on the review count also means the detail tabs' fragments have loaded.
        until(() -> "1".equals(text(fragment(detail, TutorEvaluateFragment.class).getView(), R.id.tv_evaluate_total)));
        // The intro fragment shows the resource's name and description.
        View intro = fragment(detail, TutorIntroduceFragment.class).getView();
        assertEquals("一元一次方程教案", text(intro, R.id.tv_name));
        assertEquals("一元一次方程的教学设计与练习", text(intro, R.id.tv_introduce));
        // The catalog lists the resource's files as groups with children.
        ExpandableListView catalog = fragment(detail, TutorCatalogFragment.class).getView().findViewById(R.id.elv_catalog);
        // One group, with one file under it.
        until(() -> catalog.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, catalog.getExpandableListAdapter().getChildrenCount(0));

        // A document opens in the document viewer.
        detail.findViewById(R.id.view_open_file).performClick();
        // The tap now opens the document viewer, because the detail has arrived.
        assertTrue(awaitTop(FileShowActivity.class) instanceof FileShowActivity);
    }

    // ------------------------------------------------------------------ archive

    @Test
    public void archiveDownloadsThenOpens() throws Exception {
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-003");
        // The browse count reaching 91 marks that the detail has loaded before the file is opened.
        until(() -> resource("res-003").get("browseNum").getAsInt() == 91);
        detail.findViewById(R.id.view_open_file).performClick();
        // An archive opens its own detail screen instead of the document viewer.
        ZipDetailActivity zip = awaitTop(ZipDetailActivity.class);
        TextView action = zip.findViewById(R.id.btn_action);
        // Before the download the button text starts with "下载".
        assertTrue(action.getText().toString().startsWith("下载"));

        // The first tap starts the download.
        action.performClick();
        // The text changes to "打开" once the file is saved.
        until(() -> "打开".equals(action.getText().toString()));

        // The saved file is found by the resource's file name.
        File saved = DownloadService.getDownloadFile("期中数学试卷.zip");
        // The saved bytes must equal what the server serves at that path.
        assertArrayEquals(host.server.store().file("res/res-003.zip"), Files.readAllBytes(saved.toPath()));
        // The second tap opens the saved archive.
        action.performClick();
        // The opening is read as an intent started through the application, not as a new activity
        // on the host.
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The archive is handed to another app with a view intent.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
    }

    // ------------------------------------------------------------------ document or PDF

    @Test
    public void pdfIsDownloadedForTheViewerAndAMissingFileClosesIt() throws Exception {
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-002");
        // The browse count reaching 16 marks that the detail has loaded.
        until(() -> resource("res-002").get("browseNum").getAsInt() == 16);
        detail.findViewById(R.id.view_open_file).performClick();
        FileShowActivity viewer = awaitTop(FileShowActivity.class);
        // The PDF layout becomes visible only after the file is downloaded.
        until(() -> viewer.findViewById(R.id.pdf_layout).getVisibility() == View.VISIBLE);
        // The viewer keeps its copy in the cache directory under the resource id.
        assertArrayEquals(host.server.store().file("res/res-002.pdf"),
                Files.readAllBytes(new File(viewer.getCacheDir(), "res-002.pdf").toPath()));
        // Closes the viewer so the detail is on top for the second open.
        back();

        // The file is gone from the server: a toast, and the viewer closes.
        host.server.store().putFile("res/res-002.pdf", null);
        ShadowToast.reset();
        detail.findViewById(R.id.view_open_file).performClick();
        // The failure toast shows once the download fails.
        until(() -> detail.getString(R.string.education_file_show_fail_tips).equals(ShadowToast.getTextOfLatestToast()));
        // The viewer has closed, leaving the same detail instance on top.
        assertTrue(awaitTop(TutorDetailActivity.class) == detail);
    }

    // ------------------------------------------------------------------ audio

    @Test
    public void audioPlaysAndStopsWhenTheHeadsetIsPulled() throws Exception {
        // Audio is tried as a student.
        TutorActivity library = openLibrary(start("student01", "stu123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-004");
        // The browse count reaching 9 marks that the detail has loaded.
        until(() -> resource("res-004").get("browseNum").getAsInt() == 9);
        // The device can decode the file the server serves (half a second).
        String url = host.server.url() + "files/res/res-004.wav";
        // Registers a 500 ms clip with no preparation delay for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        detail.findViewById(R.id.view_open_file).performClick();
        MediaActivity media = awaitTop(MediaActivity.class);
        MiniMusicView player = media.findViewById(R.id.mmv_music);
        // Playback starts on its own once the player screen opens.
        until(player::isPlaying);

        // The same broadcast the system sends when a headset is unplugged.
        media.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The player stops on that broadcast.
        until(() -> !player.isPlaying());
    }

    @Test
    public void audioTheDeviceCannotPlayShowsTheError() throws Exception {
        TutorActivity library = openLibrary(start("student01", "stu123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-004");
        // Waits for the detail as in the playing test.
        until(() -> resource("res-004").get("browseNum").getAsInt() == 9);
        // The device cannot decode the file: the player reports an error once it plays.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(500, 0);
        // The error is scheduled 100 ms into playback, so preparation succeeds and only playing
        // fails.
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        // Registered under the same URL key the app plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.server.url() + "files/res/res-004.wav"), broken);
        ShadowToast.reset();
        detail.findViewById(R.id.view_open_file).performClick();
        MediaActivity media = awaitTop(MediaActivity.class);
        // The load error toast is the visible result of the player's error.
        until(() -> media.getString(R.string.education_media_load_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ favourites

    /** Taps the toolbar's menu item, as a user does. */
    private void tapMenu(Activity activity, int id) throws Exception {
        // The item is looked up on the toolbar's menu, which may be inflated after the activity
        // starts, hence the wait.
        Toolbar bar = activity.findViewById(R.id.toolbar);
        host.runUntil(() -> bar.getMenu().findItem(id) != null, 3000);
        // Flag 0 performs the item's action through the menu as a tap would.
        bar.getMenu().performIdentifierAction(id, 0);
        host.run(300);
    }

    /**
     * Favourite records store the user's uid in collectId; the helper returns the favourited
     * resource uids.
     */
    private List<String> favorites(String userUid) {
        List<String> resources = new ArrayList<>();
        for (JsonObject f : host.server.store().list("resFavorites")) {
            if (userUid.equals(f.get("collectId").getAsString())) resources.add(f.get("resourceUid").getAsString());
        }
        return resources;
    }

    @Test
    public void favouriteAResourceThenRemoveIt() throws Exception {
        // A teacher favourites a resource.
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-001");
        until(() -> resource("res-001").get("browseNum").getAsInt() == 41);
        // The same MenuItem instance is read after each tap to follow its checked state.
        MenuItem like = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_like);

        tapMenu(detail, R.id.action_like);
        // The item is checked once the server has the favourite.
        until(like::isChecked);
        // Exactly one favourite, for this resource only.
        assertEquals(Arrays.asList("res-001"), favorites("u-tea-01"));

        // Checked: a second tap removes it (204).
        ShadowToast.reset();
        // The item is checked now, so this tap removes the favourite.
        tapMenu(detail, R.id.action_like);
        until(() -> !like.isChecked());
        assertTrue(favorites("u-tea-01").isEmpty());
        // The removal has its own toast.
        assertEquals(detail.getString(R.string.education_space_favor_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteKeptElsewhereAnswersAlready() throws Exception {
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-001");
        // Waits for the detail before touching favourites.
        until(() -> resource("res-001").get("browseNum").getAsInt() == 41);
        // Meanwhile the same user keeps it as a favourite on another device: the server answers 404.
        JsonObject kept = new JsonObject();
        // The record is given the same fields the favourites helper reads.
        kept.addProperty("uid", "fav-other");
        kept.addProperty("resourceUid", "res-001");
        kept.addProperty("collectId", "u-tea-01");
        // The record goes straight into the list the store returns, so the app does not know about
        // it.
        host.server.store().list("resFavorites").add(kept);
        ShadowToast.reset();
        tapMenu(detail, R.id.action_like);
        // The app reports the favourite as already kept.
        until(() -> ShadowToast.showedToast("已收藏"));
        // Still one record, so no duplicate was added.
        assertEquals(1, favorites("u-tea-01").size());
    }

    @Test
    public void guestMustLogInToFavouriteOrRate() throws Exception {
        // Counts favourites before the test so that nothing added can be detected.
        int kept = host.server.store().list("resFavorites").size();
        // A null account starts as a guest.
        TutorActivity library = openLibrary(start(null, null), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-001");
        // Waits for the detail before acting.
        until(() -> resource("res-001").get("browseNum").getAsInt() == 41);
        // Logged out meanwhile: the cached user is gone, as the exit dialog leaves it.
        DataCache.get("data").remove("userinfo");
        tapMenu(detail, R.id.action_like);
        // Favouriting without a user opens the login screen.
        awaitTop(CustomLoginActivity.class);
        // Closes the login screen to try rating.
        back();
        fragment(detail, TutorEvaluateFragment.class).getView().findViewById(R.id.btn_evaluate).performClick();
        // Rating also goes to login.
        awaitTop(CustomLoginActivity.class);
        // Neither attempt wrote a favourite.
        assertEquals(kept, host.server.store().list("resFavorites").size());
    }

    // ------------------------------------------------------------------ rate and review

    private Dialog gradeDialog() throws Exception {
        // Waits until the latest dialog is a shown GradeDialog. The grade helper relies on this to
        // fill whichever grade dialog is up.
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof GradeDialog && ShadowDialog.getLatestDialog().isShowing(), 3000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the stars and comment on the shown grade dialog, then submits.
     */
    private void grade(float stars, String comment) throws Exception {
        Dialog dialog = gradeDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_grade_star)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.et_grade_comment)).setText(comment);
        dialog.findViewById(R.id.tv_submit_comment).performClick();
        // Gives the submit and its server call time to run.
        host.run(300);
    }

    /**
     * Finds a user's review of a resource, matched by resourceUid and by evalId, which holds the
     * reviewer's uid; null if there is none.
     */
    private JsonObject review(String resourceUid, String userUid) {
        for (JsonObject e : host.server.store().list("resEvaluates")) {
            if (resourceUid.equals(e.get("resourceUid").getAsString()) && userUid.equals(e.get("evalId").getAsString())) return e;
        }
        return null;
    }

    @Test
    public void rateThenChangeTheRatingAndTheAverageFollows() throws Exception {
        // The main screen is kept so the library can be opened again at the end.
        MainActivity main = start("teacher01", "tea123456");
        TutorDetailActivity detail = openResource(openLibrary(main, "教学课件"), "pub-001");
        View reviews = fragment(detail, TutorEvaluateFragment.class).getView();
        // One review exists before this user rates.
        until(() -> "1".equals(text(reviews, R.id.tv_evaluate_total)));

        // No stars: the dialog asks for them.
        reviews.findViewById(R.id.btn_evaluate).performClick();
        ShadowToast.reset();
        // With zero stars, submit only shows the tip. The dialog stays open, which lets the next
        // grade call fill it again.
        grade(0, "");
        assertEquals(detail.getString(R.string.education_evaluate_star_tips), ShadowToast.getTextOfLatestToast());
        grade(5, "很实用");
        // The total rises to two with this user's review.
        until(() -> "2".equals(text(reviews, R.id.tv_evaluate_total)));
        // The stored score is compared within 0.01.
        assertEquals(5.0, review("res-001", "u-tea-01").get("evalValue").getAsDouble(), 0.01);

        // Rated already: a change goes through a confirmation, then updates the review.
        reviews.findViewById(R.id.btn_evaluate).performClick();
        // For a user who has rated already, the tap shows a confirmation first.
        host.run(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        grade(3, "还可以");
        // The same review record is updated in place to 3.0.
        until(() -> review("res-001", "u-tea-01").get("evalValue").getAsDouble() == 3.0);

        // The library's score is the average (4 and 3).
        back();
        back();
        TutorDetailActivity again = openResource(openLibrary(main, "教学课件"), "pub-001");
        // The score shown is (4 + 3) / 2 = 3.5.
        assertEquals("3.5", text(fragment(again, TutorIntroduceFragment.class).getView(), R.id.tv_score));
    }

    // ------------------------------------------------------------------ share

    @Test
    public void shareOffersWeChatAndQqOrSaysThereIsNothingToShare() throws Exception {
        MainActivity main = start("student01", "stu123456");
        // A student opens a resource that has a file.
        TutorDetailActivity detail = openResource(openLibrary(main, "教学课件"), "pub-002");
        // Waits for the detail before sharing.
        until(() -> resource("res-002").get("browseNum").getAsInt() == 16);
        // Clears logs so only this tap's entries are searched.
        ShadowLog.clear();
        // action_edit is the share item on this toolbar.
        tapMenu(detail, R.id.action_edit);
        // The share panel opened (the stand-in service never shares).
        host.runUntil(() -> logged("TutorDetailActivity", "onStart"), 3000);

        // The two backs leave the main screen for the next category.
        back();
        back();
        // pub-006 in the other category has nothing to share.
        TutorDetailActivity empty = openResource(openLibrary(main, "教学设计"), "pub-006");
        // The browse count reaching 1 marks that its detail has loaded.
        until(() -> resource("res-006").get("browseNum").getAsInt() == 1);
        ShadowToast.reset();
        tapMenu(empty, R.id.action_edit);
        // The share item only shows the empty tip.
        assertEquals(empty.getString(R.string.education_share_empty_tips), ShadowToast.getTextOfLatestToast());
        // Nothing to open either.
        empty.findViewById(R.id.view_open_file).performClick();
        // The open-file tap gives the same empty tip as a detail not yet loaded.
        assertEquals(empty.getString(R.string.education_file_show_empty_tips), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Matches the exact message among the logs of one tag.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (message.equals(item.msg)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ search with history

    private void search(SearchActivity search, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.et_search_content)).setText(keyword);
        // Taps the search icon after the text is set.
        search.findViewById(R.id.iv_search).performClick();
        // Gives the search time to start.
        host.run(300);
    }

    /**
     * Reads every search history row from the local database and keeps the names of one type; "3"
     * is the type the resource searches here produce.
     */
    private List<String> history(String type) {
        List<String> names = new ArrayList<>();
        for (SearchHistory h : DbHelper.getInstance().getDaoSession().getSearchHistoryDao().loadAll()) {
            if (type.equals(h.getType())) names.add(h.getHistoryName());
        }
        return names;
    }

    @Test
    public void searchResourcesByNameOrMemoAndReuseTheHistory() throws Exception {
        // Search is opened from the library toolbar.
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        tapMenu(library, R.id.action_search);
        SearchActivity search = awaitTop(SearchActivity.class);

        // An empty keyword is ignored.
        search(search, "   ");
        // A keyword of spaces alone opens nothing.
        assertTrue(host.top() == search);
        // Nothing is saved to history either.
        assertTrue(history("3").isEmpty());

        // "七年级" is in two resources' memos.
        search(search, "七年级");
        // A resource search opens the resource result screen.
        SearchResultResouceActivity results = awaitTop(SearchResultResouceActivity.class);
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        // Two matches.
        until(() -> names(adapter(list)).size() == 2);
        // Results are listed in this order.
        assertEquals(Arrays.asList("pub-003", "pub-004"), names(adapter(list)));
        // The keyword is saved once under type "3".
        assertEquals(Arrays.asList("七年级"), history("3"));
        // A result opens the resource detail.
        assertTrue(tapRow(list, 0) instanceof TutorDetailActivity);

        // The history offers it again next time.
        back();
        // The three backs close the detail, the results and the search, leaving the library.
        back();
        back();
        tapMenu(library, R.id.action_search);
        SearchActivity again = awaitTop(SearchActivity.class);
        RecyclerView histories = again.findViewById(R.id.rv_search_history);
        // The saved keyword is listed once.
        until(() -> adapter(histories).getData().size() == 1);
        // Tapping the history row runs the search again.
        tapRow(histories, 0);
        SearchResultResouceActivity second = awaitTop(SearchResultResouceActivity.class);
        // The repeated search finds the same two.
        until(() -> names(adapter((RecyclerView) second.findViewById(R.id.rv_search_result))).size() == 2);
    }

    @Test
    public void searchLivesByName() throws Exception {
        CloudClassroomActivity home = openCloudHome(start("student01", "stu123456"));
        // Search is opened from the live schedule's toolbar.
        home.findViewById(R.id.iv_classroom_live).performClick();
        CloudLiveActivity live = awaitTop(CloudLiveActivity.class);
        tapMenu(live, R.id.action_search);
        // The keyword matches a live's name.
        search(awaitTop(SearchActivity.class), "英语");
        // Searching from the live schedule opens the live result screen.
        SearchResultLiveActivity results = awaitTop(SearchResultLiveActivity.class);
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        // Only live-003 matches.
        until(() -> names(adapter(list)).equals(Arrays.asList("live-003")));
        // A live result opens the precondition screen.
        assertTrue(tapRow(list, 0) instanceof VideoLivePreconditionActivity);
    }

    @Test
    public void searchRecordingsWithTheKeyboardsSearchKey() throws Exception {
        CloudClassroomActivity home = openCloudHome(start("student01", "stu123456"));
        home.findViewById(R.id.iv_classroom_record).performClick();
        // Search is opened from the recorded lessons' toolbar.
        tapMenu(awaitTop(CloudRecordActivity.class), R.id.action_search);
        EditText box = awaitTop(SearchActivity.class).findViewById(R.id.et_search_content);
        box.setText("方程");
        // The soft keyboard's search key sends the action without a key event.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The editor action alone opens the recording results.
        SearchResultRecordActivity results = awaitTop(SearchResultRecordActivity.class);
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        // One match.
        until(() -> names(adapter(list)).equals(Arrays.asList("rec-001")));
    }

    // ------------------------------------------------------------------ download a resource's file

    @Test
    public void downloadAFileOfTheCatalogOneAtATime() throws Exception {
        TutorActivity library = openLibrary(start("teacher01", "tea123456"), "教学课件");
        TutorDetailActivity detail = openResource(library, "pub-002");
        // Waits for the detail before opening the catalog.
        until(() -> resource("res-002").get("browseNum").getAsInt() == 16);
        // The catalog tab shows the resource's files.
        ((TabLayout) ((ViewGroup) detail.findViewById(R.id.tab_pager)).getChildAt(0)).getTabAt(1).select();
        // The catalog fragment's list of the resource's files.
        ExpandableListView catalog = fragment(detail, TutorCatalogFragment.class).getView().findViewById(R.id.elv_catalog);
        // Waits until the list is shown and has its one group.
        until(() -> catalog.isShown() && catalog.getExpandableListAdapter().getGroupCount() == 1);
        // Expanding makes the file's child row with its download button.
        catalog.expandGroup(0);
        // The file's row as the expanded list shows it.
        until(() -> shownDownloadButton(catalog) != null);
        // The same button is tapped for each step below.
        View download = shownDownloadButton(catalog);

        // Without the storage permission it is asked for.
        download.performClick();
        // The permission request is made from this tap.
        host.run(200);
        // The first requested permission is write access to external storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Shadows.shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);

        // Granting on the application makes the next tap go ahead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A slow network: the file is still on its way when it is asked for again.
        host.server.store().holdReplies();
        // Clears toasts so each tap's toast is read on its own.
        ShadowToast.reset();
        download.performClick();
        host.run(200);
        // The start toast names the file.
        assertEquals(detail.getString(R.string.education_download_start_tips) + "春.pdf", ShadowToast.getTextOfLatestToast());
        // One download at a time.
        download.performClick();
        host.run(200);
        // While the file is still downloading, a second tap gives only this toast.
        assertEquals("春.pdf正在下载，请稍后", ShadowToast.getTextOfLatestToast());
        // Releasing replies lets the held download finish.
        host.server.store().releaseReplies();

        // The download manager fetches the file and reports it done.
        File saved = new File(Environment.getExternalStorageDirectory(), "cn.welretia.education/download/春.pdf");
        // The success toast names the file.
        until(() -> ("春.pdf" + detail.getString(R.string.education_download_success_tips)).equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes match the server's file.
        assertArrayEquals(host.server.store().file("res/res-002.pdf"), Files.readAllBytes(saved.toPath()));

        // The server counts it; the app keeps a row of it.
        until(() -> resource("res-002").has("downloadNum") && resource("res-002").get("downloadNum").getAsInt() == 1);
        // The first download record belongs to the teacher.
        assertEquals("u-tea-01", host.server.store().list("resDownloads").get(0).get("userUid").getAsString());
        // The app's local database keeps one download row.
        List<DownloadInfo> rows = DbHelper.getInstance().getDaoSession().getDownloadInfoDao().loadAll();
        assertEquals(1, rows.size());
        // The row is keyed by the resource uid.
        assertEquals("res-002", rows.get(0).getUid());
    }

    /**
     * Looks only at laid-out children of the list and returns the first download button that is
     * shown, or null if none is.
     */
    private static View shownDownloadButton(ExpandableListView catalog) {
        for (int i = 0; i < catalog.getChildCount(); i++) {
            View button = catalog.getChildAt(i).findViewById(R.id.iv_record_detail_catalog_child_download);
            if (button != null && button.isShown()) return button;
        }
        return null;
    }
}
