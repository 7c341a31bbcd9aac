/*
 * Drives the questionnaire, vote, exam-record, timetable and lesson-evaluation screens end to end
 * under Robolectric, against the server store that AppHost exposes. Each test may seed or edit
 * that store first. It then logs in as one seeded role through host.startLoggedIn and opens a
 * screen from the Home menu or the Chat tab. It clicks and types on real views and uses
 * host.runUntil to wait until the looper brings up the next screen, rows or toast. Outcomes are
 * checked in the UI and in the store's lists and messages, which tests read and change in place
 * while screens stay open. The instance helpers all work through the one host field that setUp
 * creates.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.welretia.education.module.network.entity.response.ChildMenu;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.ui.activity.ClassChoiceActivity;
import cn.welretia.education.ui.activity.ClassManageActivity;
import cn.welretia.education.ui.activity.ClassRecordActivity;
import cn.welretia.education.ui.activity.ClassRecordDetailActivity;
import cn.welretia.education.ui.activity.ClassroomEvaluateActivity;
import cn.welretia.education.ui.activity.ExamRecordActivity;
import cn.welretia.education.ui.activity.ExamRecordSelectActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.PersonClassRecordActivity;
import cn.welretia.education.ui.activity.PersonClassRecordDetailActivity;
import cn.welretia.education.ui.activity.PersonEvaluateActivity;
import cn.welretia.education.ui.activity.QuestionnaireActivity;
import cn.welretia.education.ui.activity.QuestionnaireContentActivity;
import cn.welretia.education.ui.activity.QuestionnaireListActivity;
import cn.welretia.education.ui.activity.QuestionnaireStartedActivity;
import cn.welretia.education.ui.activity.RuleDetailActivity;
import cn.welretia.education.ui.activity.ScoreDetailActivity;
import cn.welretia.education.ui.activity.ScoreDetailBySubjectActivity;
import cn.welretia.education.ui.activity.ScoreRankingActivity;
import cn.welretia.education.ui.activity.SearchPersonEvaluateActivity;
import cn.welretia.education.ui.activity.TimetableActivity;
import cn.welretia.education.ui.activity.VoteContentActivity;
import cn.welretia.education.ui.activity.VoteListActivity;
import cn.welretia.education.ui.adapter.ChildMenuAdapter;
import cn.welretia.education.ui.fragment.QuestionnaireListFragment;
import cn.welretia.education.ui.widget.SingleChoiceDialog;

/**
 * Exam records and scores, the timetable, class evaluation,
 * questionnaires and votes, entered from the Home menu of the role each test needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamsTimetableVotesTest {

    /**
     * The shared host for the current test. Every instance helper and test goes through it for the
     * foreground activity, for looper runs and for the server store.
     */
    private AppHost host;

    /**
     * Runs before each test, so each test starts from a host created just for it.
     */
    @Before
    public void setUp() throws Exception {
        // Tests edit host.server.store() on this object before logging in, so store changes must
        // come after this line and before startLoggedIn to shape what the first screen loads.
        host = new AppHost();
    }

    /**
     * JUnit runs this after every test, failed ones included, so the host is shut down even when
     * an assertion throws midway.
     */
    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the Home menu titled by the string and waits for the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openHomeMenu(MainActivity main, int titleId, Class<T> screen) throws Exception {
        // The Home screen's menu list. Its adapter is a ChildMenuAdapter whose data holds the menu
        // entries in display order, so an entry's index in the data is also its adapter position.
        RecyclerView menus = main.findViewById(R.id.child_menu_list);
        List<ChildMenu> items = ((ChildMenuAdapter) menus.getAdapter()).getData();
        int position = -1;
        // Compares the resolved title string with each entry's title. The loop does not break, so
        // if two entries share a title, the last one is tapped. If none matches, position stays
        // -1.
        for (int i = 0; i < items.size(); i++) if (main.getString(titleId).equals(items.get(i).getTitle())) position = i;
        // Fails with the missing title in the message instead of letting a -1 position reach
        // row().
        assertTrue("menu shown: " + main.getString(titleId), position >= 0);
        // The row is scrolled into view and bound before the click, because an unbound position
        // has no view to click.
        row(menus, position).performClick();
        // Polls until the foreground activity is of the requested class. The unchecked cast
        // assumes runUntil hands back that activity, as the callers' own casts of its result also
        // do.
        return (T) host.runUntil(() -> screen.isInstance(host.top()), 5000);
    }

    /** The row view at the adapter position, scrolled into view. */
    private View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView binds holders only for laid-out positions, so the scroll comes first.
        // Some callers use row() only for this scroll, to reach the list end and start a next-page
        // load.
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, so the holder appears after the looper runs.
        // This waits until findViewHolderForAdapterPosition stops returning null.
        host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        // Looked up again because the condition's result is not kept. The itemView is the whole
        // row, so callers search inside it by id.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the list shows at least that many rows (adapter items, with header/footer); the
     * student lists first load the pinyin dictionary, which takes a while on a busy machine.
     */
    private RecyclerView waitForRows(Activity activity, int listId, int count) throws Exception {
        // The list is looked up on every poll, so it may not exist yet or may have no adapter yet;
        // both count as not ready instead of throwing.
        host.runUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            // getItemCount counts headers and footers too. A count of 0 therefore just waits for
            // an adapter to be attached, which openEvaluationMonday relies on.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
        }, 15000);
        // Returns the list found after the wait. Once the wait succeeds, the list and its adapter
        // exist.
        return activity.findViewById(listId);
    }

    /**
     * Clicks a view of the activity by id and then runs the looper briefly, so the listener's
     * work, such as starting another activity, gets time to begin before the caller polls.
     */
    private void click(Activity activity, int id) throws Exception {
        // Throws NullPointerException if the id is not in the activity's current layout.
        activity.findViewById(id).performClick();
        host.run(100);
    }

    /** Clicks, then runs the looper until the latest toast reads the expected text. */
    private void clickExpectingToast(View view, String toast) throws Exception {
        // Clears the recorded toasts first, so a toast with the same text from an earlier step
        // cannot satisfy this wait.
        ShadowToast.reset();
        view.performClick();
        try {
            // Only the latest toast is compared. If the click shows a second toast after the
            // expected one, the wait keeps polling and times out.
            host.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
        } catch (AssertionError e) {
            // runUntil reports a timeout as an AssertionError. This wraps it with the text that
            // did appear, so a failure shows, for example, the required-field tip instead of the
            // success text.
            throw new AssertionError("toast \"" + toast + "\" expected, latest: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /**
     * Reads the text of a TextView under root. It throws ClassCastException if the id names some
     * other view type and NullPointerException if the id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Copies the store's list under the key into a new ArrayList. Later changes to the store leave
     * the returned list as it was when read.
     */
    private List<JsonObject> stored(String key) {
        return new ArrayList<>(host.server.store().list(key));
    }

    /** The Chat tab's message row showing the text, once the list shows it. */
    private View chatTabRow(MainActivity main, String text) throws Exception {
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Index 1 of the tab layout is taken as the Chat tab. Chat rows arrive asynchronously, so
        // this polls until a row showing the text exists.
        host.runUntil(() -> rowWithText(main.findViewById(R.id.notice_recycler_view), text) != null, 5000);
        // Searches the tree again because the match found inside the condition is discarded.
        return rowWithText(main.findViewById(R.id.notice_recycler_view), text);
    }

    /**
     * Depth-first search in child order for a visible view with id R.id.content whose subtree
     * contains the text. The first such view wins, so when two messages contain the same words the
     * earlier one in the tree is returned.
     */
    private static View rowWithText(View root, String text) {
        if (root == null) return null;
        // isShown also requires every ancestor to be visible. A content view that does not match
        // still has its children searched below.
        if (root.getId() == R.id.content && root.isShown() && hasText(root, text)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View hit = rowWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        // Null both for a null root and for a subtree without a matching content view, which lets
        // the runUntil condition keep polling.
        return null;
    }

    /**
     * Substring match on any TextView in the subtree, including subclasses such as EditText and
     * Button. For example, "请填写" matches a row that contains a longer sentence.
     */
    private static boolean hasText(View view, String text) {
        // A TextView is a leaf here, so the recursion below only descends into ViewGroups.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // False for a plain View that is neither a TextView nor a ViewGroup.
        return false;
    }

    // ------------------------------------------------------------------ questionnaires

    @Test
    public void answerQuestionnaire() throws Exception {
        // The student role. This account can answer questionnaires and is the one the seeded
        // questionnaire is offered to.
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        QuestionnaireActivity home = openHomeMenu(main, R.string.education_home_menu_questionnaire, QuestionnaireActivity.class);
        // Opens the tab of questionnaires the user takes part in. It is separate from the started
        // tab that a head teacher uses to end one.
        click(home, R.id.ll_questionnaire_participation);
        // The participation list opens as its own activity. click() has already run the looper,
        // but the new screen may still need more looper time.
        QuestionnaireListActivity listScreen = (QuestionnaireListActivity) host.runUntil(() -> host.top() instanceof QuestionnaireListActivity, 3000);
        // Row 0 is the header strip.
        RecyclerView list = waitForRows(listScreen, R.id.rv_segment, 2);
        // Position 1 is the first questionnaire, because position 0 is the header mentioned above.
        View first = row(list, 1);
        assertEquals("课后服务满意度调查", text(first, R.id.tv_job_publish_title));
        // Before any answer is stored for this user, the list row shows the not-answered label.
        assertEquals(listScreen.getString(R.string.education_text_did_not_answer), text(first, R.id.tv_job_publish_information));

        first.performClick();
        QuestionnaireContentActivity content = (QuestionnaireContentActivity) host.runUntil(() -> host.top() instanceof QuestionnaireContentActivity, 3000);
        // Five rows: the header, three questions at positions 1 to 3, and the submit footer at
        // position 4.
        RecyclerView questions = waitForRows(content, R.id.recycler_view, 5);
        // The submit control sits inside the footer row and is looked up there, not in the
        // activity's own layout.
        View submit = row(questions, 4).findViewById(R.id.tv_questionnaire_content_finish);
        // Question 1 is required and unanswered.
        clickExpectingToast(submit, String.format(content.getString(R.string.education_text_required_not_answer), 1));

        // Question 1's options are a RadioGroup. Checking the second child is what produces the
        // stored answer "B" asserted below.
        RadioGroup choices = row(questions, 1).findViewById(R.id.rg_question_content);
        ((RadioButton) choices.getChildAt(1)).setChecked(true);
        ((EditText) row(questions, 3).findViewById(R.id.et_question_content)).setText("多开展阅读活动");
        // Closed meanwhile: the server's message, and nothing stored.
        JsonObject questionnaire = host.server.store().list("questionnaires").get(0);
        // Edits the live JSON object held by the store, so the server sees the changed status on
        // the next request while the screen stays open.
        questionnaire.addProperty("status", 3);
        // Reset by hand because this step waits with showedToast, which matches any recorded
        // toast, not only the latest one.
        ShadowToast.reset();
        row(questions, 4).findViewById(R.id.tv_questionnaire_content_finish).performClick();
        host.runUntil(() -> ShadowToast.showedToast("问卷已结束"), 5000);
        // A refused submission must leave the answers list empty, so the later count of 2 comes
        // from the second submit alone.
        assertTrue(stored("questionnaireAnswers").isEmpty());
        // Status 1 lets the same screen, with its answers still filled in, submit successfully.
        questionnaire.addProperty("status", 1);
        clickExpectingToast(row(questions, 4).findViewById(R.id.tv_questionnaire_content_finish), content.getString(R.string.education_commit_success_tips));
        // After a successful submit the content screen finishes and the list screen returns to the
        // top.
        host.runUntil(() -> host.top() == listScreen, 3000);

        List<JsonObject> answers = stored("questionnaireAnswers");
        // Two answers, not three: question 2 was never answered and is not required, since the
        // submit went through without it.
        assertEquals(2, answers.size());
        // The choice is stored as the letter for the option's position, and answers come back in
        // question order.
        assertEquals("B", answers.get(0).get("answer").getAsString());
        assertEquals("多开展阅读活动", answers.get(1).get("answer").getAsString());
        // Pulled to refresh, the list shows it answered. (The reload RESULT_OK asks for runs in the
        // list's onResume, which the host does not repeat for a screen under a finished one.)
        ((QuestionnaireListFragment) listScreen.getSupportFragmentManager().findFragmentByTag("underWay")).onRefresh();
        // Reads row 1 afresh on each poll, because the refresh rebinds rows and an earlier view
        // could hold old text.
        host.runUntil(() -> listScreen.getString(R.string.education_text_already_did_answer)
                .equals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_job_publish_information)), 5000);
    }

    @Test
    public void questionnaireListPagesToTheLastPage() throws Exception {
        // Forty more questionnaires for the student: the list takes three pages of 14.
        List<JsonObject> questionnaires = host.server.store().list("questionnaires");
        // Forty copies plus the seeded questionnaire make 41 items. Pages of 14 then come as 14,
        // 28 and 41.
        for (int i = 1; i <= 40; i++) {
            // Parsing the serialised text gives an independent copy, so setting uid and cname
            // below leaves the original questionnaire unchanged.
            JsonObject q = new com.google.gson.JsonParser().parse(questionnaires.get(0).toString()).getAsJsonObject();
            // A distinct uid for each copy keeps the server from treating them as one
            // questionnaire.
            q.addProperty("uid", "qn-page-" + i);
            q.addProperty("cname", "问卷" + i);
            questionnaires.add(q);
        }
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        QuestionnaireActivity home = openHomeMenu(main, R.string.education_home_menu_questionnaire, QuestionnaireActivity.class);
        click(home, R.id.ll_questionnaire_participation);
        Activity listScreen = host.runUntil(() -> host.top() instanceof QuestionnaireListActivity, 3000);
        // Fifteen rows are the header plus the first page of 14.
        RecyclerView list = waitForRows(listScreen, R.id.rv_segment, 15);
        // The raw BaseQuickAdapter type is enough here, since only counts are read. getData()
        // excludes the header, unlike getItemCount().
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Scrolling to the end loads the next page each time, up to the last.
        for (int pages = 2; pages <= 3; pages++) {
            // The expected data size after each load: pages 2 and 3 give min(28, 41) = 28 and then
            // min(42, 41) = 41, the final partial page.
            final int shown = Math.min(14 * pages, 41);
            // Scrolling to the last adapter item reaches the end of the list, which starts the
            // next page load.
            list.scrollToPosition(adapter.getItemCount() - 1);
            // An exact size check, so a page loaded twice or a page skipped would fail this wait.
            host.runUntil(() -> adapter.getData().size() == shown, 5000);
        }
    }

    @Test
    public void answeredQuestionnaireOpensAsResult() throws Exception {
        // An earlier answer of student01 to question 1 ("B" = 满意).
        JsonObject earlier = new JsonObject();
        // Ties the answer to questionnaire qn-001 and to student01's user uid, so it counts as
        // that student's earlier answer when the list loads.
        earlier.addProperty("questionUid", "qn-001");
        earlier.addProperty("userUid", "u-stu-01");
        // indexNo 1 is the first question. The assertions below read that question's row.
        earlier.addProperty("indexNo", 1);
        earlier.addProperty("answer", "B");
        // Added straight to the store before login, so the first list load already sees the
        // answer.
        host.server.store().list("questionnaireAnswers").add(earlier);

        MainActivity main = host.startLoggedIn("student01", "stu123456");
        QuestionnaireActivity home = openHomeMenu(main, R.string.education_home_menu_questionnaire, QuestionnaireActivity.class);
        click(home, R.id.ll_questionnaire_participation);
        Activity listScreen = host.runUntil(() -> host.top() instanceof QuestionnaireListActivity, 3000);
        View first = row(waitForRows(listScreen, R.id.rv_segment, 2), 1);
        // One stored answer is enough for the row to show as already answered, even though
        // questions 2 and 3 have none.
        assertEquals(listScreen.getString(R.string.education_text_already_did_answer), text(first, R.id.tv_job_publish_information));

        first.performClick();
        Activity result = host.runUntil(() -> host.top() instanceof QuestionnaireContentActivity, 3000);
        // Waits for four rows, the same count the unanswered form reaches before its footer, so
        // the exact check follows after more looper time.
        RecyclerView questions = waitForRows(result, R.id.recycler_view, 4);
        // Extra looper time, so that a footer added late would be seen by the exact count below.
        host.run(200);
        // Header and three questions, no submit footer; the stored answer shows as its option.
        assertEquals(4, questions.getAdapter().getItemCount());
        // Each question row holds its own nested list of shown answers. Its first child is the
        // answer line.
        RecyclerView shown = row(questions, 1).findViewById(R.id.rv_question_content);
        assertEquals("满意", text(shown.getChildAt(0), R.id.tv_topic_answer));
        RecyclerView unanswered = row(questions, 2).findViewById(R.id.rv_question_content);
        // A question without a stored answer shows the placeholder line instead of an option.
        assertEquals("该题您未选择或者填写答案！", text(unanswered.getChildAt(0), R.id.tv_topic_answer));
    }

    @Test
    public void endQuestionnaireIStarted() throws Exception {
        // The head teacher's account, which started the seeded questionnaire and may end it.
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        QuestionnaireActivity home = openHomeMenu(main, R.string.education_home_menu_questionnaire, QuestionnaireActivity.class);
        // The started tab lists questionnaires this user created, each row with an end control.
        click(home, R.id.ll_questionnaire_started);
        Activity started = host.runUntil(() -> host.top() instanceof QuestionnaireStartedActivity, 3000);
        RecyclerView list = waitForRows(started, R.id.rv_segment, 2);
        View first = row(list, 1);
        assertEquals("课后服务满意度调查", text(first, R.id.tv_questionnaire_title));

        // The end control is inside the row, so the row itself is not clicked.
        first.findViewById(R.id.tv_questionnaire_end).performClick();
        // Ending sets the stored status to 3, the same value the first test used to make the
        // server refuse answers.
        host.runUntil(() -> host.server.store().list("questionnaires").get(0).get("status").getAsInt() == 3, 5000);
        // After ending, the questionnaire leaves the started list and the adapter data becomes
        // empty.
        host.runUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty(), 3000);
    }

    // ------------------------------------------------------------------ votes

    private VoteContentActivity openFirstVote(MainActivity main) throws Exception {
        // Opens the vote list from the Home menu. Callers pass a user whose role's Home menu
        // offers a vote entry.
        VoteListActivity votes = openHomeMenu(main, R.string.education_home_menu_vote, VoteListActivity.class);
        // Position 1 is the first vote, past the list's header at position 0.
        View first = row(waitForRows(votes, R.id.rv_segment, 2), 1);
        // Checks that the seeded vote is first, so both voting tests act on it.
        assertEquals("校园十佳歌手评选", text(first, R.id.tv_vote_list_title));
        first.performClick();
        VoteContentActivity content = (VoteContentActivity) host.runUntil(() -> host.top() instanceof VoteContentActivity, 3000);
        // Three rows of entries must be bound, because the tests tap positions 0 to 2.
        waitForRows(content, R.id.rv_vote_person, 3);
        // Extra looper time, so that state set after the rows appear, such as whether submit is
        // clickable, has settled.
        host.run(200);
        return content;
    }

    @Test
    public void voteAndReadTheRules() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        VoteContentActivity content = openFirstVote(main);
        RecyclerView works = content.findViewById(R.id.rv_vote_person);
        View submit = content.findViewById(R.id.tv_vote_submit);
        // Submit starts clickable because this student has not voted yet. After the ballot it
        // turns off, as checked at the end.
        assertTrue(submit.isClickable());

        click(content, R.id.tv_vote_rule);
        // The rules open in a separate activity. Its fields are read from the decor view because
        // this method holds it only as a plain Activity.
        Activity rules = host.runUntil(() -> host.top() instanceof RuleDetailActivity, 3000);
        assertEquals("多选", text(rules.getWindow().getDecorView(), R.id.type_text));
        assertEquals("最少可选1项,最多可选2项", text(rules.getWindow().getDecorView(), R.id.limit_text));
        assertTrue(text(rules.getWindow().getDecorView(), R.id.rule_text).startsWith("1.投票次数每天3次 \n2.投票时间间隔10分钟"));
        // Finishing the rules screen returns to the vote content, which must be on top again
        // before its submit is clicked.
        rules.finish();
        host.runUntil(() -> host.top() == content, 3000);

        // Nothing picked, then three of at most two.
        clickExpectingToast(submit, content.getString(R.string.education_multi_selected_tips));
        // Taps three entries in a vote that allows at most two. Each tap toggles the entry's pick.
        for (int i = 0; i < 3; i++) row(works, i).performClick();
        // The limit message that appears when the pick count is outside the 1 to 2 range.
        clickExpectingToast(submit, "最少选择1项,最多选择2项");
        // Tapping row 2 again removes its pick and leaves rows 0 and 1, a count of 2 that passes
        // the check.
        row(works, 2).performClick();
        clickExpectingToast(submit, content.getString(R.string.education_commit_vote_success_tips));

        List<JsonObject> ballots = stored("voteResults");
        // One ballot row is stored per picked entry, so two picks give two rows.
        assertEquals(2, ballots.size());
        // Ballots are stored in list order: row 0 is vw-001 and row 1 is vw-002.
        assertEquals("vw-001", ballots.get(0).get("worksUid").getAsString());
        assertEquals("vw-002", ballots.get(1).get("worksUid").getAsString());
        // Reloaded: the counts include the ballot and voting again is off.
        host.runUntil(() -> !submit.isClickable() && works.findViewHolderForAdapterPosition(0) != null
                && "4票".equals(text(works.findViewHolderForAdapterPosition(0).itemView, R.id.tv_by_vote_poll)), 5000);
        // Row 1 also shows a count that includes this ballot.
        assertEquals("6票", text(row(works, 1), R.id.tv_by_vote_poll));
    }

    @Test
    public void singleChoiceVoteChecksAndServerRefusals() throws Exception {
        // The live seeded vote object. Changes to it reach the server's later answers while the
        // screen is open.
        JsonObject vote = host.server.store().list("votes").get(0);
        // voteType 0 turns the seeded multi-choice vote into a single-choice vote, which changes
        // both the empty-pick message and how taps behave.
        vote.addProperty("voteType", 0);
        // The parent role, so the stored ballot must carry the parent's user uid.
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        VoteContentActivity content = openFirstVote(main);
        RecyclerView works = content.findViewById(R.id.rv_vote_person);
        View submit = content.findViewById(R.id.tv_vote_submit);
        // With nothing picked, a single-choice vote shows its own tip instead of the multi-choice
        // one.
        clickExpectingToast(submit, content.getString(R.string.education_single_selected_tips));

        // A single choice keeps one pick: the later tap replaces the earlier one.
        row(works, 0).performClick();
        row(works, 2).performClick();
        // The looper runs so that the selection state of both rows is redrawn before it is read.
        host.run(100);
        // The single-choice marker is a separate view in each row, and its selected state shows
        // the pick.
        assertFalse(row(works, 0).findViewById(R.id.iv_by_vote_single).isSelected());
        assertTrue(row(works, 2).findViewById(R.id.iv_by_vote_single).isSelected());

        // The vote closes while the screen is open: the server's message, nothing counted.
        vote.addProperty("endTime", System.currentTimeMillis() - 1000);
        clickExpectingToast(submit, "投票不在进行中");
        // The refusal must not store anything, so the single row checked below comes from the
        // later submit.
        assertTrue(stored("voteResults").isEmpty());

        // Setting endTime again makes the server accept the same single pick.
        vote.addProperty("endTime", 4102444800000L);
        clickExpectingToast(submit, content.getString(R.string.education_commit_vote_success_tips));
        // vw-003 belongs to row 2, the entry picked last, which confirms the later tap replaced
        // row 0.
        assertEquals("vw-003", stored("voteResults").get(0).get("worksUid").getAsString());
        assertEquals("u-par-01", stored("voteResults").get(0).get("userUid").getAsString());
    }

    @Test
    public void endedTabListsMyVotesWithoutSubmit() throws Exception {
        JsonObject ballot = new JsonObject();
        // A ballot by the teacher on vote-001 for entry vw-002, added before login, makes this
        // vote one the teacher has joined.
        ballot.addProperty("voteUid", "vote-001");
        ballot.addProperty("worksUid", "vw-002");
        ballot.addProperty("userUid", "u-tea-01");
        host.server.store().list("voteResults").add(ballot);
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        VoteListActivity votes = openHomeMenu(main, R.string.education_home_menu_vote, VoteListActivity.class);
        // The right-hand segment switches to the fragment tagged "end".
        click(votes, R.id.tv_segment_right);
        // The fragment and its view are created after the click, so both must exist before the
        // list inside it is looked up.
        host.runUntil(() -> votes.getSupportFragmentManager().findFragmentByTag("end") != null
                && votes.getSupportFragmentManager().findFragmentByTag("end").getView() != null, 3000);
        RecyclerView joined = votes.getSupportFragmentManager().findFragmentByTag("end").getView().findViewById(R.id.rv_segment);
        // At least two items: the header plus the joined vote.
        host.runUntil(() -> joined.getAdapter().getItemCount() >= 2, 5000);
        row(joined, 1).performClick();
        VoteContentActivity content = (VoteContentActivity) host.runUntil(() -> host.top() instanceof VoteContentActivity, 3000);
        waitForRows(content, R.id.rv_vote_person, 3);
        // Submit is hidden entirely (GONE), not just disabled, when the vote is opened from this
        // tab.
        assertEquals(View.GONE, content.findViewById(R.id.tv_vote_submit).getVisibility());
        // The progress line shows the ended label.
        assertEquals(content.getString(R.string.education_text_vote_progress_end), text(content.getWindow().getDecorView(), R.id.tv_vote_progress));
    }

    @Test
    public void onlineVotesAreTheRunningOnes() throws Exception {
        // Copies the seeded vote through its JSON text, so the changes below apply only to the
        // copy.
        JsonObject ended = new com.google.gson.JsonParser().parse(host.server.store().list("votes").get(0).toString()).getAsJsonObject();
        ended.addProperty("uid", "vote-ended");
        ended.addProperty("cname", "上学期的评选");
        // An end time one day ago (86400000 ms) makes the copy a vote that is no longer running.
        ended.addProperty("endTime", System.currentTimeMillis() - 86400000L);
        host.server.store().list("votes").add(ended);
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        VoteListActivity votes = openHomeMenu(main, R.string.education_home_menu_vote, VoteListActivity.class);
        RecyclerView list = waitForRows(votes, R.id.rv_segment, 2);
        // After the first rows appear, more looper time lets a late second item arrive before the
        // exact count is checked.
        host.run(300);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // One item: the ended copy is left out and only the running seeded vote is listed.
        assertEquals(1, shown.size());
        assertEquals("校园十佳歌手评选", text(row(list, 1), R.id.tv_vote_list_title));
    }

    @Test
    public void questionnaireAndVoteOpenFromTheChatTab() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        // A Chat message that announces a vote opens that vote's content screen directly.
        chatTabRow(main, "投票“校园十佳歌手评选”已开始").performClick();
        VoteContentActivity vote = (VoteContentActivity) host.runUntil(() -> host.top() instanceof VoteContentActivity, 5000);
        waitForRows(vote, R.id.rv_vote_person, 3);
        // Finishing the vote screen returns to the main screen, where the Chat list is searched
        // again.
        vote.finish();
        host.runUntil(() -> host.top() == main, 3000);
        // A partial text is enough, because hasText matches substrings.
        chatTabRow(main, "请填写").performClick();
        QuestionnaireContentActivity questionnaire = (QuestionnaireContentActivity)
                host.runUntil(() -> host.top() instanceof QuestionnaireContentActivity, 5000);
        // The questionnaire content loads asynchronously. Its first question's text appearing
        // anywhere in the window shows the right questionnaire was opened.
        host.runUntil(() -> hasText(questionnaire.getWindow().getDecorView(), "你对课后服务的总体评价是"), 5000);
    }

    // ------------------------------------------------------------------ exams and scores

    private static SingleChoiceDialog shownChoiceDialog() {
        // getShownDialogs keeps dialogs that were shown earlier, so the isShowing check skips any
        // already dismissed. The first dialog that matches is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SingleChoiceDialog && d.isShowing()) return (SingleChoiceDialog) d;
        }
        // Null until such a dialog is showing, which choiceOptions uses as its wait condition.
        return null;
    }

    /** The options of the shown choice dialog once it shows (a divider follows each). */
    private List<RadioButton> choiceOptions() throws Exception {
        // The dialog opens after a click and possibly a server reply, so this waits for it instead
        // of reading it at once.
        host.runUntil(() -> shownChoiceDialog() != null, 5000);
        // The dialog is looked up again, since the condition's result is not kept.
        RadioGroup group = shownChoiceDialog().findViewById(R.id.rg_single_choice);
        List<RadioButton> options = new ArrayList<>();
        // Keeps only RadioButton children, so the indexes in the returned list count options only,
        // not the dividers between them.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton) options.add((RadioButton) group.getChildAt(i));
        }
        // Checking a returned button with setChecked is what the tests use to choose an option. It
        // triggers the dialog's change handling with no click.
        return options;
    }

    @Test
    public void seeMyExamRecordsAndScoreDetail() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        // A student opens the exam records straight from the Home menu, without the select screen
        // the head teacher gets.
        Activity records = openHomeMenu(main, R.string.education_home_menu_exam_record, ExamRecordActivity.class);
        RecyclerView list = waitForRows(records, R.id.address_book_list, 2);
        // Position 0 holds the newest exam. The list has no header row.
        View newest = row(list, 0);
        assertEquals("期中考试", text(newest, R.id.tv_job_publish_title));
        // The record row's information line shows the student's rank in that exam.
        assertEquals("第1名", text(newest, R.id.tv_job_publish_information));
        assertEquals("第一次月考", text(row(list, 1), R.id.tv_job_publish_title));

        newest.performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof ScoreDetailActivity, 3000);
        // Three rows are the header plus at least two subject rows. Position 1 is maths.
        RecyclerView subjects = waitForRows(detail, R.id.rv_score_detail, 3);
        // The title joins the exam name, the class and the student's name with no separators.
        assertEquals("期中考试七年级(1)班李明", text(detail.getWindow().getDecorView(), R.id.tv_title));
        View math = row(subjects, 1);
        assertEquals("数学", text(math, R.id.tv_score_form_column1));
        // Column 2 is the maths score. Column 3 is the value the test expects next to it.
        assertEquals("88", text(math, R.id.tv_score_form_column2));
        assertEquals("2", text(math, R.id.tv_score_form_column3));
        // Only the head teacher pushes results.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_push_score).getVisibility());
    }

    @Test
    public void olderExamRecordsLoadAtTheEndOfTheList() throws Exception {
        // Twenty more exams of the student: with the two seeded, the records come in three pages of 10.
        for (int i = 0; i < 20; i++) {
            JsonObject exam = new JsonObject();
            exam.addProperty("uid", "exam-old-" + i);
            exam.addProperty("examName", "单元测验" + i);
            // Each new exam is dated 50 + i days back, so exam i = 19 is the oldest of all.
            exam.addProperty("examTime", System.currentTimeMillis() - (50L + i) * 86400000L);
            host.server.store().list("exams").add(exam);
            JsonObject score = new JsonObject();
            // The score links to the exam through examineModelUid and to the student through
            // stuUid. Without a score row, the exam would not be among this student's records.
            score.addProperty("examineModelUid", "exam-old-" + i);
            score.addProperty("stuUid", "u-stu-01");
            score.addProperty("examineeCode", "E7010001");
            score.addProperty("classUid", "cls-701");
            score.addProperty("subjectUid", "sub-math");
            score.addProperty("score", 80);
            host.server.store().list("examScores").add(score);
        }
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        Activity records = openHomeMenu(main, R.string.education_home_menu_exam_record, ExamRecordActivity.class);
        // The first page of 10 rows must be bound.
        RecyclerView list = waitForRows(records, R.id.address_book_list, 10);
        // getItemCount includes the load-more footer, while getData counts records only.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Scrolling to the end of each page asks for the next one.
        host.runUntil(() -> adapter.getItemCount() == 11, 3000);
        // Scrolling to position 10, the footer, starts the load of the second page.
        row(list, 10);
        // Twenty records after the second page.
        host.runUntil(() -> adapter.getData().size() == 20, 5000);
        // Position 20 is the footer again, after the twenty records, and scrolling to it starts
        // the last page.
        row(list, 20);
        host.runUntil(() -> adapter.getData().size() == 22, 5000);
        // Position 21 is the last record, the exam dated furthest back, which shows the list runs
        // newest first.
        assertEquals("单元测验19", text(row(list, 21), R.id.tv_job_publish_title));
    }

    @Test
    public void headTeacherSeesRankingAndPushesResults() throws Exception {
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        // For the head teacher the menu opens a select screen first instead of the records list.
        Activity select = openHomeMenu(main, R.string.education_home_menu_exam_record, ExamRecordSelectActivity.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.class_record_container).getVisibility());
        // Only the class records entry is shown to this account.
        assertEquals(View.GONE, select.findViewById(R.id.student_record_container).getVisibility());
        click(select, R.id.ll_exam_record_class);
        Activity records = host.runUntil(() -> host.top() instanceof ExamRecordActivity, 3000);
        // Clicking an exam asks which class to rank through a single-choice dialog.
        row(waitForRows(records, R.id.address_book_list, 2), 0).performClick();
        List<RadioButton> classes = choiceOptions();
        // One option, because this account heads one class.
        assertEquals(1, classes.size());
        assertEquals("七年级(1)班", classes.get(0).getText().toString());
        // Checking the option is enough to open the ranking. No confirm button is pressed.
        classes.get(0).setChecked(true);

        Activity ranking = host.runUntil(() -> host.top() instanceof ScoreRankingActivity, 3000);
        RecyclerView students = waitForRows(ranking, R.id.rv_score_ranking, 2);
        assertEquals("李明", text(row(students, 0), R.id.tv_total_ranking_name));
        assertEquals("王芳", text(row(students, 1), R.id.tv_total_ranking_name));
        // The message count before pushing, so parentMessages counts only what the pushes add.
        int before = host.server.store().messages.size();
        clickExpectingToast(ranking.findViewById(R.id.tv_push_score), ranking.getString(R.string.education_toast_send_success));
        // Pushing the class ranking sends one score message to the parent of a student in the
        // class.
        assertEquals(1, parentMessages(before));

        // A student's detail, pushed to the parents.
        row(students, 0).performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof ScoreDetailActivity, 3000);
        waitForRows(detail, R.id.rv_score_detail, 3);
        View push = detail.findViewById(R.id.tv_push_score);
        assertEquals(View.VISIBLE, push.getVisibility());
        clickExpectingToast(push, detail.getString(R.string.education_toast_send_success));
        // The detail push adds a second parent message, so the total since before is 2.
        assertEquals(2, parentMessages(before));
    }

    /** Score messages to parent01 added since the store held that many messages. */
    private int parentMessages(int before) {
        // Counts messages added since the given index that go to parent01's uid and mention the
        // exam name.
        int count = 0;
        List<JsonObject> all = host.server.store().messages;
        // subList covers only the messages added since the count was taken. It throws if before
        // exceeds the current size, which cannot happen while the store only grows.
        for (JsonObject m : all.subList(before, all.size())) {
            // getAsString on a missing field would throw here, so each message counted must carry
            // both toUserId and msgContent.
            if ("u-par-01".equals(m.get("toUserId").getAsString()) && m.get("msgContent").getAsString().contains("期中考试")) count++;
        }
        return count;
    }

    @Test
    public void teacherSeesASubjectsScoresAndMessagesTheHeadTeacher() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        Activity records = openHomeMenu(main, R.string.education_home_menu_exam_record, ExamRecordActivity.class);
        // The teacher reaches the exam records directly and sees the exam at position 0.
        RecyclerView list = waitForRows(records, R.id.address_book_list, 2);
        assertEquals("期中考试", text(row(list, 0), R.id.tv_job_publish_title));
        row(list, 0).performClick();
        // For a teacher, clicking an exam first asks for one of the subjects they teach.
        List<RadioButton> subjects = choiceOptions();
        // teacher01 teaches maths only.
        assertEquals(1, subjects.size());
        assertEquals("数学", subjects.get(0).getText().toString());
        // Choosing the subject opens a screen listing the classes that take it.
        subjects.get(0).setChecked(true);

        // The class taught, its maths scores best first, and a message to its head teacher.
        Activity classes = host.runUntil(() -> host.top() instanceof ClassChoiceActivity, 3000);
        // Only one class row is needed, at position 0.
        View class701 = row(waitForRows(classes, R.id.address_book_list, 1), 0);
        assertEquals("七年级(1)班", text(class701, R.id.tv_job_publish_title));
        class701.performClick();
        Activity scores = host.runUntil(() -> host.top() instanceof ScoreDetailBySubjectActivity, 3000);
        // The subject's scores, sorted best first: 96 at position 0, then 88.
        RecyclerView list2 = waitForRows(scores, R.id.rv_score_detail, 2);
        // Column 1 holds the student's name and column 4 the score.
        assertEquals("王芳", text(row(list2, 0), R.id.tv_score_form_column1));
        assertEquals("96", text(row(list2, 0), R.id.tv_score_form_column4));
        assertEquals("88", text(row(list2, 1), R.id.tv_score_form_column4));
        clickExpectingToast(scores.findViewById(R.id.tv_send_msg), scores.getString(R.string.education_toast_send_success));
        List<JsonObject> messages = host.server.store().messages;
        // The newest message is the one just sent, since nothing else adds messages in between.
        JsonObject sent = messages.get(messages.size() - 1);
        assertEquals("u-head-01", sent.get("toUserId").getAsString());
        // The content is the exam name, a hyphen, the subject name, then the app's appended
        // message string.
        assertEquals("期中考试-数学" + scores.getString(R.string.education_append_string_send_msg), sent.get("msgContent").getAsString());
    }

    @Test
    public void parentSeesTheChildsExamRecords() throws Exception {
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        // A parent sees the records of the linked child, since the parent has no scores of their
        // own.
        Activity records = openHomeMenu(main, R.string.education_home_menu_exam_record, ExamRecordActivity.class);
        RecyclerView list = waitForRows(records, R.id.address_book_list, 2);
        // Position 1 is the older exam, so this checks a record other than the newest.
        row(list, 1).performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof ScoreDetailActivity, 3000);
        waitForRows(detail, R.id.rv_score_detail, 2);
        // The title uses the child's class and name, not the parent's.
        assertEquals("第一次月考七年级(1)班李明", text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    // ------------------------------------------------------------------ timetable

    /** The text of a timetable cell: row 0 holds the weekdays, column 0 the lesson numbers. */
    private String cell(RecyclerView table, int row, int column) throws Exception {
        // The row's ll_item container holds one TextView per column. For example, cell(table, 1,
        // 0) reads the lesson number of the first lesson row.
        return ((TextView) ((android.view.ViewGroup) row(table, row).findViewById(R.id.ll_item)).getChildAt(column)).getText().toString();
    }

    @Test
    public void seeMyClassTimetable() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        Activity timetable = openHomeMenu(main, R.string.education_home_menu_timetable, TimetableActivity.class);
        // Five rows: the weekday header plus four lessons.
        RecyclerView table = waitForRows(timetable, R.id.recycler_view, 5);
        // Exactly five, so the table has no extra lesson rows.
        assertEquals(5, table.getAdapter().getItemCount());
        // Column 1 of the header row is the first entry of the app's weekday array.
        assertEquals(timetable.getResources().getStringArray(R.array.education_weeks)[0], cell(table, 0, 1));
        assertEquals("1", cell(table, 1, 0));
        assertEquals("语文", cell(table, 1, 1));
        assertEquals("数学", cell(table, 2, 1));
        assertEquals("物理", cell(table, 4, 1));
        // Row 4, column 2 is the fourth lesson of the second weekday.
        assertEquals("语文", cell(table, 4, 2));
    }

    @Test
    public void parentWithoutChildGetsNoTimetableAndNoExams() throws Exception {
        // Removes the parent's link to a child, so no class can be found for the timetable or the
        // exam records.
        host.server.store().user("parent01").remove("children");
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        Activity timetable = openHomeMenu(main, R.string.education_home_menu_timetable, TimetableActivity.class);
        // A fixed run instead of a wait, because success here means nothing arrives.
        host.run(500);
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) timetable.findViewById(R.id.recycler_view)).getAdapter()).getData().isEmpty());
        timetable.finish();
        // The timetable screen must finish first, so the next menu tap is made on the main screen.
        host.runUntil(() -> host.top() == main, 3000);
        Activity records = openHomeMenu(main, R.string.education_home_menu_exam_record, ExamRecordActivity.class);
        host.run(500);
        // The exam records list is empty as well, for the same missing child.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) records.findViewById(R.id.address_book_list)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void teacherTimetableShowsTheirClasses() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        // Teachers use their own timetable menu entry, which opens the same TimetableActivity.
        Activity timetable = openHomeMenu(main, R.string.education_home_menu_teacher_timetable, TimetableActivity.class);
        RecyclerView table = waitForRows(timetable, R.id.recycler_view, 5);
        // The lessons teacher01 gives, with their classes; other lessons are empty.
        assertEquals("数学\n七年级(1)班", cell(table, 2, 1));
        assertEquals("数学\n七年级(2)班", cell(table, 3, 1));
        assertEquals("", cell(table, 3, 2));
        // Lessons given by other teachers show as empty text, not as missing cells.
        assertEquals("", cell(table, 1, 1));
    }

    @Test
    public void headTeacherClassTimetableAndNoTerm() throws Exception {
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        // The class timetable entry shows the timetable of the class the head teacher leads.
        Activity timetable = openHomeMenu(main, R.string.education_home_menu_class_timetable, TimetableActivity.class);
        RecyclerView table = waitForRows(timetable, R.id.recycler_view, 5);
        assertEquals("语文", cell(table, 1, 1));
        // Row 3, column 5: the third lesson on the fifth weekday.
        assertEquals("英语", cell(table, 3, 5));
        timetable.finish();
        host.runUntil(() -> host.top() == main, 3000);

        // No current term: the app's message, no table.
        host.server.store().list("schoolTerms").get(0).addProperty("current", false);
        // Reset so that the toast wait below cannot be met by an earlier toast.
        ShadowToast.reset();
        Activity again = openHomeMenu(main, R.string.education_home_menu_class_timetable, TimetableActivity.class);
        host.runUntil(() -> "未查询到学年学期信息".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // With no term, the table data stays empty after the message.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter()).getData().isEmpty());
    }

    // ------------------------------------------------------------------ class evaluation

    /** The teacher's evaluation timetable on the Monday of this school week. */
    private ClassroomEvaluateActivity openEvaluationMonday(MainActivity main) throws Exception {
        // Opens the class-management screen. Its evaluate entry leads to the evaluation week.
        ClassManageActivity manage = openHomeMenu(main, R.string.education_home_menu_classroom_evaluate, ClassManageActivity.class);
        click(manage, R.id.layout_class_manage_evaluate);
        ClassroomEvaluateActivity week = (ClassroomEvaluateActivity) host.runUntil(() -> host.top() instanceof ClassroomEvaluateActivity, 3000);
        // Five rows are the five weekday tabs, with Monday at position 0.
        RecyclerView days = waitForRows(week, R.id.rv_classroom_evaluate_week, 5);
        // A count of 0 only waits for the lesson list's adapter, since the day may not have loaded
        // yet.
        RecyclerView lessons = waitForRows(week, R.id.rv_classroom_evaluate, 0);
        // Today's lessons (one, two or, at the weekend, none) load first and may answer after the
        // tapped day's; then Tuesday, and Monday (weekday 1 in the course uids) again.
        java.util.function.Predicate<String> showsDay = weekday -> {
            // The data of the lesson list's adapter, read again on each test of the predicate.
            List<?> shown = ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData();
            // Course uids have the form crs-701-<weekday>-<lesson>, so a prefix of "crs-701-1-"
            // means Monday's lessons for class 701 are shown.
            return !shown.isEmpty() && ((RspClassroomCourse) shown.get(0)).getLessonid().startsWith("crs-701-" + weekday + "-");
        };
        // Taps Monday. If today's load replies later, it may replace Monday's lessons.
        row(days, 0).performClick();
        try {
            host.runUntil(() -> showsDay.test("1"), 3000);
        } catch (AssertionError todayCameLast) {
            // Tapping Tuesday and waiting for it first means the next Monday tap starts the last
            // load, so Monday's reply is not overwritten.
            row(days, 1).performClick();
            host.runUntil(() -> showsDay.test("2"), 5000);
            row(days, 0).performClick();
            host.runUntil(() -> showsDay.test("1"), 5000);
        }
        // Extra looper time so the lesson rows are bound before callers read them.
        host.run(200);
        return week;
    }

    @Test
    public void recordViewAndDeleteAClassEvaluation() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        ClassroomEvaluateActivity week = openEvaluationMonday(main);
        // The lesson list of the week screen, which shows Monday after the helper returns.
        RecyclerView lessons = week.findViewById(R.id.rv_classroom_evaluate);
        // Monday: maths in 七年级(1)班 (lesson 2) and 七年级(2)班 (lesson 3).
        View lesson = row(lessons, 0);
        // Position 0 is this teacher's first Monday lesson, the second lesson of the day.
        assertEquals("第2节", text(lesson, R.id.tv_classroom_evaluate_section));
        assertEquals("七年级(1)班", text(lesson, R.id.tv_classroom_evaluate_class));
        // Before any evaluation, the lesson's action reads as the evaluate label.
        assertEquals(week.getString(R.string.education_class_evaluate), text(lesson, R.id.tv_classroom_evaluate_evaluate_class));

        // Nothing answered, then four ratings and a highlight.
        lesson.findViewById(R.id.tv_classroom_evaluate_evaluate_class).performClick();
        Activity record = host.runUntil(() -> host.top() instanceof ClassRecordActivity, 3000);
        // Six rows: four rating questions at positions 0 to 3, a text field at 4, and one more
        // row.
        RecyclerView items = waitForRows(record, R.id.recycler_view, 6);
        // Submitting before anything is answered shows the evaluation tip instead of saving.
        clickExpectingToast(record.findViewById(R.id.btn_submit), record.getString(R.string.education_evaluate_tips));
        for (int i = 0; i < 4; i++) {
            RecyclerView options = row(items, i).findViewById(R.id.rv_class_record_answer);
            // Each question's options are a nested list that binds after its row, so this waits
            // for at least two option views.
            host.runUntil(() -> options.getChildCount() >= 2, 3000);
            // Picks the first option for questions 1, 2 and 4 and the second for question 3, which
            // gives the ratings in the stored text below.
            options.getChildAt(i == 2 ? 1 : 0).performClick();
        }
        ((EditText) row(items, 4).findViewById(R.id.edt_class_record)).setText("讨论积极");
        // The text field filled above supplies the fifth part of the stored content.
        clickExpectingToast(record.findViewById(R.id.btn_submit), record.getString(R.string.education_commit_success_tips));
        // After saving, the record screen finishes and the week screen returns to the top.
        host.runUntil(() -> host.top() == week, 3000);
        List<JsonObject> saved = stored("classEvaluations");
        assertEquals(1, saved.size());
        // The content joins each question's number and its answer with '&', for example "3"
        // followed by the second option for question 3.
        assertEquals("1优秀&2优秀&3良好&4优秀&5讨论积极", saved.get(0).get("ccontent").getAsString());
        // The broadcast reloads the day: the lesson is evaluated.
        host.runUntil(() -> week.getString(R.string.education_class_has_evaluate).equals(
                text(lessons.findViewHolderForAdapterPosition(0).itemView, R.id.tv_classroom_evaluate_evaluate_class)), 5000);

        // The saved answers, then delete.
        row(lessons, 0).findViewById(R.id.tv_classroom_evaluate_evaluate_class).performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof ClassRecordDetailActivity, 3000);
        RecyclerView answers = waitForRows(detail, R.id.recycler_view, 6);
        // Row 0 carries the numbered title of the first question.
        assertEquals("1、出勤情况:", text(row(answers, 0), R.id.tv_class_record_detail_sigle_title));
        // Row 2 shows the rating picked for question 3.
        assertEquals("良好", text(row(answers, 2), R.id.tv_class_record_detail_sigle));
        assertEquals("讨论积极", text(row(answers, 4), R.id.tv_class_record_detail_edt));
        // The delete button shows for the teacher who wrote the evaluation.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
        clickExpectingToast(detail.findViewById(R.id.btn_delete), detail.getString(R.string.education_space_delete_success));
        host.runUntil(() -> host.top() == week, 3000);
        // Deleting removes the stored evaluation.
        assertTrue(stored("classEvaluations").isEmpty());
        // Returning to the week screen reloads the day, and the lesson's action reads as the
        // evaluate label again.
        host.runUntil(() -> week.getString(R.string.education_class_evaluate).equals(
                text(lessons.findViewHolderForAdapterPosition(0).itemView, R.id.tv_classroom_evaluate_evaluate_class)), 5000);
    }

    @Test
    public void headTeacherOpensAClassEvaluationFromTheChatTab() throws Exception {
        // The Monday of the current ISO week, in yyyy-MM-dd form. The lesson uid crs-701-1-2 also
        // names Monday, lesson 2.
        String monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
        // teacher01 evaluates Monday's maths lesson of 七年级(1)班, headed by headteacher01.
        assertEquals(201, host.server.callAs("teacher01", "POST", "api/service/v3/appclsevaluate",
                "{\"lessonid\":\"crs-701-1-2\",\"classid\":\"cls-701\",\"evaluateTime\":\"" + monday
                        + "\",\"ccontent\":\"1优秀&2优秀&3良好&4优秀&5讨论积极\"}"));
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        // The Chat message names the evaluating teacher and the Monday date, so the row is found
        // by that prefix.
        chatTabRow(main, "张伟评价了" + monday).performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof ClassRecordDetailActivity, 5000);
        // The detail screen opened from the message shows all six rows, with the text answer at
        // position 4.
        RecyclerView answers = waitForRows(detail, R.id.recycler_view, 6);
        assertEquals("讨论积极", text(row(answers, 4), R.id.tv_class_record_detail_edt));
    }

    // ------------------------------------------------------------------ students of a lesson

    /** The row of the student list showing the name. */
    private View studentRow(RecyclerView list, String name) throws Exception {
        // Scans every adapter position and scrolls each into view, because only bound rows can be
        // read.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = row(list, p);
            TextView shown = row.findViewById(R.id.tv_person_name);
            // Rows without a name view, such as headers, are skipped.
            if (shown != null && name.equals(shown.getText().toString())) return row;
        }
        // An AssertionError, not a null, so callers fail with the name that was missing.
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void praiseAStudentThenDeleteThePraise() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        ClassroomEvaluateActivity week = openEvaluationMonday(main);
        // The person action of Monday's first lesson opens that lesson's student list.
        row(week.findViewById(R.id.rv_classroom_evaluate), 0).findViewById(R.id.tv_classroom_evaluate_evaluate_person).performClick();
        Activity students = host.runUntil(() -> host.top() instanceof PersonEvaluateActivity, 3000);
        RecyclerView list = waitForRows(students, R.id.rv_person_evaluate_list, 2);
        View liMing = studentRow(list, "李明");
        // Before any record, the row's praise action reads as the plain praise label.
        assertEquals("表扬", text(liMing, R.id.tv_person_evaluate_praise));

        liMing.findViewById(R.id.tv_person_evaluate_praise).performClick();
        Activity record = host.runUntil(() -> host.top() instanceof PersonClassRecordActivity, 3000);
        // Two rows: a choice list at position 0 and a text field at position 1.
        RecyclerView items = waitForRows(record, R.id.rv_person_class_record, 2);
        View commit = record.findViewById(R.id.btn_person_class_record_commit);
        // Committing with nothing chosen shows the evaluation tip.
        clickExpectingToast(commit, record.getString(R.string.education_evaluate_tips));
        RecyclerView options = row(items, 0).findViewById(R.id.rv_person_class_record_answer);
        // The choice options bind after their row, so this waits for the first one.
        host.runUntil(() -> options.getChildCount() >= 1, 3000);
        // The checkbox inside the first option is clicked, not the option's row.
        options.getChildAt(0).findViewById(R.id.cb_person_class_record).performClick();
        ((EditText) row(items, 1).findViewById(R.id.edt_person_class_record)).setText("认真听讲");
        clickExpectingToast(commit, record.getString(R.string.education_commit_success_tips));
        // Committing finishes the record screen and returns to the student list.
        host.runUntil(() -> host.top() == students, 3000);
        JsonObject praise = stored("personEvaluations").get(0);
        assertEquals("u-stu-01", praise.get("studentid").getAsString());
        // numbers 0 marks the stored record as a praise.
        assertEquals(0, praise.get("numbers").getAsInt());
        // As with class evaluations, the record joins numbered parts with '&': the first option's
        // label, then the typed text.
        assertEquals("1" + record.getString(R.string.education_person_class_record_detail_overall) + "&2认真听讲",
                praise.get("evaluate").getAsString());
        // studentRow declares a checked exception that a runUntil condition cannot throw, so it is
        // caught and treated as not ready yet.
        host.runUntil(() -> {
            try {
                // The student list refreshes after the commit, and the action then reads as
                // praised.
                return "已表扬".equals(text(studentRow(list, "李明"), R.id.tv_person_evaluate_praise));
            } catch (Exception e) {
                return false;
            }
        }, 5000);

        // The record, deleted by its teacher.
        studentRow(list, "李明").findViewById(R.id.tv_person_evaluate_praise).performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof PersonClassRecordDetailActivity, 3000);
        RecyclerView shown = waitForRows(detail, R.id.rv_person_class_record_detail, 2);
        assertEquals("认真听讲", text(row(shown, 1), R.id.tv_person_class_record_detail));
        View delete = detail.findViewById(R.id.btn_person_class_record_detail_push);
        // For the teacher who wrote the record, this button is labelled as delete.
        assertEquals(detail.getString(R.string.education_swipe_menu2), ((TextView) delete).getText().toString());
        clickExpectingToast(delete, detail.getString(R.string.education_space_delete_success));
        // Deleting removes the stored record.
        assertTrue(stored("personEvaluations").isEmpty());
    }

    @Test
    public void headTeacherPushesAStudentRecordToParents() throws Exception {
        // teacher01 praised 李明 in Monday's maths lesson of 七年级(1)班.
        JsonObject praise = new JsonObject();
        // A praise record stored directly, in the same shape the app saves, for student u-stu-01
        // in Monday's lesson crs-701-1-2.
        praise.addProperty("uid", "pe-seeded");
        // todate must be the current week's Monday, or the record would not match the lesson shown
        // for that day.
        praise.addProperty("todate", java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString());
        praise.addProperty("evaluate", "1表现优秀&2认真听讲");
        praise.addProperty("classid", "cls-701");
        praise.addProperty("lessonid", "crs-701-1-2");
        praise.addProperty("studentid", "u-stu-01");
        // numbers 0 marks the record as a praise, as in the record saved by the previous test.
        praise.addProperty("numbers", 0);
        praise.addProperty("teacherUid", "u-tea-01");
        praise.addProperty("title", "李明数学课");
        host.server.store().list("personEvaluations").add(praise);

        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        ClassManageActivity manage = openHomeMenu(main, R.string.education_home_menu_classroom_evaluate, ClassManageActivity.class);
        // One class headed: the statistics open its timetable directly.
        click(manage, R.id.layout_class_manage_statistics);
        ClassroomEvaluateActivity week = (ClassroomEvaluateActivity) host.runUntil(() -> host.top() instanceof ClassroomEvaluateActivity, 5000);
        RecyclerView days = waitForRows(week, R.id.rv_classroom_evaluate_week, 5);
        // At least two lesson rows must exist before Monday is tapped.
        RecyclerView lessons = waitForRows(week, R.id.rv_classroom_evaluate, 2);
        row(days, 0).performClick();
        host.runUntil(() -> {
            List<?> shown = ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData();
            // Four Monday lessons, with the praised lesson crs-701-1-2 at position 1, confirm that
            // Monday's day has loaded.
            return shown.size() == 4 && ((RspClassroomCourse) shown.get(1)).getLessonid().equals("crs-701-1-2");
        }, 5000);
        host.run(200);
        // Opens the student list of lesson 2, where the praise was recorded.
        row(lessons, 1).findViewById(R.id.tv_classroom_evaluate_evaluate_person).performClick();
        Activity students = host.runUntil(() -> host.top() instanceof PersonEvaluateActivity, 3000);
        RecyclerView list = waitForRows(students, R.id.rv_person_evaluate_list, 2);
        host.runUntil(() -> {
            try {
                // The head teacher's list shows a praise button only where a praise exists.
                return studentRow(list, "李明").findViewById(R.id.tv_person_evaluate_praise).getVisibility() == View.VISIBLE
                        && studentRow(list, "王芳").findViewById(R.id.tv_person_evaluate_praise).getVisibility() != View.VISIBLE;
            } catch (Exception e) {
                // A row not yet bound is treated as not ready, and the poll continues.
                return false;
            }
        }, 5000);
        studentRow(list, "李明").findViewById(R.id.tv_person_evaluate_praise).performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof PersonClassRecordDetailActivity, 3000);
        waitForRows(detail, R.id.rv_person_class_record_detail, 2);
        View push = detail.findViewById(R.id.btn_person_class_record_detail_push);
        // For the head teacher, the detail's button is the push action, not delete.
        assertEquals(detail.getString(R.string.education_person_class_record_detail_push), ((TextView) push).getText().toString());
        // The message count before pushing, so exactly one new message can be asserted.
        int before = host.server.store().messages.size();
        clickExpectingToast(push, detail.getString(R.string.education_push_success));
        List<JsonObject> messages = host.server.store().messages;
        assertEquals(before + 1, messages.size());
        // The new message goes to the parent of the praised student.
        assertEquals("u-par-01", messages.get(before).get("toUserId").getAsString());
        // Pushing leaves the record in the store.
        assertEquals(1, stored("personEvaluations").size());
    }

    @Test
    public void parentOpensThePushedRecordAndSeesItOnTheLessonDay() throws Exception {
        String monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
        JsonObject praise = new JsonObject();
        praise.addProperty("uid", "pe-seeded");
        praise.addProperty("todate", monday);
        praise.addProperty("evaluate", "1表现优秀&2认真听讲");
        praise.addProperty("classid", "cls-701");
        praise.addProperty("lessonid", "crs-701-1-2");
        praise.addProperty("studentid", "u-stu-01");
        praise.addProperty("numbers", 0);
        praise.addProperty("teacherUid", "u-tea-01");
        praise.addProperty("title", "李明数学课");
        host.server.store().list("personEvaluations").add(praise);
        // The head teacher pushes it to the parents (on another device).
        assertEquals(200, host.server.callAs("headteacher01", "GET", "api/service/v3/appperevaluate/toparents?lessonId=crs-701-1-2"
                + "&studentId=u-stu-01&evaluateTime=" + monday + "&ctype=0", null));
        List<JsonObject> messages = host.server.store().messages;
        JsonObject pushed = messages.get(messages.size() - 1);
        assertEquals("u-par-01", pushed.get("toUserId").getAsString());
        // isread starts at 1, and the wait below expects it to change to 0 after the parent opens
        // the message.
        assertEquals(1, pushed.get("isread").getAsInt());

        // From the push: the Chat tab row opens the record and is read.
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        // The Chat text joins the child's name, the Monday date and the record's parts, with the
        // '&'-separated parts shown as a comma-joined list.
        chatTabRow(main, "李明在" + monday + "的课上受到表扬：表现优秀，认真听讲").performClick();
        Activity detail = host.runUntil(() -> host.top() instanceof PersonClassRecordDetailActivity, 5000);
        RecyclerView shown = waitForRows(detail, R.id.rv_person_class_record_detail, 2);
        assertEquals("认真听讲", text(row(shown, 1), R.id.tv_person_class_record_detail));
        // pushed is the live store object, so reading it shows the change the app's request makes
        // when the record is opened.
        host.runUntil(() -> pushed.get("isread").getAsInt() == 0, 5000);
        detail.finish();
        host.runUntil(() -> host.top() == main, 3000);

        // The child's lesson day shows the praise button on that lesson only.
        ClassroomEvaluateActivity week = openHomeMenu(main, R.string.education_home_menu_classroom_evaluate, ClassroomEvaluateActivity.class);
        RecyclerView days = waitForRows(week, R.id.rv_classroom_evaluate_week, 5);
        RecyclerView lessons = week.findViewById(R.id.rv_classroom_evaluate);
        // Today's lessons (on a school day) are shown first; Monday is picked after they came.
        int today = java.time.LocalDate.now().getDayOfWeek().getValue();
        if (today <= 5) {
            // For example, on a Wednesday, today is 3 and this waits for crs-701-3-1, so the reply
            // for today cannot replace Monday's lessons later.
            host.runUntil(() -> lessonIdsShown(lessons).startsWith("crs-701-" + today + "-1"), 5000);
        }
        row(days, 0).performClick();
        // All four Monday lessons of the child's class, in order.
        host.runUntil(() -> lessonIdsShown(lessons).equals("crs-701-1-1 crs-701-1-2 crs-701-1-3 crs-701-1-4"), 5000);
        host.run(200);
        // Only lesson 2, which has the pushed praise, shows the action to the parent.
        assertEquals(View.VISIBLE, row(lessons, 1).findViewById(R.id.tv_classroom_evaluate_evaluate_class).getVisibility());
        assertTrue(row(lessons, 0).findViewById(R.id.tv_classroom_evaluate_evaluate_class).getVisibility() != View.VISIBLE);
        // The action opens the same record detail the Chat row opened.
        row(lessons, 1).findViewById(R.id.tv_classroom_evaluate_evaluate_class).performClick();
        Activity again = host.runUntil(() -> host.top() instanceof PersonClassRecordDetailActivity, 5000);
        assertEquals("认真听讲", text(row(waitForRows(again, R.id.rv_person_class_record_detail, 2), 1), R.id.tv_person_class_record_detail));
    }

    /**
     * Lists the lesson uids of the day shown, separated by spaces, such as "crs-701-1-1
     * crs-701-1-2". It gives "" when no adapter or no data is present.
     */
    private static String lessonIdsShown(RecyclerView lessons) {
        List<?> day = lessons.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData();
        StringBuilder ids = new StringBuilder();
        // A space goes before every uid except the first.
        for (Object lesson : day) ids.append(ids.length() == 0 ? "" : " ").append(((RspClassroomCourse) lesson).getLessonid());
        return ids.toString();
    }

    // ------------------------------------------------------------------ search students

    /** The names the search screen lists once the typed keyword has been searched. */
    private List<String> searchStudents(Activity search, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.et_search_content)).setText(keyword);
        // A fixed run gives the typed keyword time to be searched and the results to show.
        host.run(600);
        RecyclerView results = search.findViewById(R.id.rv_search_contacts);
        List<String> names = new ArrayList<>();
        // A hidden result list counts as no matches, without reading any stale rows.
        if (results.getVisibility() != View.VISIBLE) return names;
        for (int p = 0; p < results.getAdapter().getItemCount(); p++) {
            TextView name = row(results, p).findViewById(R.id.tv_person_name);
            // Rows without a name view are skipped, so only student names are returned.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void searchStudentsOfALesson() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        ClassroomEvaluateActivity week = openEvaluationMonday(main);
        // Opens the student list of Monday's first lesson, the class whose students are searched.
        row(week.findViewById(R.id.rv_classroom_evaluate), 0).findViewById(R.id.tv_classroom_evaluate_evaluate_person).performClick();
        Activity students = host.runUntil(() -> host.top() instanceof PersonEvaluateActivity, 3000);
        waitForRows(students, R.id.rv_person_evaluate_list, 2);
        // Clicking the search field opens a separate search screen.
        click(students, R.id.et_search_contacts);
        Activity search = host.runUntil(() -> host.top() instanceof SearchPersonEvaluateActivity, 3000);
        // A single character matches one student by name.
        assertEquals(java.util.Collections.singletonList("王芳"), searchStudents(search, "王"));
        // A pinyin keyword matches the other student. Pinyin matching relies on the dictionary the
        // student lists load.
        assertEquals(java.util.Collections.singletonList("李明"), searchStudents(search, "liming"));
        // A keyword that matches no student of the lesson returns an empty list.
        assertTrue(searchStudents(search, "张").isEmpty());
    }
}
