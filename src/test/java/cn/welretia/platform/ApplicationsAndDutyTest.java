/*
 * End-to-end Robolectric tests of the application, booking and duty screens, each run against the
 * replacement server that a fresh AppHost starts in setUp and stops in tearDown. A test logs in
 * through AppHost.startLoggedIn, which saves the account so the splash logs in, then reaches a
 * screen through the Home menu and drives it with taps, typed text and picker changes. After each
 * step it runs the main looper through host.run or host.runUntil, so started activities are
 * followed and results are handed back. It then checks toasts, the texts shown and the JSON
 * records in the server's store. Some tests first change the store or call the server as another
 * user, to set up what the app should find.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.welretia.education.module.network.entity.response.ChildMenu;
import cn.welretia.education.ui.activity.AuditDetailActivity;
import cn.welretia.education.ui.activity.AuditRecordActivity;
import cn.welretia.education.ui.activity.ChooseAuditorActivity;
import cn.welretia.education.ui.activity.ChoiceClassroomActivity;
import cn.welretia.education.ui.activity.ClassroomApplyActivity;
import cn.welretia.education.ui.activity.ClassroomApplyRecordActivity;
import cn.welretia.education.ui.activity.ClassroomCalendarActivity;
import cn.welretia.education.ui.activity.ClassroomDetailActivity;
import cn.welretia.education.ui.activity.DutyActivity;
import cn.welretia.education.ui.activity.DutyCalendarActivity;
import cn.welretia.education.ui.activity.DutyRecordActivity;
import cn.welretia.education.ui.activity.LocationActivity;
import cn.welretia.education.ui.fragment.ClassroomDetailFragment;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.ui.activity.DailyApplyActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.OverTimeApplicationActivity;
import cn.welretia.education.ui.activity.OverTimeRecordActivity;

/**
 * Apply for leave / overtime / going out and choose auditors, see my applications,
 * audit them, see an application's audit trail; book a classroom and see or cancel bookings; see
 * duties, the duty calendar and a duty record, and start or end a shift with no location fix.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsAndDutyTest {

    /**
     * Recreated before every test, so activities, the saved login and the server's store never
     * carry over from one test to the next.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The constructor mounts external storage, registers HostGallery as the media store and
        // starts the server, all before any activity launches.
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys every activity still alive, newest first, stops the server and clears its URL
        // property, so the next test's host starts from nothing.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the Home menu entry with the title and returns the screen it opens. */
    private <T extends Activity> T openHomeMenu(MainActivity main, int titleRes, Class<T> screen) throws Exception {
        // Menu rows are created only on layout, so the entry is found in the adapter's data rather
        // than among the child views.
        RecyclerView menu = main.findViewById(R.id.child_menu_list);
        List<?> items = ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            // Matches on the localized title; there is no break, so if two entries share a title
            // the last one wins.
            if (main.getString(titleRes).equals(((ChildMenu) items.get(i)).getTitle())) position = i;
        }
        assertTrue("menu " + main.getString(titleRes), position >= 0);
        // Scrolling and then running the looper for 100 ms lets the RecyclerView bind the row.
        // Without that, findViewHolderForLayoutPosition can return null for an entry below the
        // fold.
        menu.scrollToPosition(position);
        host.run(100);
        menu.findViewHolderForLayoutPosition(position).itemView.performClick();
        // The cast cannot fail: runUntil returns only once host.top() is an instance of the
        // screen, and throws an AssertionError after 5 s otherwise.
        return screen.cast(host.runUntil(() -> screen.isInstance(host.top()), 5000));
    }

    /** Taps the row at the adapter position (headers included) of the list. */
    private void clickRow(RecyclerView list, int position) throws Exception {
        // Same scroll-then-run order as openHomeMenu. Positions count the adapter's header, so in
        // lists with a header the first record is position 1.
        list.scrollToPosition(position);
        host.run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the looper after the tap so any activity the click starts is picked up by the host
        // before the caller checks host.top().
        host.run(100);
    }

    /** Number of records shown by the list with the adapter (its data, not header or empty views). */
    private static int rows(RecyclerView list) {
        // Reads the adapter's data list, so a list showing only its empty view counts 0 and a
        // header never counts.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        host.run(100);
    }

    private void expectToast(String toast) throws Exception {
        // Waits for the newest toast, not for any toast. Callers reset ShadowToast first so that
        // an identical toast from an earlier step can't satisfy the wait.
        host.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Opens the time picker of the row, turns the hour wheel to the hour and confirms. */
    private void pickTime(Activity apply, int rowId, int hour) throws Exception {
        // The click opens the picker as a PopupWindow, so it is read back as the application's
        // latest popup, not from the activity's views.
        click(apply, rowId);
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        NumberPicker hours = content.findViewById(R.id.np_hour);
        int old = hours.getValue();
        // NumberPicker.setValue does not notify the OnValueChangeListener. The test calls the
        // registered listener itself with the old and new hour, so the screen records the change
        // just as a scroll would.
        hours.setValue(hour);
        Shadows.shadowOf(hours).getOnValueChangeListener().onValueChange(hours, old, hour);
        // Only the hour is changed; the minute wheels keep whatever values the picker opened with.
        content.findViewById(R.id.tv_confirm).performClick();
        host.run(100);
    }

    private JsonObject apply(String uid) {
        // Holds the store's monitor while iterating its list, so any code that locks the same
        // store can't change the list mid-loop. Returns null when no application has that uid.
        synchronized (host.server.store()) {
            for (JsonObject a : host.server.store().list("dailyApplies")) {
                if (uid.equals(a.get("uid").getAsString())) return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ apply and see my applications

    @Test
    public void teacherAppliesForOvertimeWithAnAuditor() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        OverTimeRecordActivity record = openHomeMenu(main, R.string.education_home_menu_overtime, OverTimeRecordActivity.class);
        RecyclerView waiting = record.findViewById(R.id.rv_segment);
        // The teacher's seeded data already has one waiting application, so after a successful
        // submit the list must grow to two.
        host.runUntil(() -> rows(waiting) == 1, 5000);

        click(record, R.id.action_add_dynamic);
        DailyApplyActivity apply = (DailyApplyActivity) host.runUntil(() -> host.top() instanceof DailyApplyActivity, 3000);
        View submit = apply.findViewById(R.id.tv_application_submit);
        // Submit starts unclickable and, as the next steps show, stays so until the reason, both
        // times and an auditor are all set.
        assertFalse(submit.isClickable());
        ((EditText) apply.findViewById(R.id.et_application_reason)).setText("期末阅卷");
        pickTime(apply, R.id.rl_application_start_time, 8);
        pickTime(apply, R.id.rl_application_end_time, 18);
        // Reason and times are set but there is still no auditor, so submit is still refused.
        assertFalse(submit.isClickable());

        RecyclerView auditors = apply.findViewById(R.id.rv_add_auditor);
        // Before any auditor is picked, the row at position 0 is the one that opens the auditor
        // chooser.
        clickRow(auditors, 0);
        ChooseAuditorActivity choose = (ChooseAuditorActivity) host.runUntil(() -> host.top() instanceof ChooseAuditorActivity, 5000);
        RecyclerView tree = choose.findViewById(R.id.rv_auditor);
        clickRow(tree, 1);  // header, then the folder of school leaders
        clickRow(tree, 1);  // its one user
        // The chooser finishes with its result. AppHost hands that result back to the form, and
        // the form's auditor data then holds two rows.
        host.runUntil(() -> host.top() == apply && rows(auditors) == 2, 3000);
        assertTrue(submit.isClickable());

        ShadowToast.reset();
        submit.performClick();
        expectToast(apply.getString(R.string.education_text_apply_success));
        // The form closes after success and the record screen, resumed, reloads its waiting list
        // from the server.
        host.runUntil(() -> host.top() == record && rows(waiting) == 2, 5000);

        List<JsonObject> applies = host.server.store().list("dailyApplies");
        // The newest record in dailyApplies is the one just filed. The category code and the first
        // auditor uid are checked against the server's stored JSON, not against the screen.
        JsonObject filed = applies.get(applies.size() - 1);
        assertEquals("05", filed.get("categoryCode").getAsString());
        assertEquals("期末阅卷", filed.get("applyReason").getAsString());
        assertEquals("u-adm-01", filed.getAsJsonArray("itemauditDTOList").get(0).getAsJsonObject().get("auditUid").getAsString());
    }
    /** The list of the segment fragment with the tag ("wait" / "already") of the screen. */
    private static RecyclerView segment(Activity screen, String tag) {
        // The segment fragments are looked up by tag on every call, because the fragment behind a
        // tag and its view may not exist until its segment has been shown. A missing one makes
        // this throw.
        return ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(tag).getView().findViewById(R.id.rv_segment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ audit, and the result reaches the applicant

    @Test
    public void auditorRejectsAndApplicantSeesTheAuditTrail() throws Exception {
        MainActivity main = host.startLoggedIn("schooladmin01", "adm123456");
        AuditRecordActivity audits = openHomeMenu(main, R.string.education_home_menu_overtime_review, AuditRecordActivity.class);
        RecyclerView waiting = segment(audits, "wait");
        host.runUntil(() -> rows(waiting) == 1, 5000);
        // Position 1, not 0, because the waiting list has a header above its first record.
        clickRow(waiting, 1);
        // Waits for the reason text, not only the activity type, because the review screen fills
        // its fields after its request returns.
        OverTimeApplicationActivity review = (OverTimeApplicationActivity) host.runUntil(() -> host.top() instanceof OverTimeApplicationActivity
                && "周末辅导竞赛".equals(text(host.top(), R.id.tv_overtime_application_reason)), 5000);

        ShadowToast.reset();
        click(review, R.id.btn_overtime_reject);
        // The empty-reason check runs inside the click itself, so its toast is asserted at once
        // without running the looper.
        assertEquals(review.getString(R.string.education_scrD_audit_reject_reason_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.et_overtime_audit_reason)).setText("竞赛已取消");
        host.run(1000);  // taps closer together count as one double tap
        click(review, R.id.btn_overtime_reject);
        expectToast(review.getString(R.string.education_scrD_audit_success));
        host.runUntil(() -> host.top() == audits && rows(waiting) == 0, 5000);
        // The rejection is read from the server's copy of da-002, where status 2 is the value the
        // reject stores.
        assertEquals(2, apply("da-002").get("auditStatus").getAsInt());

        click(audits, R.id.tv_segment_right);
        // segment() sits inside the lambda so the "already" fragment, created when its tab is
        // first shown, is looked up again on each poll.
        host.runUntil(() -> rows(segment(audits, "already")) == 1, 5000);

        // The applicant finds it among the audited ones, rejected, with the auditor's reason.
        main = host.startLoggedIn("teacher01", "tea123456");
        OverTimeRecordActivity mine = openHomeMenu(main, R.string.education_home_menu_overtime, OverTimeRecordActivity.class);
        host.runUntil(() -> rows(segment(mine, "wait")) == 0, 5000);
        click(mine, R.id.tv_segment_right);
        RecyclerView audited = segment(mine, "already");
        host.runUntil(() -> rows(audited) == 1, 5000);
        clickRow(audited, 1);
        // The detail screen loads asynchronously; the rejected badge turning visible marks that
        // the application's data has arrived.
        AuditDetailActivity detail = (AuditDetailActivity) host.runUntil(() -> host.top() instanceof AuditDetailActivity
                && host.top().findViewById(R.id.status_rejected).getVisibility() == View.VISIBLE, 5000);
        RecyclerView trail = detail.findViewById(R.id.recycler_view);
        // Only one audit was made, so the trail must hold exactly one row, whose reason and name
        // are checked next.
        host.runUntil(() -> trail.getChildCount() == 1, 3000);
        assertEquals("竞赛已取消", ((TextView) trail.getChildAt(0).findViewById(R.id.tv_audit_reason)).getText().toString());
        assertEquals("赵强", ((TextView) trail.getChildAt(0).findViewById(R.id.tv_audit_name)).getText().toString());
    }

    // ------------------------------------------------------------------ rules of applying and auditing

    @Test
    public void applicationFormRefusesBadTimesAndAuditors() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        OverTimeRecordActivity record = openHomeMenu(main, R.string.education_home_menu_go_out, OverTimeRecordActivity.class);
        click(record, R.id.action_add_dynamic);
        DailyApplyActivity apply = (DailyApplyActivity) host.runUntil(() -> host.top() instanceof DailyApplyActivity, 3000);

        // The end must come after the start.
        pickTime(apply, R.id.rl_application_start_time, 18);
        ShadowToast.reset();
        pickTime(apply, R.id.rl_application_end_time, 8);
        assertEquals(apply.getString(R.string.education_text_end_time_too_small), ShadowToast.getTextOfLatestToast());
        // A refused end time is not kept: the end field stays empty.
        assertEquals("", text(apply, R.id.tv_application_end_time));

        // Not oneself, and nobody twice.
        RecyclerView auditors = apply.findViewById(R.id.rv_add_auditor);
        // One expected toast per pick. null is the second pick, an accepted auditor, since the
        // latest toast text is null after a reset with no toast shown.
        String[] expected = {apply.getString(R.string.education_text_auditor_not_oneself), null,
                apply.getString(R.string.education_text_auditor_not_repetition)};
        // Pairs of tree positions, folder then user, one pair per pick. Pick 0 opens folder 3,
        // user 1 (the applicant). Picks 1 and 2 both open folder 2, user 1, which gives the
        // second, duplicate pick.
        int[] folderAndUser = {3, 1, 2, 1, 2, 1};  // teachers: 张伟 (me); head teachers: 陈静, twice
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            // The last row is the one that opens the chooser, so the loop taps whatever the list's
            // current size puts last.
            clickRow(auditors, rows(auditors) - 1);
            RecyclerView tree = ((ChooseAuditorActivity) host.runUntil(() -> host.top() instanceof ChooseAuditorActivity, 5000))
                    .findViewById(R.id.rv_auditor);
            clickRow(tree, folderAndUser[2 * i]);
            clickRow(tree, folderAndUser[2 * i + 1]);
            host.runUntil(() -> host.top() == apply, 3000);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
        // Only the second pick was accepted, so the list holds that auditor plus its chooser row.
        assertEquals(2, rows(auditors));
    }

    @Test
    public void studentLeaveGoesToTheHeadTeacherPreloaded() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        OverTimeRecordActivity record = openHomeMenu(main, R.string.education_home_menu_leave, OverTimeRecordActivity.class);
        click(record, R.id.action_add_dynamic);
        DailyApplyActivity apply = (DailyApplyActivity) host.runUntil(() -> host.top() instanceof DailyApplyActivity, 3000);
        RecyclerView auditors = apply.findViewById(R.id.rv_add_auditor);
        // A student's form arrives with the head teacher already set as its one auditor, read as
        // the uid of the adapter's first RspAuditor.
        host.runUntil(() -> rows(auditors) == 1 && "u-head-01".equals(((cn.welretia.education.module.network.entity.response.RspAuditor)
                ((BaseQuickAdapter<?, ?>) auditors.getAdapter()).getData().get(0)).getUid()), 5000);
        click(apply, R.id.rl_application_type);
        Activity types = host.runUntil(() -> host.top() instanceof cn.welretia.education.ui.activity.ChooseTestInformationActivity, 3000);
        android.view.ViewGroup group = types.findViewById(R.id.test_information_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            // The type chooser builds a TextView per type inside the group; the matching text is
            // tapped rather than a fixed position.
            if (group.getChildAt(i) instanceof TextView && "病假".equals(((TextView) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
            }
        }
        host.runUntil(() -> host.top() == apply && "病假".equals(text(apply, R.id.tv_application_type)), 3000);
        ((EditText) apply.findViewById(R.id.et_application_reason)).setText("看牙医");
        pickTime(apply, R.id.rl_application_start_time, 9);
        pickTime(apply, R.id.rl_application_end_time, 11);
        View submit = apply.findViewById(R.id.tv_application_submit);
        assertTrue(submit.isClickable());
        ShadowToast.reset();
        submit.performClick();
        expectToast(apply.getString(R.string.education_text_apply_success));

        List<JsonObject> applies = host.server.store().list("dailyApplies");
        JsonObject filed = applies.get(applies.size() - 1);
        assertEquals("u-stu-01", filed.get("userUid").getAsString());
        // Besides the codes, the filed record keeps the student's uid and daily type 3 from the
        // leave entry.
        assertEquals(3, filed.get("dailyType").getAsInt());
        assertEquals("01", filed.get("categoryCode").getAsString());
        assertEquals("u-head-01", filed.getAsJsonArray("itemauditDTOList").get(0).getAsJsonObject().get("auditUid").getAsString());
    }

    @Test
    public void detailOfAVanishedApplicationToastsAndCloses() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        OverTimeRecordActivity record = openHomeMenu(main, R.string.education_home_menu_go_out, OverTimeRecordActivity.class);
        click(record, R.id.tv_segment_right);
        RecyclerView audited = segment(record, "already");
        host.runUntil(() -> rows(audited) == 1, 5000);
        // Removing da-003 from the store after the list has loaded makes the detail request for it
        // fail on the server side.
        host.server.store().list("dailyApplies").remove(apply("da-003"));
        ShadowToast.reset();
        clickRow(audited, 1);
        expectToast(record.getString(R.string.education_request_fail));
        // The detail screen closes after its failure toast, leaving the record screen on top
        // again.
        host.runUntil(() -> host.top() == record, 3000);
    }
    // ------------------------------------------------------------------ book a classroom, see and cancel bookings

    @Test
    public void teacherBooksAClassroomLesson() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        ChoiceClassroomActivity choice = openHomeMenu(main, R.string.education_home_menu_order, ChoiceClassroomActivity.class);
        RecyclerView rooms = choice.findViewById(R.id.rv_classroom);
        host.runUntil(() -> rows(rooms) == 2, 5000);
        // The room list has no header, so position 0 is the first room.
        clickRow(rooms, 0);
        ClassroomDetailActivity detail = (ClassroomDetailActivity) host.runUntil(() -> host.top() instanceof ClassroomDetailActivity, 3000);
        assertEquals("101多媒体教室", text(detail, R.id.tv_classroom_name));
        ShadowToast.reset();
        click(detail, R.id.btn_apply);
        // Applying with no lesson picked is refused at once by a toast, without leaving the detail
        // screen.
        assertEquals(detail.getString(R.string.education_no_choice_classroom_time), ShadowToast.getTextOfLatestToast());

        // This week's grid: pick the first lesson of its Sunday (never past).
        host.runUntil(() -> weekGrid(detail) != null && rows(weekGrid(detail)) == 4, 5000);
        RecyclerView week = weekGrid(detail);
        ((android.view.ViewGroup) week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item)).getChildAt(7).performClick();
        click(detail, R.id.btn_apply);
        ClassroomApplyActivity apply = (ClassroomApplyActivity) host.runUntil(() -> host.top() instanceof ClassroomApplyActivity, 3000);
        View submit = apply.findViewById(R.id.btn_submit);
        // Submit is disabled until the purpose has text; typing it enables the button
        // synchronously.
        assertFalse(submit.isEnabled());
        ((EditText) apply.findViewById(R.id.et_purpose)).setText("数学公开课");
        assertTrue(submit.isEnabled());
        ShadowToast.reset();
        submit.performClick();
        expectToast(apply.getString(R.string.education_text_apply_success));
        // The grid reloads: the lesson is now booked and waiting.
        host.runUntil(() -> host.top() == detail && "1".equals(cellStatus(weekGrid(detail), 0, 7)), 5000);

        List<JsonObject> bookings = host.server.store().list("classroomApplies");
        JsonObject booking = bookings.get(bookings.size() - 1);
        assertEquals("u-tea-01", booking.get("userUid").getAsString());
        assertEquals("数学公开课", booking.get("usePurpose").getAsString());
        JsonObject lesson = booking.getAsJsonArray("lessons").get(0).getAsJsonObject();
        assertEquals("les-1", lesson.get("lessonUid").getAsString());
        // LocalDate.with(SUNDAY) stays in today's Monday-based week, so a Wednesday gives the
        // Sunday four days later and a Sunday gives itself. This matches the cell tapped in this
        // week's grid.
        assertEquals(java.time.LocalDate.now().with(java.time.DayOfWeek.SUNDAY).toString(), lesson.get("date").getAsString());
    }

    /** The lesson grid of the week on show in the classroom detail, once loaded. */
    private static RecyclerView weekGrid(ClassroomDetailActivity detail) {
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // The detail hosts several week fragments. Only one with a view and a true
            // user-visible hint is taken, so a created but off-screen week is skipped.
            if (f instanceof ClassroomDetailFragment && f.getView() != null && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // null means no visible week has a view yet; callers poll until it is non-null.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String cellStatus(RecyclerView grid, int row, int column) {
        // Each adapter item is one grid row, a list of cells indexed by column.
        List<List<RspClassroomlApply>> data = ((BaseQuickAdapter<List<RspClassroomlApply>, ?>) grid.getAdapter()).getData();
        // A row not loaded yet gives null, so runUntil can keep polling. The column index is not
        // range-checked.
        return data.size() > row ? data.get(row).get(column).getUseStatus() : null;
    }

    @Test
    public void headTeacherSeesAndCancelsABooking() throws Exception {
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        ChoiceClassroomActivity choice = openHomeMenu(main, R.string.education_home_menu_order, ChoiceClassroomActivity.class);
        click(choice, R.id.action_add_dynamic);
        ClassroomCalendarActivity calendar = (ClassroomCalendarActivity) host.runUntil(() -> host.top() instanceof ClassroomCalendarActivity, 3000);
        click(calendar, R.id.btn_today);
        RecyclerView day = calendar.findViewById(R.id.recycler_view);
        // btn_today selects today; the seeded data has one booking on it for the head teacher.
        host.runUntil(() -> rows(day) == 1, 5000);
        clickRow(day, 1);  // after the header
        ClassroomApplyRecordActivity record = (ClassroomApplyRecordActivity) host.runUntil(() -> host.top() instanceof ClassroomApplyRecordActivity
                && !text(host.top(), R.id.tv_lesson_time).isEmpty(), 5000);
        assertEquals("班会", text(record, R.id.tv_use_purpose));
        assertTrue(text(record, R.id.tv_lesson_time).endsWith("第二节"));

        ShadowToast.reset();
        click(record, R.id.btn_cancel_apply);
        expectToast(record.getString(R.string.education_cancel_success));
        host.runUntil(() -> host.top() == calendar, 3000);
        // The server's cra-001 record changes to applyStatus 3 after the cancel.
        assertEquals(3, findIn("classroomApplies", "cra-001").get("applyStatus").getAsInt());

        // A second cancel is refused: the server's message, then the screen's failure toast.
        clickRow(day, 1);
        ClassroomApplyRecordActivity again = (ClassroomApplyRecordActivity) host.runUntil(() -> host.top() instanceof ClassroomApplyRecordActivity
                && !text(host.top(), R.id.tv_lesson_time).isEmpty(), 5000);
        ShadowToast.reset();
        click(again, R.id.btn_cancel_apply);
        expectToast(again.getString(R.string.education_request_fail));
        // showedToast looks at every toast since the reset, so the server message counts even
        // though the screen's own failure toast came after it.
        assertTrue(ShadowToast.showedToast("该预订已失效"));
        assertTrue(host.top() == again);
    }

    private JsonObject findIn(String list, String uid) {
        // Unlike apply(), this loop does not lock the store; it returns null when no record has
        // the uid.
        for (JsonObject o : host.server.store().list(list)) if (uid.equals(o.get("uid").getAsString())) return o;
        return null;
    }

    // ------------------------------------------------------------------ duty with no location fix

    @Test
    public void teacherSeesDutiesAndADutyRecordWithNoLocationFix() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        DutyActivity duty = openHomeMenu(main, R.string.education_home_menu_duty, DutyActivity.class);
        RecyclerView shifts = duty.findViewById(R.id.rv_duty_duty);
        // Waits for both the data count and the laid-out children, so that
        // findViewHolderForAdapterPosition returns holders for both shifts.
        host.runUntil(() -> rows(shifts) == 2 && shifts.getChildCount() == 2, 5000);
        // No fix: neither the shift that may start nor the one on duty can be clocked.
        View startRow = shifts.findViewHolderForAdapterPosition(0).itemView;
        // With no location fix, the start button is unclickable and the range text shows the
        // out-of-range message.
        assertFalse(startRow.findViewById(R.id.tv_duty_duty_start).isClickable());
        assertEquals(duty.getString(R.string.education_on_watch_un_range),
                ((TextView) startRow.findViewById(R.id.tv_duty_duty_range)).getText().toString());
        assertFalse(shifts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_duty_duty_end).isClickable());

        // Yesterday's finished shift opens its record.
        clickRow(duty.findViewById(R.id.rv_duty_date), 2);
        // The other day's list replaces today's two shifts with its single finished one.
        host.runUntil(() -> rows(shifts) == 1 && shifts.getChildCount() == 1, 5000);
        View done = shifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_duty_duty_end);
        assertTrue(done.isClickable());
        done.performClick();
        DutyRecordActivity record = (DutyRecordActivity) host.runUntil(() -> host.top() instanceof DutyRecordActivity
                && "秩序正常".equals(text(host.top(), R.id.tv_duty_record_situation)), 5000);
        assertEquals("无需处理", text(record, R.id.tv_duty_record_situation_handle));
        // Finishing the record directly makes AppHost see a new top, then restart, start and
        // resume the duty screen.
        record.finish();

        // The calendar; tapping today brings the duty list back to today.
        host.runUntil(() -> host.top() == duty, 3000);
        click(duty, R.id.action_add_dynamic);
        DutyCalendarActivity calendar = (DutyCalendarActivity) host.runUntil(() -> host.top() instanceof DutyCalendarActivity, 3000);
        host.run(1000);  // the month's duty days load
        tapDay(calendar.findViewById(R.id.nc_duty_calendar), java.time.LocalDate.now());
        // Tapping today in the calendar returns to the duty screen, which shows today's two shifts
        // again.
        host.runUntil(() -> host.top() == duty && rows(shifts) == 2, 5000);
    }

    /** A finger tap on the day's cell of the month calendar showing its month. */
    private void tapDay(View calendar, java.time.LocalDate day) throws Exception {
        java.time.LocalDate first = day.withDayOfMonth(1);
        // Cells start on Sunday: getValue gives Monday 1 to Sunday 7, and % 7 maps Sunday to 0.
        // For a month whose first day is a Wednesday, day 10 gives index 3 + 9 = 12, which is
        // column 5, row 1.
        int index = first.getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // The tap goes to the centre of the cell, on a grid of 7 equal columns and 6 equal rows.
        // In the example, x = 5.5 × width / 7 and y = 1.5 × height / 6.
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * calendar.getHeight() / 6f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up event at the same point 50 ms apart, so the calendar's touch handling
        // sees a tap and not a drag.
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        host.run(200);
    }

    @Test
    public void startingDutyOnTheMapWithNoFix() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        DutyActivity duty = openHomeMenu(main, R.string.education_home_menu_duty, DutyActivity.class);
        RecyclerView shifts = duty.findViewById(R.id.rv_duty_duty);
        host.runUntil(() -> rows(shifts) == 2 && shifts.getChildCount() == 2, 5000);
        // The start control of the first shift opens the map screen rather than clocking on
        // directly.
        shifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_duty_duty_restart).performClick();
        LocationActivity map = (LocationActivity) host.runUntil(() -> host.top() instanceof LocationActivity, 3000);
        host.run(300);
        // No fix reaches the range check, so the button keeps the state it was set up with.
        View confirm = map.findViewById(R.id.tv_location_confirm);
        assertTrue(confirm.isClickable());
        ShadowToast.reset();
        confirm.performClick();
        expectToast(map.getString(R.string.education_start_duty_success));
        // The duty list reloads on the broadcast: the shift is now on duty.
        host.runUntil(() -> host.top() == duty && ((TextView) shifts.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_duty_duty_end)).getText().toString().equals("结束值班"), 5000);
        // The server's ds-02 record now has shiftStatus 1, the value the duty list shows as on
        // duty.
        assertEquals(1, findIn("dutyShifts", "ds-02").get("shiftStatus").getAsInt());

        // Starting a shift already on duty is refused: the server's message, and the map stays.
        shifts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_duty_duty_restart).performClick();
        LocationActivity again = (LocationActivity) host.runUntil(() -> host.top() instanceof LocationActivity, 3000);
        host.run(300);
        ShadowToast.reset();
        again.findViewById(R.id.tv_location_confirm).performClick();
        expectToast("当前不能开始值班");
        host.run(300);
        // After the refusal the map screen is not finished, so it is still on top.
        assertTrue(host.top() == again);
    }

    // ------------------------------------------------------------------ an audit from the Chat tab; duty where the location setting puts the device

    @Test
    public void auditorOpensAFiledLeaveFromTheChatTab() throws Exception {
        // Before any login, the student files a leave for the head teacher through the server's
        // API. 201 is the expected status, and the filed leave gives the head teacher's Chat tab a
        // message to tap.
        assertEquals(201, host.server.callAs("student01", "POST", "api/service/v3/infUserDailyManagement",
                "{\"code\":\"01\",\"cname\":\"病假\",\"dailyType\":3,\"applyReason\":\"牙疼\",\"effectBegintime\":\"2030-01-07 08:00:00\","
                        + "\"effectEndtime\":\"2030-01-07 12:00:00\",\"itemauditDTOList\":[{\"auditUid\":\"u-head-01\"}]}"));
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        host.tapChatRow(main, "提交了病假申请：牙疼");
        AuditDetailActivity detail = (AuditDetailActivity) host.runUntil(() -> host.top() instanceof AuditDetailActivity, 5000);
        // The audit detail fills in after loading; the leave's reason appearing anywhere in its
        // window marks that the data has arrived.
        host.runUntil(() -> AppHost.shows(detail.getWindow().getDecorView(), "牙疼"), 5000);
    }

    @Test
    public void endingDutyWhereTheLocationSettingPutsTheDevice() throws Exception {
        // The device location comes from this system property. It is cleared in finally so that
        // later tests run with no fix again.
        System.setProperty("welretia.location", "39.915,116.404");
        try {
            MainActivity main = host.startLoggedIn("headteacher01", "head123456");
            DutyActivity duty = openHomeMenu(main, R.string.education_home_menu_duty, DutyActivity.class);
            RecyclerView shifts = duty.findViewById(R.id.rv_duty_duty);
            // The head teacher has one shift, which is already on duty, so its end control is the
            // one tapped.
            host.runUntil(() -> rows(shifts) == 1 && shifts.getChildCount() == 1, 5000);
            shifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_duty_duty_end).performClick();
            // Ending a shift opens the on-watch screen. Its end button becomes clickable only once
            // the device's fix is in range, hence the poll that follows.
            Activity watch = host.runUntil(() -> host.top() instanceof cn.welretia.education.ui.activity.OnWatchActivity, 3000);
            // The device's fix is at the duty place: ending is offered.
            host.runUntil(() -> watch.findViewById(R.id.tv_on_watch_end).isClickable(), 5000);
            ((android.widget.EditText) watch.findViewById(R.id.edt_on_watch_situation)).setText("秩序正常");
            ShadowToast.reset();
            watch.findViewById(R.id.tv_on_watch_end).performClick();
            expectToast(watch.getString(R.string.education_end_duty_success));
            // Both the new status and the typed situation are read back from the server's ds-05
            // record.
            assertEquals(2, findIn("dutyShifts", "ds-05").get("shiftStatus").getAsInt());
            assertEquals("秩序正常", findIn("dutyShifts", "ds-05").get("situation").getAsString());
        } finally {
            System.clearProperty("welretia.location");
        }
    }

    @Test
    public void applicantOpensDutyBookingAndAuditMessagesFromTheChatTab() throws Exception {
        // Tomorrow keeps the booking in the future. The booking body joins the date and the lesson
        // uid with "!".
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        assertEquals(201, host.server.callAs("teacher01", "POST", "api/service/v3/infmeetroomorderapply",
                "{\"classroomUid\":\"room-101\",\"usePurpose\":\"公开课\",\"lessonUidAndDate\":\"" + tomorrow + "!les-1\"}"));
        // The admin approves da-002 through the API before the teacher logs in, so an audit
        // message is already waiting on the Chat tab.
        assertEquals(200, host.server.callAs("schooladmin01", "PUT", "api/service/v3/infUserDailyManagement",
                "{\"uid\":\"da-002\",\"auditStatus\":1,\"auditReason\":\"\"}"));
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        // 417: the audited overtime application.
        host.tapChatRow(main, "通过了您的加班申请");
        host.runUntil(() -> host.top() instanceof OverTimeApplicationActivity
                && "周末辅导竞赛".equals(text(host.top(), R.id.tv_overtime_application_reason)), 5000);
        // Each opened screen is finished and the test waits for main on top, because tapChatRow
        // looks up its views in main.
        host.top().finish();
        host.runUntil(() -> host.top() == main, 3000);
        // 402: the booking.
        host.tapChatRow(main, "的申请已提交，等待审核");
        host.runUntil(() -> host.top() instanceof ClassroomApplyRecordActivity && "公开课".equals(text(host.top(), R.id.tv_use_purpose)), 5000);
        host.top().finish();
        host.runUntil(() -> host.top() == main, 3000);
        // 400: the duty reminder.
        host.tapChatRow(main, "请按时到岗");
        DutyActivity duty = (DutyActivity) host.runUntil(() -> host.top() instanceof DutyActivity, 5000);
        // The duty screen opened from the reminder loads today's two shifts.
        host.runUntil(() -> rows((RecyclerView) duty.findViewById(R.id.rv_duty_duty)) == 2, 5000);
    }
}
