/*
 * Robolectric tests that drive the education app screen by screen through an AppHost, which
 * launches the app, lets time pass with run and runUntil, and exposes a server store that tests
 * read and change. The helpers form a chain: openMenu logs in from cached credentials and taps a
 * home menu, then openCreateTest, openChapters and openBank lead to the question bank, and
 * openLiberty, pickSection, addPoint and openCompile continue to the question editor. Each step
 * waits for the expected screen to be on top before touching its views. Each test then checks both
 * the shown views and the records saved in the store. The bank field is set only by openBank, so
 * only tests that went through it may read it later.
 */
package cn.welretia.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.io.File;
import java.io.FileOutputStream;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.ui.activity.ChooseChapterActivity;
import cn.welretia.education.ui.activity.AddResolveActivity;
import cn.welretia.education.ui.activity.ChooseTestInformationActivity;
import cn.welretia.education.ui.activity.DoJobTestActivity;
import cn.welretia.education.ui.activity.JobManagerStudentActivity;
import cn.welretia.education.ui.activity.OnlineTestResultActivity;
import cn.welretia.education.ui.activity.CompileOptionsActivity;
import cn.welretia.education.ui.activity.CreateTestActivity;
import cn.welretia.education.ui.activity.JobManagerActivity;
import cn.welretia.education.ui.activity.LibertyJobActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.OnlineQuestionBankActivity;
import cn.welretia.education.ui.activity.PublishJobListActivity;
import cn.welretia.education.ui.activity.SearchKnowledgePointActivity;
import cn.welretia.education.ui.activity.SelectPhotoActivity;
import cn.welretia.education.ui.activity.TopicCompileActivity;
import cn.welretia.education.ui.activity.TopicConfirmActivity;
import cn.welretia.education.ui.activity.TopicPreviewActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;

/**
 * A teacher starts an online test from a textbook chapter, picks questions from the
 * bank with its filters, builds his own question (chapter, type, difficulty, knowledge points),
 * finds or adds a knowledge point, writes, previews and saves the question and edits its options.
 */
@RunWith(RobolectricTestRunner.class)
// The question editor's option list sits in a scroll view under the texts: a phone-sized screen shows it.
@Config(qualifiers = "w360dp-h800dp")
public class QuestionBankTest {

    /**
     * Created in setUp and shut down in tearDown, so each test method gets its own host; every
     * helper waits through it and reads the server store from it.
     */
    private AppHost host;
    /** The bank screen the last openBank opened. */
    private OnlineQuestionBankActivity bank;

