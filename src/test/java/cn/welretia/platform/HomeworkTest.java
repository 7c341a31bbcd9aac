/*
 * Drives the homework screens end to end under Robolectric: each test logs a seeded account in
 * through AppHost, opens a home-menu entry, taps rows and buttons by the text they show, then
 * checks both the UI and the records held in the server's store. Rows are found by joining every
 * visible TextView under a list child, so matching follows what the app renders rather than
 * adapter positions. Dialogs and toasts are checked through Robolectric shadows, and
 * ShadowToast.reset before a confirm keeps an earlier toast from satisfying a later wait. Some
 * tests edit store records before the app starts, to seed states such as a signed homework or an
 * already corrected answer.
 */
package cn.welretia.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.ui.activity.DoJobTestActivity;
import cn.welretia.education.ui.activity.ErrorJobBookActivity;
import cn.welretia.education.ui.activity.ErrorTopicExerciseActivity;
import cn.welretia.education.ui.activity.ErrorTopicOperationActivity;
import cn.welretia.education.ui.activity.ErrorTopicParseActivity;
import cn.welretia.education.ui.activity.JobContentActivity;
import cn.welretia.education.ui.activity.JobManagerActivity;
import cn.welretia.education.ui.activity.JobManagerStudentActivity;
import cn.welretia.education.ui.activity.JobTestResultActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.MyJobActivity;
import cn.welretia.education.ui.activity.OnlineTestResultActivity;
import cn.welretia.education.ui.activity.PublishJobActivity;
import cn.welretia.education.ui.activity.PublishJobListActivity;
import cn.welretia.education.ui.activity.SubjectErrorActivity;
import cn.welretia.education.ui.activity.TopicConfirmActivity;
import cn.welretia.education.ui.fragment.OnlineTestFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.SignatureTabView;