    /**
     * Runs before every test, so no test depends on the host another test left behind.
     */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After even when the test fails, so the host is always shut down.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** App start with a saved account, then the home menu with the given title tapped. */
    private Activity openMenu(String account, String password, int titleId) throws Exception {
        // The credentials go into the "data" cache before launch, and the cached userinfo is
        // removed. The wait below can then tell that a new login has finished, because userinfo
        // appears again.
        DataCache.get("data").put("account", account);
        DataCache.get("data").put("password", password);
        DataCache.get("data").remove("userinfo");
        // Kept so that a second openMenu in the same test, such as the student's in the publish
        // test, does not accept the MainActivity left over from the first login.
        Activity before = host.top();
        host.launch();
        // The wait needs three things: a MainActivity on top, a different one from before, and
        // userinfo cached again; 15 seconds leaves room for the login round trip.
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity && host.top() != before
                && DataCache.get("data").getAsObject("userinfo") != null, 15000);
        // A short extra run lets the menu list fill its rows before it is searched.
        host.run(300);
        RecyclerView menus = (RecyclerView) main.findViewById(R.id.child_menu_list);
        String title = main.getString(titleId);
        // The list recycles rows, so each position is scrolled to and given 100 ms to lay out
        // before findViewHolderForAdapterPosition can return it; a null holder is skipped.
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            menus.scrollToPosition(i);
            host.run(100);
            RecyclerView.ViewHolder holder = menus.findViewHolderForAdapterPosition(i);
            // The menu is matched by the text it shows against the resource string, not by its
            // position, so the order of the menu does not matter.
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.tv_child_menu)).getText().toString())) {
                holder.itemView.performClick();
                // Returns whatever screen replaced MainActivity on top; callers cast it to the
                // screen they expect, and a wrong screen fails there with ClassCastException.
                return host.runUntil(() -> host.top() != main, 3000);
            }
        }
        // Reached only when no row of the list shows the title.
        throw new AssertionError("no menu " + title);
    }

    /** The teacher's job manager, its publish list on the online-test tab, then "add a test". */
    private CreateTestActivity openCreateTest() throws Exception {
        // Only the teacher account is used here; the student reaches the app through openMenu
        // directly.
        JobManagerActivity manager = (JobManagerActivity) openMenu("teacher01", "tea123456", R.string.education_home_menu_job_manager);
        click(manager, R.id.ll_job_manager_tab1);
        // The publish list is awaited before use, since its segment and bottom button exist only
        // once that screen is on top.
        PublishJobListActivity drafts = (PublishJobListActivity) host.runUntil(() -> host.top() instanceof PublishJobListActivity, 3000);
        click(drafts, R.id.tv_segment_right);
        click(drafts, R.id.btn_job_bottom);
        return (CreateTestActivity) host.runUntil(() -> host.top() instanceof CreateTestActivity, 3000);
    }

    /** Taps the level's row, then the choice of that name in the picker it opens. */
    private void pick(Activity screen, int rowId, String choice) throws Exception {
        // The row opens a ChooseTestInformationActivity, which is found by its type rather than by
        // reference, since the helper cannot hold it before it exists.
        click(screen, rowId);
        Activity picker = host.runUntil(() -> host.top() instanceof ChooseTestInformationActivity, 5000);
        ViewGroup group = (ViewGroup) picker.findViewById(R.id.test_information_group);
        // Only RadioButton children of the group are compared; other children of the group are
        // skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RadioButton && choice.equals(((RadioButton) v).getText().toString())) {
                v.performClick();
                // The picker closes itself once a choice is tapped, so the wait for the calling
                // screen to return also confirms that the pick was taken.
                host.runUntil(() -> host.top() == screen, 3000);
                host.run(100);
                return;
            }
        }
        // The message lists every visible text of the group, so a failure shows which choices were
        // offered.
        throw new AssertionError("no choice " + choice + " in " + texts(group));
    }

    /** Period, subject, version and book picked, then on to the chapters of the book. */
    private ChooseChapterActivity openChapters() throws Exception {
        CreateTestActivity create = openCreateTest();
        // The four levels are picked in order. As aLevelWithNothingToPickSaysSo shows, the bottom
        // button does not respond until every level has a value.
        pick(create, R.id.layout_create_test_period, "初中");
        pick(create, R.id.layout_create_test_subject, "数学");
        pick(create, R.id.layout_create_test_version, "人教版");
        pick(create, R.id.layout_create_test_second, "七年级上册");
        click(create, R.id.btn_create_test_bottom);
        return (ChooseChapterActivity) host.runUntil(() -> host.top() instanceof ChooseChapterActivity, 3000);
    }

    /** The bank of the book's third chapter ("第三章 一元一次方程", ticked as a whole). */
    private OnlineQuestionBankActivity openBank() throws Exception {
        ChooseChapterActivity chapters = openChapters();
        RecyclerView tree = (RecyclerView) chapters.findViewById(R.id.chapter_list);
        // The tree loads asynchronously, so the book row is awaited; tapping it expands it to show
        // its chapters.
        host.runUntil(() -> rowShowing(tree, "七年级上册") != null, 5000);
        rowShowing(tree, "七年级上册").performClick();
        host.runUntil(() -> rowShowing(tree, "第三章 一元一次方程") != null, 3000);
        // The chapter is marked through its iv_chapter_selected icon; pickSection instead taps the
        // rows themselves to open them down to a section.
        rowShowing(tree, "第三章 一元一次方程").findViewById(R.id.iv_chapter_selected).performClick();
        host.run(100);
        click(chapters, R.id.btn_choose_chapter_bottom);
        // Kept in the field so that a test can read the bank's list again after the editor and
        // question-set screens above it have closed.
        bank = (OnlineQuestionBankActivity) host.runUntil(() -> host.top() instanceof OnlineQuestionBankActivity, 3000);
        return bank;
    }

    /** The questions the bank lists (its adapter's data, shown or scrolled away), joined. */
    private static String listed(RecyclerView list) {
        // Reads the adapter's data rather than its child views, so rows scrolled off screen count
        // too.
        StringBuilder all = new StringBuilder();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            RspQuestionBank.ListBean q = (RspQuestionBank.ListBean) o;
            // Code "01" rows keep their text in the true-or-false part and all other rows in the
            // choice part. Each text ends with '|', so two questions give "a|b|". In that case
            // split("\\|") drops the trailing empty piece and returns 2. An empty list gives "",
            // which split still counts as 1.
            all.append("01".equals(q.getQuestionsCode()) ? q.getInfQuestionsRightorwrong().getQuestion()
                    : q.getInfQuestionsChoice().getQuestion()).append('|');
        }
        return all.toString();
    }

    /**
     * Looks only at rows that are currently laid out, so it returns null for a row not yet loaded
     * or scrolled away. For this reason callers wait for it with runUntil. Matching is by
     * substring of all visible texts, and the first matching row wins.
     */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Every text shown under the view, joined. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // A visible TextView adds its text followed by '|'. A visible ViewGroup recurses into each
        // child. A GONE or INVISIBLE view adds nothing, and neither does anything below it.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), all);
        }
    }

    private static View popupContent() {
        // Uses the latest popup the application has shown; callers use it only right after a click
        // that opens one, or after waiting for it to show.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the choice of the filter popup the filter opens, and closes it with "confirm". */
    private void filter(Activity bank, int filterId, String choice) throws Exception {
        click(bank, filterId);
        // The wait needs a popup that exists and is showing, so the content read next belongs to
        // the newly opened filter.
        host.runUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000);
        View popup = popupContent();
        RecyclerView choices = (RecyclerView) popup.findViewById(R.id.rv_choose_class);
        // The choices load into the popup's list after it opens, so the row is awaited before it
        // is tapped.
        host.runUntil(() -> rowShowing(choices, choice) != null, 3000);
        rowShowing(choices, choice).performClick();
        host.run(100);
        // The right-hand bottom button applies the choice and closes the popup; the bank then
        // reloads, which callers wait for through listed.
        popup.findViewById(R.id.btn_bottom_button_right).performClick();
        host.run(100);
    }

    /**
     * Every tap is followed by 100 ms of running, so work the click posts has a chance to happen
     * before the next step.
     */
    private void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        host.run(100);
    }

    private void awaitToast(int textId) throws Exception {
        // The toast text is resolved from the resource first. Callers call ShadowToast.reset
        // before the action, so an earlier toast with the same text cannot satisfy the wait.
        String text = RuntimeEnvironment.getApplication().getString(textId);
        host.runUntil(() -> ShadowToast.showedToast(text), 5000);
    }

    private static ConfirmDialog shownConfirmDialog() {
        // The shown-dialogs list may still hold dialogs that are closed, so only a ConfirmDialog
        // that is still showing is returned; null means none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return (ConfirmDialog) d;
        }
        return null;
    }

    private void confirm() throws Exception {
        host.runUntil(() -> shownConfirmDialog() != null, 5000);
        // The dialog is fetched again after the wait because the wait's condition does not return
        // it.
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        host.run(100);
    }

    private JsonObject record(String list, String key, String value) {
        for (JsonObject o : host.server.store().list(list)) {
            // An entry without the key compares as null, and value.equals(null) is false, so such
            // entries are skipped; null comes back when no entry matches.
            if (value.equals(o.has(key) ? o.get(key).getAsString() : null)) return o;
        }
        return null;
    }

    /** The bank's menu "write my own question". */
    private LibertyJobActivity openLiberty(OnlineQuestionBankActivity bank) throws Exception {
        // The pause lets the bank finish setting up before its options menu item is clicked.
        host.run(300);
        // The bank's own menu item (its id is the bank's MENU_LIBERTY).
        Shadows.shadowOf(bank).clickMenuItem(0x32);
        LibertyJobActivity liberty = (LibertyJobActivity) host.runUntil(() -> host.top() instanceof LibertyJobActivity, 3000);
        host.run(300);
        return liberty;
    }

    /** Chapter, in the single-pick chapter tree: the section "3.2 解一元一次方程" of chapter three. */
    private void pickSection(LibertyJobActivity liberty) throws Exception {
        click(liberty, R.id.ll_liberty_chapter);
        // In this tree, tapping a section row picks it and returns to the question-set screen with
        // no confirm button, which is why the helper waits for liberty to be on top again.
        Activity chapters = host.runUntil(() -> host.top() instanceof ChooseChapterActivity, 3000);
        RecyclerView tree = (RecyclerView) chapters.findViewById(R.id.chapter_list);
        host.runUntil(() -> rowShowing(tree, "七年级上册") != null, 5000);
        rowShowing(tree, "七年级上册").performClick();
        host.runUntil(() -> rowShowing(tree, "第三章 一元一次方程") != null, 3000);
        // Here the chapter row itself is tapped, which opens it to show its sections, unlike
        // openBank, which taps the chapter's tick.
        rowShowing(tree, "第三章 一元一次方程").performClick();
        host.runUntil(() -> rowShowing(tree, "3.2 解一元一次方程") != null, 3000);
        rowShowing(tree, "3.2 解一元一次方程").performClick();
        host.runUntil(() -> host.top() == liberty, 3000);
        host.run(100);
    }

    /** The search of the knowledge point screen, as the keyboard's enter key sends it. */
    private void search(Activity screen, String text) throws Exception {
        EditText box = (EditText) screen.findViewById(R.id.et_search_knowledge_point);
        // The text is set first, then Enter's key-down is dispatched to the box, so the search
        // runs on the typed words.
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.run(100);
    }

    /** Adds the knowledge point the search finds by that name, and returns with the points chosen. */
    private void addPoint(LibertyJobActivity liberty, String name) throws Exception {
        RecyclerView grid = (RecyclerView) liberty.findViewById(R.id.rv_liberty_knowledge_point);
        // Child 0 of the knowledge-point grid opens the search screen; the same cell is used in
        // aKnowledgePointNotFoundIsCreatedAndThenFound.
        grid.getChildAt(0).performClick();
        SearchKnowledgePointActivity search = (SearchKnowledgePointActivity) host.runUntil(() -> host.top() instanceof SearchKnowledgePointActivity, 3000);
        search(search, name);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_knowledge_point_result);
        // The result list is shown only when the search finds something; when the search finds
        // nothing, tv_knowledge_not_found shows instead.
        host.runUntil(() -> results.getVisibility() == View.VISIBLE && rowShowing(results, name) != null, 5000);
        // Each result row has its own tv_add_knowledge_point button, which chooses that point.
        rowShowing(results, name).findViewById(R.id.tv_add_knowledge_point).performClick();
        host.run(100);
        Shadows.shadowOf(search).clickMenuItem(R.id.action_finish);
        // Returning is not enough: the wait also needs the grid to show the new point, proving the
        // choice came back to the question-set screen.
        host.runUntil(() -> host.top() == liberty && rowShowing(grid, name) != null, 3000);
    }

    /** Writing a question of the type: chapter 3.2, difficulty "中", knowledge point "移项". */
    private TopicCompileActivity openCompile(String type) throws Exception {
        LibertyJobActivity liberty = openLiberty(openBank());
        // The order matches the checks the question-set screen makes in
        // teacherSetsChapterTypeDifficultyAndKnowledgePointBeforeWriting: chapter, type,
        // difficulty, knowledge point. ll_liberty_topic opens the editor only once all four are
        // set.
        pickSection(liberty);
        pick(liberty, R.id.ll_liberty_pattern, type);
        pick(liberty, R.id.ll_liberty_difficulty, liberty.getString(R.string.education_question_difficult3));
        addPoint(liberty, "移项");
        click(liberty, R.id.ll_liberty_topic);
        TopicCompileActivity compile = (TopicCompileActivity) host.runUntil(() -> host.top() instanceof TopicCompileActivity, 3000);
        host.run(300);
        return compile;
    }

    /** Edits the option row: its text (none for true-or-false rows) and whether it is right. */
    private void editOption(TopicCompileActivity compile, int row, String text, boolean right) throws Exception {
        RecyclerView options = (RecyclerView) compile.findViewById(R.id.rv_topic_compile_options);
        // The row index is a child index of the list, so the row must be laid out on screen; the
        // phone-sized @Config is there for that.
        options.getChildAt(row).performClick();
        CompileOptionsActivity edit = (CompileOptionsActivity) host.runUntil(() -> host.top() instanceof CompileOptionsActivity, 3000);
        host.run(100);
        // A null text leaves the option's text as it was, as needed for true-or-false rows and for
        // only changing whether an option is right.
        if (text != null) ((EditText) edit.findViewById(R.id.et_compile_option_content)).setText(text);
        // Exactly one of the two buttons is tapped, so every call sets whether the option is
        // right, even when the option was already right.
        click(edit, right ? R.id.tv_compile_option_right : R.id.tv_compile_option_error);
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_finish);
        host.runUntil(() -> host.top() == compile, 3000);
        host.run(100);
    }

    /**
     * Sets both boxes without waiting. The next click then runs the looper, letting the screen see
     * the new text before it checks it.
     */
    private void write(TopicCompileActivity compile, String title, String content) {
        ((EditText) compile.findViewById(R.id.et_topic_compile_title)).setText(title);
        ((EditText) compile.findViewById(R.id.et_topic_compile_content)).setText(content);
    }

    // ------------------------------------------------------------------ a test from a textbook chapter

    @Test
    public void teacherStartsATestFromAChapterOfTheBook() throws Exception {
        ChooseChapterActivity chapters = openChapters();
        // The title joins the four picked levels with " > ".
        assertTrue(texts(chapters.findViewById(R.id.chapter_title)).contains("初中 > 数学 > 人教版 > 七年级上册"));
        // No chapter ticked: the app's own message.
        ShadowToast.reset();
        // Pressing next with no chapter ticked must leave the chapter screen on top and only show
        // a toast.
        click(chapters, R.id.btn_choose_chapter_bottom);
        awaitToast(R.string.education_job_choose_chapter_tips);
        assertTrue(host.top() == chapters);

        RecyclerView tree = (RecyclerView) chapters.findViewById(R.id.chapter_list);
        host.runUntil(() -> rowShowing(tree, "七年级上册") != null, 5000);
        rowShowing(tree, "七年级上册").performClick();
        host.runUntil(() -> rowShowing(tree, "第三章 一元一次方程") != null, 3000);
        rowShowing(tree, "第三章 一元一次方程").findViewById(R.id.iv_chapter_selected).performClick();
        host.run(100);
        click(chapters, R.id.btn_choose_chapter_bottom);
        OnlineQuestionBankActivity bank = (OnlineQuestionBankActivity) host.runUntil(() -> host.top() instanceof OnlineQuestionBankActivity, 3000);
        RecyclerView questions = (RecyclerView) bank.findViewById(R.id.rv_questions_bank);
        // The chapter's four questions (both sections), none of the first chapter's.
        host.runUntil(() -> listed(questions).split("\\|").length == 4, 5000);
        String all = listed(questions);
        assertTrue(all, all.contains("方程 x+5=8 的解是") && all.contains("下列式子中是方程的是")
                && all.contains("方程 2x=6 的解是 x=3。") && all.contains("等式两边同乘一个数，等式仍成立。"));
        // The first chapter's question must not appear, so only the ticked chapter is loaded.
        assertFalse(all.contains("下列各数中是正数的有"));
    }

    @Test
    public void aLevelWithNothingToPickSaysSo() throws Exception {
        CreateTestActivity create = openCreateTest();
        pick(create, R.id.layout_create_test_period, "初中");
        pick(create, R.id.layout_create_test_subject, "数学");
        // The school has no textbook of the subject yet.
        host.server.store().list("books").clear();
        ShadowToast.reset();
        click(create, R.id.layout_create_test_version);
        awaitToast(R.string.education_request_no_data);
        assertTrue(host.top() == create);
        // The next step stays shut until every level is chosen.
        assertFalse(create.findViewById(R.id.btn_create_test_bottom).isClickable());
    }

    // ------------------------------------------------------------------ pick questions with filters

    @Test
    public void teacherPicksFilteredQuestionsAndPublishesTheTest() throws Exception {
        OnlineQuestionBankActivity bank = openBank();
        RecyclerView questions = (RecyclerView) bank.findViewById(R.id.rv_questions_bank);
        host.runUntil(() -> listed(questions).contains("方程 2x=6 的解是 x=3。"), 5000);
        // Single choice only, then of the hardest: one question is left.
        filter(bank, R.id.ll_pattern_filter, "单选题");
        // The whole joined string is compared, so the check also fixes the order and that nothing
        // else remains.
        host.runUntil(() -> "方程 x+5=8 的解是|下列式子中是方程的是|".equals(listed(questions)), 5000);
        filter(bank, R.id.ll_difficulty_filter, bank.getString(R.string.education_question_difficult1));
        host.runUntil(() -> "方程 x+5=8 的解是|".equals(listed(questions)), 5000);
        // The iv_choose_topic tick on the row adds that question to the test.
        rowShowing(questions, "方程 x+5=8 的解是").findViewById(R.id.iv_choose_topic).performClick();
        host.run(100);
        click(bank, R.id.btn_job_affirm);
        TopicConfirmActivity confirmScreen = (TopicConfirmActivity) host.runUntil(() -> host.top() instanceof TopicConfirmActivity, 3000);
        // The longer pause lets the confirm screen load the chosen questions before release is
        // tapped.
        host.run(500);
        click(confirmScreen, R.id.btn_topic_confirm_release);
        // Release opens a class popup; the class is picked from it the same way filter picks a
        // choice.
        View popup = popupContent();
        RecyclerView classes = (RecyclerView) popup.findViewById(R.id.rv_choose_class);
        host.runUntil(() -> rowShowing(classes, "七年级(1)班") != null, 3000);
        rowShowing(classes, "七年级(1)班").performClick();
        host.run(100);
        popup.findViewById(R.id.btn_bottom_button_right).performClick();
        ShadowToast.reset();
        // The toast is reset before the confirm dialog, so the success toast awaited next comes
        // from this publish.
        confirm();
        awaitToast(R.string.education_publish_success);
        // The paper is found by its category, which is the ticked chapter's name; verName joins
        // version and book without a space.
        JsonObject paper = record("testPapers", "categoryName", "第三章 一元一次方程");
        assertEquals("cls-701", paper.get("classUid").getAsString());
        assertEquals("人教版七年级上册", paper.get("verName").getAsString());
        assertEquals(1, paper.getAsJsonArray("questions").size());
        assertEquals("方程 x+5=8 的解是", paper.getAsJsonArray("questions").get(0).getAsJsonObject().get("question").getAsString());

        // A student of the class takes it (the app started again with his account).
        JobManagerStudentActivity home = (JobManagerStudentActivity) openMenu("student01", "stu123456", R.string.education_home_menu_my_job);
        RecyclerView homework = (RecyclerView) home.findViewById(R.id.rv_homework);
        // The student's homework list shows the paper under its chapter name.
        host.runUntil(() -> rowShowing(homework, "第三章 一元一次方程") != null, 5000);
        rowShowing(homework, "第三章 一元一次方程").performClick();
        DoJobTestActivity test = (DoJobTestActivity) host.runUntil(() -> host.top() instanceof DoJobTestActivity, 3000);
        RecyclerView options = (RecyclerView) test.findViewById(R.id.rv_do_job_test);
        host.runUntil(() -> rowShowing(options, "A、x=3") != null, 5000);
        rowShowing(options, "A、x=3").performClick();
        host.run(100);
        // The right-hand button submits, and a confirm dialog must be accepted before the result
        // screen opens.
        click(test, R.id.btn_do_job_test_right);
        confirm();
        host.runUntil(() -> host.top() instanceof OnlineTestResultActivity, 5000);
        // The answer is tied to the paper through its uid. With option A, "x=3", chosen, the
        // stored answer must be correct.
        JsonObject answer = record("testAnswers", "testpaperUid", paper.get("uid").getAsString());
        assertEquals("u-stu-01", answer.get("studentUid").getAsString());
        assertTrue(answer.get("correct").getAsBoolean());
    }

    // ------------------------------------------------------------------ a question set of my own

    @Test
    public void teacherSetsChapterTypeDifficultyAndKnowledgePointBeforeWriting() throws Exception {
        LibertyJobActivity liberty = openLiberty(openBank());
        // The question-set screen shows the book picked on the create-test screen.
        assertEquals("七年级上册", ((TextView) liberty.findViewById(R.id.tv_liberty_year_information)).getText().toString());
        // Each missing item, in the screen's order, has its own message.
        ShadowToast.reset();
        // Each tap of ll_liberty_topic before all four items are set shows the tip for the first
        // missing item and keeps the screen.
        click(liberty, R.id.ll_liberty_topic);
        awaitToast(R.string.education_job_choose_chapter_tips);
        pickSection(liberty);
        // The chapter line joins chapter and section names with no separator.
        assertEquals("第三章 一元一次方程3.2 解一元一次方程",
                ((TextView) liberty.findViewById(R.id.tv_liberty_chapter_information)).getText().toString());
        click(liberty, R.id.ll_liberty_topic);
        awaitToast(R.string.education_topic_choose_type_tips);
        pick(liberty, R.id.ll_liberty_pattern, "多选题");
        click(liberty, R.id.ll_liberty_topic);
        awaitToast(R.string.education_topic_choose_difficult_tips);
        pick(liberty, R.id.ll_liberty_difficulty, liberty.getString(R.string.education_question_difficult3));
        click(liberty, R.id.ll_liberty_topic);
        awaitToast(R.string.education_topic_choose_knowledge_tips);
        addPoint(liberty, "移项");
        click(liberty, R.id.ll_liberty_topic);
        TopicCompileActivity compile = (TopicCompileActivity) host.runUntil(() -> host.top() instanceof TopicCompileActivity, 3000);
        // A multiple choice question offers five options.
        host.run(300);
        // The pause lets the option list fill before its count is read.
        assertEquals(5, ((RecyclerView) compile.findViewById(R.id.rv_topic_compile_options)).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ find or add a knowledge point

    @Test
    public void aKnowledgePointNotFoundIsCreatedAndThenFound() throws Exception {
        LibertyJobActivity liberty = openLiberty(openBank());
        pickSection(liberty);
        RecyclerView grid = (RecyclerView) liberty.findViewById(R.id.rv_liberty_knowledge_point);
        grid.getChildAt(0).performClick();
        SearchKnowledgePointActivity search = (SearchKnowledgePointActivity) host.runUntil(() -> host.top() instanceof SearchKnowledgePointActivity, 3000);
        search(search, "去括号");
        TextView notFound = (TextView) search.findViewById(R.id.tv_knowledge_not_found);
        // The not-found text is awaited until it shows and names the searched words.
        host.runUntil(() -> notFound.isShown() && notFound.getText().toString().contains("去括号"), 5000);
        // The searched words are the link that creates the point.
        ClickableSpan[] links = ((Spanned) notFound.getText()).getSpans(0, notFound.length(), ClickableSpan.class);
        // The first clickable span is used; with no span the array access throws and the test
        // fails.
        links[0].onClick(notFound);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_knowledge_point_result);
        host.runUntil(() -> results.isShown() && rowShowing(results, "去括号") != null, 5000);
        JsonObject created = record("knowledgePoints", "cname", "去括号");
        // The new point is stored under the catalog uid of the picked section 3.2.
        assertEquals("cat-rj7a-3-2", created.get("catalogUid").getAsString());
        rowShowing(results, "去括号").findViewById(R.id.tv_add_knowledge_point).performClick();
        host.run(100);
        Shadows.shadowOf(search).clickMenuItem(R.id.action_finish);
        host.runUntil(() -> host.top() == liberty && rowShowing(grid, "去括号") != null, 3000);
    }

    // ------------------------------------------------------------------ write a question with a picture

    @Test
    public void teacherWritesAQuestionWithAPictureAndTheBankShowsIt() throws Exception {
        // The picture is written to the gallery folder before the app is started, so the photo
        // picker can list it.
        File picture = new File(HostGallery.folder(), "equation.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        TopicCompileActivity compile = openCompile("单选题");
        write(compile, "移项练习", "方程 x-4=6 的解是");
        editOption(compile, 0, "x=2", false);
        editOption(compile, 1, "x=10", true);
        editOption(compile, 2, "x=-2", false);
        editOption(compile, 3, "x=24", false);
        // The question's picture, from the gallery; it goes up once.
        RecyclerView photos = (RecyclerView) compile.findViewById(R.id.rv_topic_compile_photos);
        // Photo cell 0's image opens the picker.
        photos.getChildAt(0).findViewById(R.id.iv_image).performClick();
        SelectPhotoActivity picker = (SelectPhotoActivity) host.runUntil(() -> host.top() instanceof SelectPhotoActivity, 5000);
        ViewGroup cells = (ViewGroup) picker.findViewById(R.id.gv_select_photo);
        // At least two cells are awaited, because the second cell is the one tapped.
        host.runUntil(() -> cells.getChildCount() > 1, 5000);
        cells.getChildAt(1).findViewById(R.id.iv_select_photo_item_image).performClick();
        picker.findViewById(R.id.tv_select_photo_done).performClick();
        // Uploaded, the picture shows in the editor.
        host.runUntil(() -> host.top() == compile && host.server.store().list("uploads").size() == 1
                && photos.getChildAt(0).findViewById(R.id.bt_del).getVisibility() == View.VISIBLE, 5000);
        // The analysis.
        click(compile, R.id.ll_topic_compile_resolve);
        AddResolveActivity resolve = (AddResolveActivity) host.runUntil(() -> host.top() instanceof AddResolveActivity, 3000);
        ((EditText) resolve.findViewById(R.id.et_add_resolve_content)).setText("移项得 x=10。");
        Shadows.shadowOf(resolve).clickMenuItem(R.id.action_finish);
        host.runUntil(() -> host.top() == compile, 3000);
        host.run(300);

        ShadowToast.reset();
        // The toast is reset before saving; the save then asks for confirmation.
        click(compile, R.id.btn_topic_compile_save);
        // Saved: "go on adding" closes the editor; the bank below reloads with the new question.
        confirm();
        JsonObject question = record("questionBank", "question", "方程 x-4=6 的解是");
        // Option rows map to letters in order, 0 to A, 1 to B and so on, so the right option in
        // row 1 gives "B".
        assertEquals("B", question.get("answer").getAsString());
        // The type codes in these tests are "01" for true-or-false, "02" for single choice and
        // "03" for multiple choice.
        assertEquals("02", question.get("questionsCode").getAsString());
        assertEquals("移项练习", question.get("title").getAsString());
        assertEquals("移项得 x=10。", question.get("contentAnalysis").getAsString());
        assertEquals("kp-003", question.getAsJsonArray("knowledgeIds").get(0).getAsString());
        // The question keeps the stored file name the upload returned, not the local path.
        assertEquals(host.server.store().list("uploads").get(0).get("newFileName").getAsString(), question.get("questionUrl").getAsString());
        host.runUntil(() -> host.top() instanceof LibertyJobActivity, 3000);
        // The bank field set by openBank is read again, since that screen stayed beneath the
        // editor.
        RecyclerView questions = (RecyclerView) bank.findViewById(R.id.rv_questions_bank);
        host.runUntil(() -> listed(questions).contains("方程 x-4=6 的解是"), 5000);
    }

    @Test
    public void aMultipleChoiceQuestionKeepsOptionE() throws Exception {
        TopicCompileActivity compile = openCompile("多选题");
        write(compile, "移项练习", "下列哪些是方程 x-4=6 的变形");
        editOption(compile, 0, "x=6+4", true);
        editOption(compile, 1, "x=6-4", false);
        editOption(compile, 2, "x=2", false);
        editOption(compile, 3, "x-6=4", false);
        // Row 4 is the fifth option, which exists only for multiple choice questions.
        editOption(compile, 4, "x=10", true);
        click(compile, R.id.btn_topic_compile_save);
        confirm();
        JsonObject question = record("questionBank", "question", "下列哪些是方程 x-4=6 的变形");
        assertEquals("03", question.get("questionsCode").getAsString());
        // Right rows 0 and 4 give the letters A and E, joined in row order as "AE".
        assertEquals("AE", question.get("answer").getAsString());
    }

    // ------------------------------------------------------------------ preview and save

    @Test
    public void teacherPreviewsAQuestionAndSavesItFromThePreview() throws Exception {
        TopicCompileActivity compile = openCompile("判断题");
        write(compile, "移项判断", "移项要变号。");
        // A true-or-false row has no text to edit, so only its right mark is set.
        editOption(compile, 0, null, true);
        click(compile, R.id.btn_topic_compile_preview);
        TopicPreviewActivity preview = (TopicPreviewActivity) host.runUntil(() -> host.top() instanceof TopicPreviewActivity, 3000);
        host.run(300);
        // The whole window's decor view is read, so texts from every part of the preview count.
        String shown = texts(preview.getWindow().getDecorView());
        assertTrue(shown, shown.contains("移项要变号。") && shown.contains("判断题") && shown.contains("移项")
                && shown.contains(preview.getString(R.string.education_question_difficult3)));
        click(preview, R.id.btn_topic_preview_save);
        // Saved: "go on adding" closes the preview and the editor, back to the question set.
        confirm();
        host.runUntil(() -> host.top() instanceof LibertyJobActivity, 3000);
        // Both screens close: the preview and the editor beneath it, which must be finishing.
        assertTrue(compile.isFinishing());
        JsonObject question = record("questionBank", "question", "移项要变号。");
        assertEquals("01", question.get("questionsCode").getAsString());
        assertEquals("0", question.get("answer").getAsString());
        assertEquals(2, question.get("questionDifficult").getAsInt());
    }

    // ------------------------------------------------------------------ edit an option

    @Test
    public void anOptionNeedsItsTextAndComesBackEdited() throws Exception {
        TopicCompileActivity compile = openCompile("单选题");
        RecyclerView options = (RecyclerView) compile.findViewById(R.id.rv_topic_compile_options);
        // The first option row is opened with nothing typed, so the empty check can be reached.
        options.getChildAt(0).performClick();
        CompileOptionsActivity edit = (CompileOptionsActivity) host.runUntil(() -> host.top() instanceof CompileOptionsActivity, 3000);
        ShadowToast.reset();
        // Finishing with no text must show the tip and keep the option screen on top.
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_finish);
        awaitToast(R.string.education_input_option_content_tips);
        assertTrue(host.top() == edit);
        ((EditText) edit.findViewById(R.id.et_compile_option_content)).setText("x=10");
        click(edit, R.id.tv_compile_option_right);
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_finish);
        host.runUntil(() -> host.top() == compile, 3000);
        host.run(100);
        // tv_add_options_info shows only on the row marked right, here row 0 and not row 1.
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.tv_add_options_info).getVisibility());
        assertEquals(View.GONE, options.getChildAt(1).findViewById(R.id.tv_add_options_info).getVisibility());
    }

    // ------------------------------------------------------------------ the checks of writing a question

    @Test
    public void aQuestionNeedsTitleContentFilledOptionsAndOneRightAnswer() throws Exception {
        TopicCompileActivity compile = openCompile("单选题");
        ShadowToast.reset();
        // Each save attempt reports the first failing check: title, then content, then empty
        // options, then the count of right options.
        click(compile, R.id.btn_topic_compile_save);
        awaitToast(R.string.education_input_title_tips);
        // The content is left empty so the next save passes the title check and fails on content.
        write(compile, "移项练习", "");
        click(compile, R.id.btn_topic_compile_save);
        awaitToast(R.string.education_input_topic_content_tips);
        write(compile, "移项练习", "方程 x-4=6 的解是");
        // An option left empty.
        editOption(compile, 0, "x=2", false);
        click(compile, R.id.btn_topic_compile_save);
        awaitToast(R.string.education_topic_compile_empty_tips);
        editOption(compile, 1, "x=10", false);
        editOption(compile, 2, "x=-2", false);
        editOption(compile, 3, "x=24", false);
        // No right option, then two of them in a single choice question.
        click(compile, R.id.btn_topic_compile_save);
        awaitToast(R.string.education_topic_compile_one_tips);
        // Marking rows 1 and 2 right gives two right options, which a single choice question
        // refuses.
        editOption(compile, 1, null, true);
        editOption(compile, 2, null, true);
        click(compile, R.id.btn_topic_compile_save);
        awaitToast(R.string.education_topic_compile_single_tips);
        // A refused question is not saved: the knowledge point was dropped meanwhile; the server's reason shows.
        editOption(compile, 2, null, false);
        // kp-003 is the point "移项" that openCompile added, as the picture test's knowledgeIds
        // shows; removing it makes the server refuse the save.
        host.server.store().list("knowledgePoints").removeIf(p -> "kp-003".equals(p.get("uid").getAsString()));
        click(compile, R.id.btn_topic_compile_save);
        awaitToast(R.string.education_request_fail);
        assertTrue(ShadowToast.showedToast("知识点不存在"));
        assertTrue(host.top() == compile);
        // No record with this question text exists, since the refused save stored nothing.
        assertNull(record("questionBank", "question", "方程 x-4=6 的解是"));
    }
}