/**
 * The teacher's homework dashboard, publishing homework to classes, sign-off lists and
 * urging, test results per class; the student's and parent's homework home and list, the parent's
 * sign-off, taking a test and its result; also publishing a saved test, the error book,
 * redoing wrong questions and their analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Created anew for every test; the helpers reach the running screens through it and the
     * server's store through host.server.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** App start with a saved account, then the home menu with the given title tapped. */
    private Activity openMenu(String account, String password, int titleId) throws Exception {
        MainActivity main = host.startLoggedIn(account, password);
        host.run(300);
        // The grid may hold more items than fit on screen, so each position is scrolled into view
        // before its holder is looked up; a holder that is still null after the short run is
        // skipped rather than failing.
        RecyclerView menus = (RecyclerView) main.findViewById(R.id.child_menu_list);
        String title = main.getString(titleId);
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            menus.scrollToPosition(i);
            host.run(100);
            RecyclerView.ViewHolder holder = menus.findViewHolderForAdapterPosition(i);
            // The match is on the label's exact text, so titleId must resolve to the very string
            // the menu shows; the first matching item is the one tapped.
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.tv_child_menu)).getText().toString())) {
                holder.itemView.performClick();
                // Waits until a screen other than main is on top and returns it; callers cast the
                // result to the screen the menu should open, so a different screen fails there
                // with a ClassCastException.
                return host.runUntil(() -> host.top() != main, 3000);
            }
        }
        // Reached only after every position was scrolled to and none showed the title.
        throw new AssertionError("no menu " + title);
    }

    /** Taps the row of the list whose text shows the given words; returns the screen it opens. */
    private Activity tapRow(Activity activity, int listId, String text) throws Exception {
        // Convenience form for a list that is looked up by id on the given screen.
        return tapRow(activity, (RecyclerView) activity.findViewById(listId), text);
    }

    private Activity tapRow(Activity activity, RecyclerView list, String text) throws Exception {
        // Polls because rows arrive only after a reply; only the children currently laid out are
        // searched, so the wanted row must be within the visible part of the list.
        host.runUntil(() -> rowShowing(list, text) != null, 5000);
        rowShowing(list, text).performClick();
        // Returns the first screen other than activity that comes on top, which is what the row's
        // tap opened.
        return host.runUntil(() -> host.top() != activity, 3000);
    }

    /**
     * A substring match on the joined texts, so "数学" also matches a row showing "数学(2)"; the first
     * matching child is returned, or null when none matches.
     */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Every text shown under the view, joined. */
    private static String texts(View view) {
        // For example, a row with the visible labels "1" and "/2" yields "1|/2|", and that is what
        // the published-homework test searches for.
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Only the visibility of the TextView itself is checked; a VISIBLE text inside a hidden
        // group is still collected, because the recursion below does not check the group's
        // visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // The '|' after each text lets a check such as "|100%|" match one whole label rather
            // than the end of a longer one.
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), all);
        }
    }

    private static View popupContent() {
        // Takes the latest popup the application shadow recorded, so it must be called right after
        // the tap that shows the popup; a later popup would replace it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list of the online-test tab (both tabs' lists have the same id). */
    private static RecyclerView testList(android.support.v4.app.FragmentActivity activity) {
        // Both segment tabs are attached fragments with lists of the same id, so a findViewById on
        // the activity could return the wrong list; the online-test fragment is found by its type
        // instead. Null is returned while that fragment is not attached.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineTestFragment) return (RecyclerView) f.getView().findViewById(R.id.rv_segment);
        }
        return null;
    }

    private void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The short run lets work posted by the click, such as a toast, popup or dialog, happen
        // before the next step.
        host.run(100);
    }

    private void awaitToast(int textId) throws Exception {
        // The text is resolved on the current top screen, then polled against every toast shown
        // since the last ShadowToast.reset.
        String text = host.top().getString(textId);
        host.runUntil(() -> ShadowToast.showedToast(text), 5000);
    }

    private static ConfirmDialog shownConfirmDialog() {
        // The shadow keeps dialogs that were shown earlier, dismissed ones too, hence the
        // isShowing filter; the first showing ConfirmDialog wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                return (ConfirmDialog) d;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        // Throws a NullPointerException when no confirm dialog is showing, so callers first tap
        // the button that opens one.
        return ((TextView) shownConfirmDialog().findViewById(R.id.education_widget_dialog_message)).getText().toString();
    }

    /** Confirms the confirm dialog that shows. */
    private void confirm() throws Exception {
        // Waits because the dialog can appear only after a reply or a click's posted work.
        host.runUntil(() -> shownConfirmDialog() != null, 3000);
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        host.run(100);
    }

    private JsonObject record(String list, String key, String value) {
        // A linear scan of one store list; records without the key are skipped, value must not be
        // null, and the first match or null is returned.
        for (JsonObject o : host.server.store().list(list)) {
            if (value.equals(o.has(key) ? o.get(key).getAsString() : null)) return o;
        }
        return null;
    }

    private JsonObject homeworkStatus(String homeworkUid, String studentUid) {
        // Expects each status record to carry both hworkid and studentid; null means the student
        // got no copy of the homework, which is how a draft is shown to reach nobody.
        for (JsonObject o : host.server.store().list("homeworkStatus")) {
            if (homeworkUid.equals(o.get("hworkid").getAsString()) && studentUid.equals(o.get("studentid").getAsString())) return o;
        }
        return null;
    }

    // ------------------------------------------------------------------ teacher dashboard and sign-off list

    @Test
    public void teacherDashboardListsHomeworkAndTests() throws Exception {
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        // The dashboard's latest list mixes homework and tests, and the row's title decides which
        // detail screen opens.
        JobContentActivity content = (JobContentActivity) tapRow(manager, R.id.rv_latest_job, "一元一次方程练习");
        // The title is filled in only after the detail's reply arrives, hence the wait on its
        // text.
        host.runUntil(() -> "一元一次方程练习".equals(((TextView) content.findViewById(R.id.tv_title)).getText().toString()), 5000);
        // One student of the class signed, the other not.
        String tabs = texts(content.findViewById(R.id.signature_tab_view));
        // The message argument prints every tab text should the count be missing.
        assertTrue(tabs, tabs.contains("(1)"));
        // Finishing the detail directly returns to the dashboard for the next tap.
        content.finish();
        host.run(100);
        assertTrue(tapRow(manager, R.id.rv_latest_job, "人教版七年级上册单元测试") instanceof JobTestResultActivity);
    }

    // ------------------------------------------------------------------ publish homework to classes

    private PublishJobActivity openNewHomework() throws Exception {
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        // The first tab opens the draft list, whose bottom button creates a new homework.
        click(manager, R.id.ll_job_manager_tab1);
        PublishJobListActivity drafts = (PublishJobListActivity) host.runUntil(() -> host.top() instanceof PublishJobListActivity, 3000);
        // The teacher teaches one subject, so the new homework opens at once.
        click(drafts, R.id.btn_job_bottom);
        return (PublishJobActivity) host.runUntil(() -> host.top() instanceof PublishJobActivity, 5000);
    }

    @Test
    public void publishedHomeworkReachesEveryStudentOfTheChosenClass() throws Exception {
        PublishJobActivity publish = openNewHomework();
        host.run(500);
        ((EditText) publish.findViewById(R.id.title_edit)).setText("分式化简");
        ((EditText) publish.findViewById(R.id.content_edit)).setText("完成课本第30页习题。");
        // Release does not publish at once: it opens a class-chooser popup, a class row is ticked,
        // then the popup's right button brings up the confirm dialog.
        click(publish, R.id.btn_job_release);
        View popup = popupContent();
        RecyclerView classes = (RecyclerView) popup.findViewById(R.id.rv_choose_class);
        host.runUntil(() -> rowShowing(classes, "七年级(1)班") != null, 3000);
        rowShowing(classes, "七年级(1)班").performClick();
        host.run(100);
        popup.findViewById(R.id.btn_bottom_button_right).performClick();
        // Reset just before confirming, so the success toast awaited next can only come from this
        // publish.
        ShadowToast.reset();
        confirm();
        awaitToast(R.string.education_publish_success);
        // After a successful publish the screen finishes itself.
        assertTrue(publish.isFinishing());

        JsonObject homework = record("homeworks", "title", "分式化简");
        // The class picked as 七年级(1)班 is stored with the uid cls-701.
        assertEquals("cls-701", homework.get("classid").getAsString());
        // A sendStatus of 1 marks a published homework, while the draft test below expects 0 for a
        // saved draft.
        assertEquals(1, homework.get("sendStatus").getAsInt());
        // Both students of the class (and so their parents) get it to sign off.
        String uid = homework.get("uid").getAsString();
        // Each student of the class gets a status record, starting unsigned with issign 0.
        assertEquals(0, homeworkStatus(uid, "u-stu-01").get("issign").getAsInt());
        assertNotNull(homeworkStatus(uid, "u-stu-02"));
    }

    @Test
    public void homeworkNeedsTitleAndContentAndIsSavedAsDraftThenPublished() throws Exception {
        PublishJobActivity publish = openNewHomework();
        host.run(500);
        ShadowToast.reset();
        click(publish, R.id.btn_job_save);
        // An empty title is refused before any request, so the toast is already the latest one
        // right after the tap; the title is checked before the content.
        assertEquals(publish.getString(R.string.education_input_title_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title_edit)).setText("错题整理");
        click(publish, R.id.btn_job_save);
        assertEquals(publish.getString(R.string.education_input_content_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.content_edit)).setText("整理本周错题。");
        click(publish, R.id.btn_job_save);
        // Saving needs a server reply, so its toast is polled for rather than read at once.
        awaitToast(R.string.education_save_success);
        JsonObject draft = record("homeworks", "title", "错题整理");
        assertEquals(0, draft.get("sendStatus").getAsInt());
        // A draft reaches no student.
        assertEquals(null, homeworkStatus(draft.get("uid").getAsString(), "u-stu-01"));

        // The draft list shows it; opened again it is published to a class.
        PublishJobListActivity drafts = (PublishJobListActivity) host.runUntil(() -> host.top() instanceof PublishJobListActivity, 3000);
        // Drafts are listed by day and subject; the seeded one is older.
        PublishJobActivity edit = (PublishJobActivity) tapRow(drafts, R.id.rv_segment,
                drafts.getString(R.string.education_today_homework) + " 数学作业");
        // The edit screen is filled from the saved draft.
        assertEquals("错题整理", ((EditText) edit.findViewById(R.id.title_edit)).getText().toString());
        assertEquals("整理本周错题。", ((EditText) edit.findViewById(R.id.content_edit)).getText().toString());
        host.run(500);
        click(edit, R.id.btn_job_release);
        View popup = popupContent();
        RecyclerView classes = (RecyclerView) popup.findViewById(R.id.rv_choose_class);
        host.runUntil(() -> rowShowing(classes, "七年级(2)班") != null, 3000);
        rowShowing(classes, "七年级(2)班").performClick();
        host.run(100);
        popup.findViewById(R.id.btn_bottom_button_right).performClick();
        ShadowToast.reset();
        confirm();
        awaitToast(R.string.education_publish_success);
        // The draft record was fetched before publishing, so these checks only pass if it is the
        // same record the server updated when the draft was published to 七年级(2)班, uid cls-702.
        assertEquals(1, draft.get("sendStatus").getAsInt());
        assertEquals("cls-702", draft.get("classid").getAsString());
    }

    // ------------------------------------------------------------------ urge the parents who have not signed

    private JobContentActivity openSeedHomeworkAsTeacher() throws Exception {
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        JobContentActivity content = (JobContentActivity) tapRow(manager, R.id.rv_latest_job, "一元一次方程练习");
        return content;
    }

    @Test
    public void teacherUrgesOnTheUnsignedTabAndSeesTheLastUrgeTime() throws Exception {
        JobContentActivity content = openSeedHomeworkAsTeacher();
        // The tab view's pager gets its adapter only once the sign-off data is in, so both the
        // pager and its adapter are waited for; page 1 is the unsigned tab.
        host.runUntil(() -> unsignedTab(content) != null && unsignedTab(content).getAdapter() != null, 5000);
        unsignedTab(content).setCurrentItem(1);
        host.run(100);
        // For a teacher the bottom button urges the unsigned parents; the parent sees the same
        // button as a sign-off.
        click(content, R.id.btn_sign);
        // The first urge has no earlier urge time, so the message lacks the last-urge note.
        assertFalse(dialogMessage().contains(content.getString(R.string.education_urge_last_tips)));
        ShadowToast.reset();
        confirm();
        awaitToast(R.string.education_urge_success);
        // The server keeps the urge time per class, keyed by the class uid under urgeTimes.
        assertTrue(record("homeworks", "uid", "hw-001").getAsJsonObject("urgeTimes").has("cls-701"));
        host.run(300);
        click(content, R.id.btn_sign);
        // After the first urge the message carries the last-urge note.
        assertTrue(dialogMessage().contains(content.getString(R.string.education_urge_last_tips)));
    }

    @Test
    public void urgeIsRefusedWhenEveryParentHasSigned() throws Exception {
        // Marks the one unsigned student of the seed as signed before the app loads, so no parent
        // is left to urge.
        homeworkStatus("hw-001", "u-stu-01").addProperty("issign", 1);
        JobContentActivity content = openSeedHomeworkAsTeacher();
        host.runUntil(() -> unsignedTab(content) != null && unsignedTab(content).getAdapter() != null, 5000);
        unsignedTab(content).setCurrentItem(1);
        host.run(100);
        click(content, R.id.btn_sign);
        ShadowToast.reset();
        confirm();
        // The server refuses the urge and the app falls back to its request-failed toast.
        awaitToast(R.string.education_request_fail);
        // The server's reason shows before the request-failed toast.
        assertTrue(ShadowToast.showedToast("全部家长已签收"));
    }

    private static ViewPager unsignedTab(Activity content) {
        // The pager can be missing until the tab view is built, which is why callers check it for
        // null.
        return ((SignatureTabView) content.findViewById(R.id.signature_tab_view)).getViewPager();
    }

    // ------------------------------------------------------------------ a class's test results

    /** On the default small screen the result header leaves the student grid no height. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void teacherSeesWhoDidTheTestUrgesTheRestAndOpensOneResult() throws Exception {
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        JobTestResultActivity result = (JobTestResultActivity) tapRow(manager, R.id.rv_latest_job, "人教版七年级上册单元测试");
        ViewPager pager = ((SignatureTabView) result.findViewById(R.id.stab_job_result_signature)).getViewPager();
        // Two pages, submitted and not submitted, whose titles carry the counts.
        host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 5000);
        // A page title is the label followed by the count in brackets; one student falls on each
        // side.
        assertEquals(result.getString(R.string.education_job_submit) + "(1)", pager.getAdapter().getPageTitle(0).toString());
        assertEquals(result.getString(R.string.education_job_not_submit) + "(1)", pager.getAdapter().getPageTitle(1).toString());
        // Rates are fractions the app shows as percents: each question's from the answers, the student's 1 of 2.
        host.runUntil(() -> texts(result.getWindow().getDecorView()).contains("|100%|")
                && texts(result.getWindow().getDecorView()).contains("|0%|"), 5000);
        // The one-key urge acts on the not-submitted page, so that page is shown first.
        pager.setCurrentItem(1);
        host.run(100);
        click(result, R.id.btn_job_result_one_key_urge);
        ShadowToast.reset();
        confirm();
        awaitToast(R.string.education_urge_success);
        // The paper records its urge as a positive time.
        assertTrue(record("testPapers", "uid", "tp-001").get("urgeTime").getAsLong() > 0);

        pager.setCurrentItem(0);
        host.run(300);
        // The grid of the submitted page, where the student's rate shows as 50%, one right answer
        // of two.
        RecyclerView submitted = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_job_vp_signature);
        host.runUntil(() -> texts(submitted).contains("|50%|"), 5000);
        OnlineTestResultActivity one = (OnlineTestResultActivity) tapRow(result, submitted, "王芳");
        // The single result screen reports the total and the right count for that student.
        host.runUntil(() -> texts(one.getWindow().getDecorView()).contains("共2题"), 5000);
        assertTrue(texts(one.getWindow().getDecorView()).contains("正确1题"));
    }

    // ------------------------------------------------------------------ the parent's homework home and sign-off

    @Test
    public void parentSignsOffTheChildsHomework() throws Exception {
        // For a parent the my-homework menu opens the same student-side home the student uses.
        JobManagerStudentActivity home = (JobManagerStudentActivity) openMenu("parent01", "par123456", R.string.education_home_menu_my_job);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_homework);
        // Only students take tests: the parent's tap on the test opens nothing.
        host.runUntil(() -> rowShowing(list, "人教版七年级上册单元测试") != null, 5000);
        rowShowing(list, "人教版七年级上册单元测试").performClick();
        host.run(300);
        // The top screen is unchanged, which shows that the parent's tap on the test opened
        // nothing.
        assertTrue(host.top() == home);

        JobContentActivity content = (JobContentActivity) tapRow(home, list, "一元一次方程练习");
        TextView sign = (TextView) content.findViewById(R.id.btn_sign);
        host.runUntil(() -> "一元一次方程练习".equals(((TextView) content.findViewById(R.id.tv_title)).getText().toString()), 5000);
        // The parent sees the button as the completion sign-off.
        assertEquals(content.getString(R.string.education_btn_job_completion_signature), sign.getText().toString());
        click(content, R.id.btn_sign);
        ShadowToast.reset();
        confirm();
        awaitToast(R.string.education_sign_success);
        // Signing is written to the child's status record for the homework.
        assertEquals(1, homeworkStatus("hw-001", "u-stu-01").get("issign").getAsInt());
        // The home list reloads without the signed homework.
        host.runUntil(() -> host.top() == home && rowShowing(list, "一元一次方程练习") == null
                && rowShowing(list, "人教版七年级上册单元测试") != null, 5000);
    }

    // ------------------------------------------------------------------ the student's homework list

    @Test
    public void studentListsHomeworkAndReadsItWithoutSigning() throws Exception {
        JobManagerStudentActivity home = (JobManagerStudentActivity) openMenu("student01", "stu123456", R.string.education_home_menu_my_job);
        // The first tab of the student home opens the full homework list.
        click(home, R.id.ll_job_manager_student_tab1);
        MyJobActivity mine = (MyJobActivity) host.runUntil(() -> host.top() instanceof MyJobActivity, 3000);
        JobContentActivity content = (JobContentActivity) tapRow(mine, R.id.rv_segment, "一元一次方程练习");
        host.runUntil(() -> "完成练习册第12页1-8题。".equals(((TextView) content.findViewById(R.id.tv_content)).getText().toString()), 5000);
        // A student gets no sign-off bar.
        assertEquals(View.GONE, content.findViewById(R.id.ll_sign_bottom).getVisibility());
        // Opening the homework marks it read on the server.
        assertEquals(1, homeworkStatus("hw-001", "u-stu-01").get("isread").getAsInt());
    }

    // ------------------------------------------------------------------ take a test and see its result

    @Test
    public void studentTakesTheTestAndSeesTheResult() throws Exception {
        JobManagerStudentActivity home = (JobManagerStudentActivity) openMenu("student01", "stu123456", R.string.education_home_menu_my_job);
        DoJobTestActivity test = (DoJobTestActivity) tapRow(home, R.id.rv_homework, "人教版七年级上册单元测试");
        RecyclerView options = (RecyclerView) test.findViewById(R.id.rv_do_job_test);
        // The first question is answered by the option showing the education_question_correct
        // string, the second by option B.
        String right = test.getString(R.string.education_question_correct);
        host.runUntil(() -> rowShowing(options, right) != null, 5000);
        rowShowing(options, right).performClick();
        host.run(100);
        // The right button moves to the next question; on the last question it leads to the submit
        // confirm instead.
        click(test, R.id.btn_do_job_test_right);
        host.runUntil(() -> rowShowing(options, "B、x=3") != null, 3000);
        rowShowing(options, "B、x=3").performClick();
        host.run(100);
        click(test, R.id.btn_do_job_test_right);
        ShadowToast.reset();
        confirm();
        OnlineTestResultActivity result = (OnlineTestResultActivity) host.runUntil(() -> host.top() instanceof OnlineTestResultActivity, 5000);
        // Read as the latest toast after the reset, so the submit toast must be the last one shown
        // before the result screen opened.
        assertEquals(test.getString(R.string.education_commit_success_tips), ShadowToast.getTextOfLatestToast());
        host.runUntil(() -> texts(result.getWindow().getDecorView()).contains("正确2题"), 5000);
        int answers = 0;
        // Counts this student's answers to tp-001 in the store; each must be marked correct and
        // there must be two, one per question.
        for (JsonObject a : host.server.store().list("testAnswers")) {
            if ("u-stu-01".equals(a.get("studentUid").getAsString()) && "tp-001".equals(a.get("testpaperUid").getAsString())) {
                assertTrue(a.get("correct").getAsBoolean());
                answers++;
            }
        }
        assertEquals(2, answers);
    }

    // ------------------------------------------------------------------ homework the teacher published

    @Test
    public void teacherBrowsesPublishedHomeworkAndTests() throws Exception {
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        // The second tab lists what the teacher has published.
        click(manager, R.id.ll_job_manager_tab2);
        MyJobActivity published = (MyJobActivity) host.runUntil(() -> host.top() instanceof MyJobActivity, 3000);
        RecyclerView list = (RecyclerView) published.findViewById(R.id.rv_segment);
        // The draft is not among them; the published homework shows its signed count of the class.
        host.runUntil(() -> rowShowing(list, "【一元一次方程练习】") != null, 5000);
        // "1" and "/2" are separate labels, hence the separator between them.
        assertTrue(texts(rowShowing(list, "【一元一次方程练习】")).contains("1|/2"));
        // The teacher's unpublished draft does not appear among published homework.
        assertTrue(rowShowing(list, "【预习二元一次方程】") == null);
        assertTrue(tapRow(published, list, "【一元一次方程练习】") instanceof JobContentActivity);
        // Finishing the detail returns to the published list for the tests tab.
        host.top().finish();
        host.run(100);
        // The right segment switches to tests, whose list is found by fragment type.
        click(published, R.id.tv_segment_right);
        RecyclerView tests = testList(published);
        assertTrue(tapRow(published, tests, "人教版七年级上册单元测试") instanceof JobTestResultActivity);
    }

    // ------------------------------------------------------------------ the error book

    private SubjectErrorActivity openMathErrors() throws Exception {
        JobManagerStudentActivity home = (JobManagerStudentActivity) openMenu("student01", "stu123456", R.string.education_home_menu_my_job);
        // The second tab of the student home opens the error book.
        click(home, R.id.ll_job_manager_student_tab2);
        Activity book = host.runUntil(() -> host.top() instanceof ErrorJobBookActivity, 3000);
        // Both wrong answers of the older math test are in the book.
        return (SubjectErrorActivity) tapRow(book, R.id.rv_error_job_book, "数学(2)");
    }

    @Test
    public void studentRedoesWrongQuestionsAndTheRightOnesLeaveTheErrorBook() throws Exception {
        SubjectErrorActivity subject = openMathErrors();
        RecyclerView papers = (RecyclerView) subject.findViewById(R.id.rv_subject_error);
        host.runUntil(() -> rowShowing(papers, "共2错题") != null, 5000);
        // The reform link inside the paper's row starts the redo; a tap on the row itself opens
        // the analysis instead.
        rowShowing(papers, "共2错题").findViewById(R.id.tv_error_topic_reform).performClick();
        Activity redo = host.runUntil(() -> host.top() instanceof ErrorTopicExerciseActivity, 3000);
        RecyclerView options = (RecyclerView) redo.findViewById(R.id.rv_error_topic_exercise);
        // The multiple choice is answered right (A and C), the true-or-false question is left blank.
        host.runUntil(() -> rowShowing(options, "C、-0.5") != null, 5000);
        // Both A and C are tapped, selecting both options of the multiple choice.
        rowShowing(options, "A、-3").performClick();
        host.run(100);
        rowShowing(options, "C、-0.5").performClick();
        host.run(100);
        // The first tap moves on to the true-or-false question, and the second, on the last
        // question, asks to submit it blank.
        click(redo, R.id.btn_job_content_right);
        click(redo, R.id.btn_job_content_right);
        ShadowToast.reset();
        confirm();
        host.runUntil(() -> host.top() instanceof ErrorTopicOperationActivity, 5000);
        // Checked among all toasts since the reset, since others may follow it.
        assertTrue(ShadowToast.showedToast(redo.getString(R.string.education_commit_success_tips)));
        int left = 0;
        // Counts the answers to the older paper tp-000 not yet flagged corrected: only the blank
        // true-or-false answer should remain.
        for (JsonObject a : host.server.store().list("testAnswers")) {
            if ("tp-000".equals(a.get("testpaperUid").getAsString()) && !a.has("corrected")) left++;
        }
        assertEquals(1, left);
        // Finishing the result screen returns to the subject's list, which reloads.
        host.top().finish();
        // The subject's list reloads with the one question left.
        host.runUntil(() -> host.top() == subject && rowShowing(papers, "共1错题") != null, 5000);
    }

    @Test
    public void errorBookEmptiesWhenItsLastWrongQuestionIsRedoneRight() throws Exception {
        // The true-or-false question was redone right before: one wrong question is left.
        for (JsonObject a : host.server.store().list("testAnswers")) {
            // Flags the true-or-false answer as corrected before start, so the book holds one
            // question and the subject shows as "数学(1)" rather than "数学(2)".
            if ("tq-012".equals(a.get("questionUid").getAsString())) a.addProperty("corrected", true);
        }
        JobManagerStudentActivity home = (JobManagerStudentActivity) openMenu("student01", "stu123456", R.string.education_home_menu_my_job);
        click(home, R.id.ll_job_manager_student_tab2);
        Activity book = host.runUntil(() -> host.top() instanceof ErrorJobBookActivity, 3000);
        RecyclerView subjects = (RecyclerView) book.findViewById(R.id.rv_error_job_book);
        SubjectErrorActivity subject = (SubjectErrorActivity) tapRow(book, subjects, "数学(1)");
        RecyclerView papers = (RecyclerView) subject.findViewById(R.id.rv_subject_error);
        host.runUntil(() -> rowShowing(papers, "共1错题") != null, 5000);
        rowShowing(papers, "共1错题").findViewById(R.id.tv_error_topic_reform).performClick();
        Activity redo = host.runUntil(() -> host.top() instanceof ErrorTopicExerciseActivity, 3000);
        RecyclerView options = (RecyclerView) redo.findViewById(R.id.rv_error_topic_exercise);
        host.runUntil(() -> rowShowing(options, "C、-0.5") != null, 5000);
        rowShowing(options, "A、-3").performClick();
        host.run(100);
        rowShowing(options, "C、-0.5").performClick();
        host.run(100);
        // With a single question, one tap of the right button leads straight to the submit
        // confirm.
        click(redo, R.id.btn_job_content_right);
        confirm();
        // The result screen and then the subject's list are finished so the book comes back on top
        // and reloads.
        host.runUntil(() -> host.top() instanceof ErrorTopicOperationActivity, 5000).finish();
        host.runUntil(() -> host.top() == subject, 5000).finish();
        // Back in the book, no subject is left to tap.
        host.runUntil(() -> host.top() == book && rowShowing(subjects, "数学") == null, 5000);
    }

    @Test
    public void studentReadsTheAnalysisOfWrongQuestions() throws Exception {
        SubjectErrorActivity subject = openMathErrors();
        // A tap on the row itself, not on its reform link, opens the analysis.
        Activity parse = tapRow(subject, R.id.rv_subject_error, "共2错题");
        assertTrue(parse instanceof ErrorTopicParseActivity);
        host.runUntil(() -> texts(parse.getWindow().getDecorView()).contains("小于0的数是负数。"), 5000);
    }

    // ------------------------------------------------------------------ publish a saved test to classes

    /** The teacher's saved test draft td-001, opened on its confirm screen. */
    private Activity openSavedTestDraft() throws Exception {
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        click(manager, R.id.ll_job_manager_tab1);
        PublishJobListActivity drafts = (PublishJobListActivity) host.runUntil(() -> host.top() instanceof PublishJobListActivity, 3000);
        // The right segment of the draft list shows saved tests.
        click(drafts, R.id.tv_segment_right);
        RecyclerView tests = testList(drafts);
        Activity confirmScreen = tapRow(drafts, tests, "等式的性质");
        assertTrue(confirmScreen instanceof TopicConfirmActivity);
        // The half-second run gives the confirm screen's start-up work time to finish before any
        // button is tapped.
        host.run(500);
        return confirmScreen;
    }

    @Test
    public void teacherSavesTheSavedTestAgain() throws Exception {
        Activity confirmScreen = openSavedTestDraft();
        ShadowToast.reset();
        // Saving an existing test draft updates it, so the awaited toast is the update one, not
        // the save one.
        click(confirmScreen, R.id.btn_topic_confirm_save);
        awaitToast(R.string.education_update_success);
        assertTrue(confirmScreen.isFinishing());
    }

    @Test
    public void teacherPublishesASavedTestToAClass() throws Exception {
        Activity confirmScreen = openSavedTestDraft();
        // Release opens the same class-chooser popup as homework does.
        click(confirmScreen, R.id.btn_topic_confirm_release);
        View popup = popupContent();
        RecyclerView classes = (RecyclerView) popup.findViewById(R.id.rv_choose_class);
        host.runUntil(() -> rowShowing(classes, "七年级(2)班") != null, 3000);
        rowShowing(classes, "七年级(2)班").performClick();
        host.run(100);
        popup.findViewById(R.id.btn_bottom_button_right).performClick();
        ShadowToast.reset();
        confirm();
        awaitToast(R.string.education_publish_success);
        // The published paper is found by its class and carries the draft's two questions.
        JsonObject paper = record("testPapers", "classUid", "cls-702");
        assertEquals(2, paper.getAsJsonArray("questions").size());
        // Publishing removes the draft from the store.
        assertEquals(null, record("testDrafts", "uid", "td-001"));
    }

    // ------------------------------------------------------------------ homework and tests from the Chat tab

    @Test
    public void parentOpensTheUrgedHomeworkAndTheTestsFromTheChatTab() throws Exception {
        // The urges are sent directly to the server as the teacher before the parent's app starts,
        // so their messages are already waiting in the chat tab.
        assertEquals(201, host.server.callAs("teacher01", "POST", "api/service/v3/appHomework/urge",
                "{\"uid\":\"hw-001\",\"classUid\":\"cls-701\"}"));
        assertEquals(201, host.server.callAs("teacher01", "POST", "api/service/v3/infUnittestAnswerResult/aKeyToUrge",
                "{\"uid\":\"tp-001\",\"classUid\":\"cls-701\"}"));
        // Saved credentials in the cache let launch log the parent in without the login screen.
        DataCache.get("data").put("account", "parent01");
        DataCache.get("data").put("password", "par123456");
        host.launch();
        // Waits for the cached userinfo as well as the home screen, so the login has completed
        // before the chat tab is used.
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity
                && DataCache.get("data").getAsObject("userinfo") != null, 8000);
        // From push 306: the urged homework, to sign.
        host.tapChatRow(main, "还没有签收");
        JobContentActivity content = (JobContentActivity) host.runUntil(() -> host.top() instanceof JobContentActivity, 5000);
        host.runUntil(() -> "一元一次方程练习".equals(((TextView) content.findViewById(R.id.tv_title)).getText().toString()), 5000);
        // The homework opened from the chat shows the parent's sign-off button.
        assertEquals(View.VISIBLE, content.findViewById(R.id.btn_sign).getVisibility());
        content.finish();
        // Returns to the home screen before the second chat row is tapped.
        host.runUntil(() -> host.top() == main, 3000);
        // From push 307: the child's tests.
        host.tapChatRow(main, "还没有完成");
        MyJobActivity book = (MyJobActivity) host.runUntil(() -> host.top() instanceof MyJobActivity, 5000);
        // The child's test list is reached when a row with the test's title shows up.
        host.runUntil(() -> rowShowing((RecyclerView) book.findViewById(R.id.rv_segment), "人教版七年级上册") != null, 5000);
    }
}
