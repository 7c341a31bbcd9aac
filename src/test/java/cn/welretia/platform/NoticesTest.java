/*
 * Drives the app under Robolectric through notices: the Chat tab's message list, notice lists by
 * type, reading a notice, a sender's read and unread lists with calling, forwarding a bureau
 * notice, and publishing to picked recipients with an optional photo. Each test logs in through a
 * fresh AppHost, often as several roles, and may first change the fake server's store to set up a
 * case. Helpers find rows by text in view trees, delete rows through the confirm dialog, and read
 * messages from the store. Assertions then compare the screens with what the server stored:
 * toUserId, classUid, msgCode, isread, uploads and notices.
 */
package cn.welretia.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import cn.welretia.education.module.database.ChatHistoryDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.ChatHistory;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.activity.AddressBookActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.NoticeClassListActivity;
import cn.welretia.education.ui.activity.NoticeDetailActivity;
import cn.welretia.education.ui.activity.NoticeDetailWebActivity;
import cn.welretia.education.ui.activity.NoticeEduCheckDetailActivity;
import cn.welretia.education.ui.activity.NoticeForwardActivity;
import cn.welretia.education.ui.activity.NoticeListActivity;
import cn.welretia.education.ui.activity.NoticeManageCheckDetailActivity;
import cn.welretia.education.ui.activity.NoticeManageDetailActivity;
import cn.welretia.education.ui.activity.NoticeManageListActivity;
import cn.welretia.education.ui.activity.PublishClassObjectActivity;
import cn.welretia.education.ui.activity.PublishEducateObjectActivity;
import cn.welretia.education.ui.activity.PublishNoticeActivity;
import cn.welretia.education.ui.activity.PublishNoticeObjectActivity;
import cn.welretia.education.ui.activity.PublishParentObjectActivity;
import cn.welretia.education.ui.activity.SchoolNoticeListActivity;
import cn.welretia.education.ui.activity.SelectPhotoActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;

/**
 * The message centre in the Chat tab, notice lists by type, reading a notice, the
 * notices a manager sent with who read them, forwarding a bureau notice and publishing a notice to
 * picked recipients; and the rules the server keeps for them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * The app and its fake server; a new one for every test.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test keeps messages deleted or added in one test from affecting
        // another.
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** The Chat tab once its message list shows the row with that title. */
    private View chatTabRow(MainActivity main, String title) throws Exception {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab index 1 is the Chat tab. The row is searched again after the wait because the view
        // found inside the wait's condition is not kept.
        host.runUntil(() -> rowWithText(main.findViewById(R.id.notice_recycler_view), R.id.content, title) != null, 5000);
        return rowWithText(main.findViewById(R.id.notice_recycler_view), R.id.content, title);
    }

    /** The view with that id that holds a TextView showing the text, or null. */
    private static View rowWithText(View root, int rowId, String text) {
        // Depth-first search that returns the first shown view with the given id whose subtree
        // holds a TextView containing the text. Views that are not shown are skipped, so recycled
        // or hidden rows do not match.
        if (root == null) return null;
        if (root.getId() == rowId && root.isShown() && hasText(root, text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = rowWithText(((ViewGroup) root).getChildAt(i), rowId, text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matching uses contains, so a partial title or a fragment of the content finds a row
        // showing the longer text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first ConfirmDialog still showing among those Robolectric recorded, or null.
     */
    private static ConfirmDialog shownConfirmDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return (ConfirmDialog) d;
        }
        return null;
    }

    private JsonObject message(String uuid) {
        // The store's message list is scanned while holding the store's lock, the same lock the
        // tests take when they change messages.
        synchronized (host.server.store()) {
            for (JsonObject m : host.server.store().messages) {
                // Returns the first message with that uuid, or null once it has been deleted.
                if (uuid.equals(m.get("uuid").getAsString())) return m;
            }
        }
        return null;
    }

    /** Swipes the row open and taps its delete, then confirms; returns the toast that follows. */
    private String deleteRow(View row) throws Exception {
        // Toasts are cleared so the wait below is met only by a toast that follows this deletion.
        ShadowToast.reset();
        ((View) row.getParent()).findViewById(R.id.tv_right_menu_2).performClick();
        host.runUntil(() -> shownConfirmDialog() != null, 3000);
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        // Any toast ends the wait, so the caller gets whichever toast appeared: the success text
        // or the server's reason.
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest message with that title. */
    private JsonObject messageTitled(String title) {
        JsonObject hit = null;
        synchronized (host.server.store()) {
            for (JsonObject m : host.server.store().messages) {
                // Every match overwrites the last one, so the last match in list order wins; that
                // is taken as the newest.
                if (title.equals(m.get("contentTitle").getAsString())) hit = m;
            }
        }
        return hit;
    }

    private String uid(String account) {
        // The uid is read from the store, so it reflects any change a test made to the user.
        return host.server.store().user(account).get("uid").getAsString();
    }

    /** Taps the Home menu item with that title. */
    private Activity openHomeMenu(MainActivity main, int titleRes) throws Exception {
        String title = main.getString(titleRes);
        // The menu item is found by the title text from the string resource, since its position in
        // the list is not fixed.
        host.runUntil(() -> listItem(main.findViewById(R.id.child_menu_list), title) != null, 5000);
        listItem(main.findViewById(R.id.child_menu_list), title).performClick();
        // Returns the screen that replaced main on top.
        return host.runUntil(() -> host.top() != main, 5000);
    }

    /** The item view of the list that shows the text, or null. */
    private static View listItem(View list, String text) {
        // Only direct children of the list are checked. The view returned is therefore the whole
        // item, which callers click or search for inner ids.
        if (!(list instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (hasText(((ViewGroup) list).getChildAt(i), text)) return ((ViewGroup) list).getChildAt(i);
        }
        return null;
    }

    /** Fills the first publish step and goes on to the recipient screen. */
    private void writeNotice(PublishNoticeActivity publish, String title, String content) throws Exception {
        ((EditText) publish.findViewById(R.id.et_title)).setText(title);
        ((EditText) publish.findViewById(R.id.et_content)).setText(content);
        // The next button moves on to the recipient screen, which can be a different screen for
        // each kind of notice.
        publish.findViewById(R.id.btn_next).performClick();
        host.run(200);
    }

    /** Taps the toolbar menu item of the activity showing. */
    private Activity tapMenu(Activity activity, int itemId) throws Exception {
        // Robolectric's shadow invokes the menu item directly. The top screen is returned after a
        // short looper run, since the tap may open another screen.
        Shadows.shadowOf(activity).clickMenuItem(itemId);
        host.run(300);
        return host.top();
    }

    // ------------------------------------------------------------------ message centre: read a notice, delete rows

    @Test
    public void messageCentreOpensNoticeMarksItReadAndDeletesRows() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        // A chat with the teacher kept on the phone goes with the chat row.
        ChatHistoryDao dao = DbHelper.getInstance().getDaoSession().getChatHistoryDao();
        ChatHistory kept = new ChatHistory();
        kept.setFromUserid(uid("teacher01"));
        kept.setToUserid(uid("student01"));
        kept.setContent("作业记得按时交。");
        dao.insert(kept);

        // An unread notice is marked read on the server and opens its detail.
        assertEquals(1, message("msg-001").get("isread").getAsInt());
        chatTabRow(main, "期中考试").performClick();
        NoticeDetailActivity detail = (NoticeDetailActivity) host.runUntil(() -> host.top() instanceof NoticeDetailActivity, 5000);
        host.runUntil(() -> "期中考试安排".equals(((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString()), 5000);
        assertEquals("下周一开始期中考试，请同学们做好复习。", ((TextView) detail.findViewById(R.id.tv_notice_content)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_notice_publisher)).getText().toString().contains("陈静"));
        // Only a bureau notice can be forwarded.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_notice_forward).getVisibility());
        // The server is marked read after the detail opens, so the test waits for it rather than
        // checking at once.
        host.runUntil(() -> message("msg-001").get("isread").getAsInt() == 0, 5000);
        // Closing the detail and running the looper returns the Chat tab to the top for the
        // deletions.
        detail.finish();
        host.run(200);

        // A chat row deletes the chat on the server and the local history with that contact.
        assertEquals(main.getString(R.string.education_space_delete_success), deleteRow(chatTabRow(main, "作业记得按时交")));
        assertNull(message("msg-003"));
        assertEquals(0, dao.queryBuilder().where(ChatHistoryDao.Properties.FromUserid.eq(uid("teacher01"))).count());
        // A notice row deletes only that message.
        assertEquals(main.getString(R.string.education_space_delete_success), deleteRow(chatTabRow(main, "春季运动会")));
        assertNull(message("msg-002"));
        assertNotNull(message("msg-004"));
        // The deleted row leaves the list once it refreshes, hence the wait.
        host.runUntil(() -> rowWithText(main.findViewById(R.id.notice_recycler_view), R.id.content, "春季运动会") == null, 5000);

        // The menu opens the address book.
        tapMenu(main, R.id.action_contacts);
        assertTrue(host.top() instanceof AddressBookActivity);
    }

    @Test
    public void noticeOpenedFromTheHomeFeedIsReadAtTheServer() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        BaseQuickAdapter feedAdapter = (BaseQuickAdapter) feed.getAdapter();
        // The notice header, then the newest notice: the unread one.
        host.runUntil(() -> feedAdapter.getData().size() > 1 && feedAdapter.getData().get(1) instanceof RspNoticeListBean, 5000);
        assertEquals("msg-001", ((RspNoticeListBean) feedAdapter.getData().get(1)).getUuid());
        assertEquals(1, message("msg-001").get("isread").getAsInt());
        // Adapter positions count header views ahead of the data, so with one header layout data
        // index 1 is at position 2.
        int position = 1 + feedAdapter.getHeaderLayoutCount();
        // Each pass scrolls, then measures and lays out the list at 1080 by 1920. A RecyclerView
        // has no view holder for a position until a layout pass has placed it, and nothing else
        // lays the list out here.
        host.runUntil(() -> {
            feed.scrollToPosition(position);
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            return feed.findViewHolderForAdapterPosition(position) != null;
        }, 5000);
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.runUntil(() -> host.top() instanceof NoticeDetailActivity, 5000);
        host.runUntil(() -> message("msg-001").get("isread").getAsInt() == 0, 5000);
    }

    // ------------------------------------------------------------------ a class notice from the head teacher

    @Test
    public void classNoticePublishedByHeadTeacherReachesTheParent() throws Exception {
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        NoticeManageListActivity list = (NoticeManageListActivity) openHomeMenu(main, R.string.education_home_menu_class_notice_manage);
        // Waiting for an existing notice ensures the list has loaded before the new notice is
        // added.
        host.runUntil(() -> rowWithText(list.findViewById(R.id.rv_notice_manage), R.id.tv_notice_manage_title, "家长会通知") != null, 5000);
        // The toolbar add item opens the first publish step.
        PublishNoticeActivity publish = (PublishNoticeActivity) tapMenu(list, R.id.action_add_dynamic);
        ((EditText) publish.findViewById(R.id.et_title)).setText("运动会报名");
        ((EditText) publish.findViewById(R.id.et_content)).setText("请家长周三前为孩子报名。");
        // For a class notice, next leads to the class recipient screen listing the class's
        // parents.
        publish.findViewById(R.id.btn_next).performClick();
        PublishClassObjectActivity object = (PublishClassObjectActivity) host.runUntil(() -> host.top() instanceof PublishClassObjectActivity, 5000);
        View parents = object.findViewById(R.id.rv_publish_class_object_person);
        host.runUntil(() -> listItem(parents, "李建国") != null, 5000);
        listItem(parents, "李建国").performClick();
        host.run(100);
        // Toasts are cleared so the latest one after sending is the publish result.
        ShadowToast.reset();
        tapMenu(object, R.id.action_send);
        // A successful send closes both the recipient screen and the first publish step.
        host.runUntil(() -> object.isFinishing() && publish.isFinishing(), 5000);
        assertEquals(main.getString(R.string.education_publish_success), ShadowToast.getTextOfLatestToast());

        // The parent's message names the class the parent was picked in.
        JsonObject sent = messageTitled("运动会报名");
        // The message goes to parent01 and carries cls-701, the class the parent was picked in.
        assertEquals(uid("parent01"), sent.get("toUserId").getAsString());
        assertEquals("cls-701", sent.get("classUid").getAsString());
        // The list shows it with nobody having read it yet.
        host.runUntil(() -> listItem(list.findViewById(R.id.rv_notice_manage), "运动会报名") != null, 5000);
        View row = listItem(list.findViewById(R.id.rv_notice_manage), "运动会报名");
        // The new row shows a read count of 0 and a total of 1, the single parent picked.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_notice_manage_correct_num)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_notice_manage_total_num)).getText().toString());

        // The parent finds it in the Chat tab.
        MainActivity parentMain = host.startLoggedIn("parent01", "par123456");
        chatTabRow(parentMain, "请家长周三前为孩子报名").performClick();
        host.runUntil(() -> host.top() instanceof NoticeDetailActivity, 5000);
        // Opening it from the parent's Chat tab marks the message read on the server.
        host.runUntil(() -> messageTitled("运动会报名").get("isread").getAsInt() == 0, 5000);
    }

    // ------------------------------------------------------------------ who has not read a sent notice

    /** The head teacher's sent notices, once they show the parents' meeting notice. */
    private View headTeachersSentNotices() throws Exception {
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        NoticeManageListActivity list = (NoticeManageListActivity) openHomeMenu(main, R.string.education_home_menu_class_notice_manage);
        View notices = list.findViewById(R.id.rv_notice_manage);
        // The list counts as loaded once the parents' meeting notice appears in it.
        host.runUntil(() -> listItem(notices, "家长会通知") != null, 5000);
        return notices;
    }

    @Test
    public void sentNoticeShowsWhoHasNotReadItAndCallsThem() throws Exception {
        View notices = headTeachersSentNotices();
        listItem(notices, "家长会通知").performClick();
        NoticeManageDetailActivity detail = (NoticeManageDetailActivity) host.runUntil(() -> host.top() instanceof NoticeManageDetailActivity, 5000);
        View people = detail.findViewById(R.id.rv_vp_notice_detail);
        host.runUntil(() -> listItem(people, "李建国") != null, 5000);
        assertEquals("家长会通知", ((TextView) detail.findViewById(R.id.tv_notice_detail_title)).getText().toString());
        // The unread label ends with "1)": one parent has not read it.
        assertTrue(((TextView) detail.findViewById(R.id.tv_notice_detail_not_read)).getText().toString().endsWith("1)"));

        // Calling asks for the permission; a refusal is told, a grant shows the number to confirm.
        listItem(people, "李建国").findViewById(R.id.iv_notice_manage_detail_call_phone).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric does not answer the request, so the denied result is handed to the activity
        // directly.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(detail.getString(R.string.education_contacts_toast_reject_permissions), ShadowToast.getTextOfLatestToast());
        // With the permission granted in the app, the second tap skips the request and shows the
        // parent's number in a ConfirmDialog.
        Shadows.shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        listItem(people, "李建国").findViewById(R.id.iv_notice_manage_detail_call_phone).performClick();
        host.runUntil(() -> shownConfirmDialog() != null, 3000);
        assertEquals("13800000002", ((TextView) shownConfirmDialog().findViewById(R.id.education_widget_dialog_message)).getText().toString());
        // Cancel is tapped so no call is placed.
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_cancel).performClick();
        detail.finish();
        host.run(200);

        // The count opens the unread and read tabs; once the parent reads it, it moves over.
        synchronized (host.server.store()) {
            // Setting msg-005 to read stands for the parent reading the meeting notice.
            message("msg-005").addProperty("isread", 0);
        }
        listItem(notices, "家长会通知").findViewById(R.id.tv_notice_manage_check).performClick();
        NoticeManageCheckDetailActivity check = (NoticeManageCheckDetailActivity) host.runUntil(() -> host.top() instanceof NoticeManageCheckDetailActivity, 5000);
        // The read tab's label shows the count 1 once loaded; the parent is absent from the unread
        // list and present in the read one.
        host.runUntil(() -> ((TextView) check.findViewById(R.id.tv_segment_right)).getText().toString().contains("1"), 5000);
        assertNull(listItem(check.findViewById(R.id.rv_notice_not_checked), "李建国"));
        check.findViewById(R.id.tv_segment_right).performClick();
        host.runUntil(() -> listItem(check.findViewById(R.id.rv_notice_checked), "李建国") != null, 5000);
    }

    @Test
    public void readTabCallsAParentOnceThePermissionIsGranted() throws Exception {
        View notices = headTeachersSentNotices();
        // The parent has read it.
        synchronized (host.server.store()) {
            message("msg-005").addProperty("isread", 0);
        }
        listItem(notices, "家长会通知").findViewById(R.id.tv_notice_manage_check).performClick();
        NoticeManageCheckDetailActivity check = (NoticeManageCheckDetailActivity) host.runUntil(() -> host.top() instanceof NoticeManageCheckDetailActivity, 5000);
        check.findViewById(R.id.tv_segment_right).performClick();
        host.runUntil(() -> listItem(check.findViewById(R.id.rv_notice_checked), "李建国") != null, 5000);
        // The call asks for the permission; once granted, the number is shown to confirm.
        listItem(check.findViewById(R.id.rv_notice_checked), "李建国").findViewById(R.id.iv_notice_checked_call_phone).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(check).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        Shadows.shadowOf(check.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Here the permission is both granted in the app and reported as granted to the callback,
        // which goes on to show the number.
        check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.runUntil(() -> shownConfirmDialog() != null, 3000);
        assertEquals("13800000002", ((TextView) shownConfirmDialog().findViewById(R.id.education_widget_dialog_message)).getText().toString());
    }

    // ------------------------------------------------------------------ school notices and their class counts

    @Test
    public void schoolNoticesListStaffAndParentNoticesWithClassCounts() throws Exception {
        MainActivity main = host.startLoggedIn("schooladmin01", "adm123456");
        SchoolNoticeListActivity school = (SchoolNoticeListActivity) openHomeMenu(main, R.string.education_home_menu_school_notice_manage);
        // The staff tab lists staff notices only; the parent notice is not among them.
        host.runUntil(() -> listItem(school.findViewById(R.id.teacher_staff_notice_list), "教研活动") != null, 5000);
        assertNotNull(listItem(school.findViewById(R.id.teacher_staff_notice_list), "班主任会议"));
        assertNull(listItem(school.findViewById(R.id.teacher_staff_notice_list), "春季运动会"));

        // The right segment switches to the parent notices.
        school.findViewById(R.id.tv_segment_right).performClick();
        host.runUntil(() -> listItem(school.findViewById(R.id.rv_parent_notice), "春季运动会") != null, 5000);
        // The count opens the classes the parent notice reached, each with its read count.
        listItem(school.findViewById(R.id.rv_parent_notice), "春季运动会").findViewById(R.id.tv_notice_manage_check).performClick();
        NoticeClassListActivity classes = (NoticeClassListActivity) host.runUntil(() -> host.top() instanceof NoticeClassListActivity, 5000);
        host.runUntil(() -> listItem(classes.findViewById(R.id.recycler_view), "七年级(1)班") != null, 5000);
        View row = listItem(classes.findViewById(R.id.recycler_view), "七年级(1)班");
        // Total and read counts are both 1 for this class.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_notice_class_total_num)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_notice_class_correct_num)).getText().toString());
        // The class opens its read tabs: the parent has read it.
        row.performClick();
        NoticeManageCheckDetailActivity check = (NoticeManageCheckDetailActivity) host.runUntil(() -> host.top() instanceof NoticeManageCheckDetailActivity, 5000);
        // The read tab's label ends with "1)" and the unread tab's with "0)".
        host.runUntil(() -> ((TextView) check.findViewById(R.id.tv_segment_right)).getText().toString().endsWith("1)"), 5000);
        assertTrue(((TextView) check.findViewById(R.id.tv_segment_left)).getText().toString().endsWith("0)"));
    }

    // ------------------------------------------------------------------ forward a bureau notice

    @Test
    public void bureauNoticeIsForwardedToStaff() throws Exception {
        MainActivity main = host.startLoggedIn("schooladmin01", "adm123456");
        chatTabRow(main, "下周一召开校长例会").performClick();
        NoticeDetailActivity detail = (NoticeDetailActivity) host.runUntil(() -> host.top() instanceof NoticeDetailActivity, 5000);
        // The detail has loaded once its title matches the bureau notice.
        host.runUntil(() -> "校长例会".equals(((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString()), 5000);
        // A bureau notice shows the forward bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_notice_forward).getVisibility());
        detail.findViewById(R.id.btn_notice_forward).performClick();
        NoticeForwardActivity forward = (NoticeForwardActivity) host.runUntil(() -> host.top() instanceof NoticeForwardActivity, 5000);
        forward.findViewById(R.id.btn_notice_forward_next).performClick();
        host.run(100);
        // Next opens a popup of notice types; its options list is found in the latest popup
        // window.
        View options = Shadows.shadowOf(forward.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_single_selected);
        // Picking the staff type opens the staff recipient screen.
        listItem(options, forward.getString(R.string.education_teacher_staff_notice)).performClick();
        PublishNoticeObjectActivity object = (PublishNoticeObjectActivity) host.runUntil(() -> host.top() instanceof PublishNoticeObjectActivity, 5000);
        View people = object.findViewById(R.id.recycler_view);
        host.runUntil(() -> listItem(people, "教师组") != null, 5000);
        // Nobody picked yet: only a tip.
        ShadowToast.reset();
        tapMenu(object, R.id.action_send);
        // Sending with nobody picked only shows the empty-pick tip.
        assertEquals(object.getString(R.string.education_notice_educate_empty_tips), ShadowToast.getTextOfLatestToast());

        // Tapping the group expands it, so its members appear as items that can be picked.
        listItem(people, "教师组").performClick();
        host.runUntil(() -> listItem(people, "张伟") != null, 5000);
        listItem(people, "张伟").performClick();
        host.run(100);
        tapMenu(object, R.id.action_send);
        host.runUntil(() -> object.isFinishing(), 5000);
        JsonObject sent = messageTitled("校长例会");
        assertEquals(uid("teacher01"), sent.get("toUserId").getAsString());
        // The forward reaches teacher01 with msgCode "100".
        assertEquals("100", sent.get("msgCode").getAsString());
        // The forward names the bureau notice it passes on.
        JsonObject notice = null;
        // The notice behind the sent message is the one whose uid equals the message's msgid; its
        // transferUid must be the msgid of msg-010, the bureau notice received.
        for (JsonObject n : host.server.store().list("notices")) {
            if (sent.get("msgid").getAsString().equals(n.get("uid").getAsString())) notice = n;
        }
        assertEquals(message("msg-010").get("msgid").getAsString(), notice.get("transferUid").getAsString());
    }

    @Test
    public void forwardShowsTheNoticesPicture() throws Exception {
        for (JsonObject n : host.server.store().list("notices")) {
            // Before login, notice ntc-006 gets one picture entry served by the fake server, so
            // the app loads it with the notice.
            if ("ntc-006".equals(n.get("uid").getAsString())) {
                n.add("fixList", new JsonParser().parse("[{\"dataUrl\":\"" + host.server.url() + "files/agenda.png\","
                        + "\"resImageDetail\":{\"uid\":\"res-agenda\",\"name\":\"agenda.png\",\"thumbnailName\":\"agenda.png\","
                        + "\"thumbnailUrl\":\"" + host.server.url() + "files/agenda.png\",\"width\":1,\"height\":1}}]"));
            }
        }
        MainActivity main = host.startLoggedIn("schooladmin01", "adm123456");
        chatTabRow(main, "下周一召开校长例会").performClick();
        NoticeDetailActivity detail = (NoticeDetailActivity) host.runUntil(() -> host.top() instanceof NoticeDetailActivity, 5000);
        host.runUntil(() -> "校长例会".equals(((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString()), 5000);
        detail.findViewById(R.id.btn_notice_forward).performClick();
        NoticeForwardActivity forward = (NoticeForwardActivity) host.runUntil(() -> host.top() instanceof NoticeForwardActivity, 5000);
        // The picture the notice carries is shown with the text being forwarded.
        ViewGroup grid = forward.findViewById(R.id.nine_grid_notice_forward);
        // The forward screen shows the picture grid with exactly one child for the one picture.
        host.runUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 1, 5000);
    }

    // ------------------------------------------------------------------ a notice list of one type

    @Test
    public void noticeListOfOneTypePagesByFifteenAndReportsAFailedDelete() throws Exception {
        // Sixteen more notices for the student: the list takes two pages.
        synchronized (host.server.store()) {
            for (int i = 1; i <= 16; i++) {
                // Each copy is a deep copy of msg-001 made by parsing its JSON text, so changing
                // it leaves msg-001 untouched.
                JsonObject m = new JsonParser().parse(message("msg-001").toString()).getAsJsonObject();
                m.addProperty("uuid", "msg-page-" + i);
                m.addProperty("contentTitle", "通知" + i);
                m.addProperty("msgContent", "第" + i + "条通知");
                // Send times are one second apart, seconds 11 through 26, so the copies have a set
                // order.
                m.addProperty("sendTime", "2000-01-01 00:00:" + (10 + i));
                // msgid is removed so no copy points at msg-001's notice.
                m.remove("msgid");
                host.server.store().messages.add(m);
            }
        }
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView columns = main.findViewById(R.id.column_recycler_view);
        host.runUntil(() -> listItem(columns, main.getString(R.string.education_title_activity_notice_list)) != null, 5000);
        listItem(columns, main.getString(R.string.education_title_activity_notice_list)).performClick();
        NoticeListActivity list = (NoticeListActivity) host.runUntil(() -> host.top() instanceof NoticeListActivity, 5000);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 15, 5000);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // The first page holds exactly 15 rows even though more notices exist.
        assertEquals(15, adapter.getData().size());
        // Scrolling to the end loads the rest; reminders (type 3) are not among them.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        // 18 rows in all: the 16 copies plus two notices the student already had.
        host.runUntil(() -> adapter.getData().size() == 18, 5000);
        for (Object bean : adapter.getData()) {
            String code = ((RspNoticeListBean) bean).getMsgCode();
            // The code itself is the assertion message, so a failure names the msgCode that was
            // let through.
            assertTrue(code, code.startsWith("10"));
        }

        // A notice deleted meanwhile elsewhere: the server's reason is shown and the row stays.
        rows.scrollToPosition(0);
        host.run(200);
        // The row is found before its message is removed from the store, so the app still shows
        // it.
        View row = rowWithText(rows, R.id.content, "期中考试");
        synchronized (host.server.store()) {
            // Removing msg-001 from the store makes the server refuse the delete.
            host.server.store().messages.remove(message("msg-001"));
        }
        assertEquals("消息不存在", deleteRow(row));
        // The refused delete leaves the list at 18 rows.
        assertEquals(18, adapter.getData().size());
    }

    // ------------------------------------------------------------------ bureau and parent notices

    @Test
    public void bureauNoticeReachesTheSchoolsManager() throws Exception {
        MainActivity main = host.startLoggedIn("bureau01", "bur123456");
        NoticeManageListActivity list = (NoticeManageListActivity) openHomeMenu(main, R.string.education_home_menu_edu_notice_manage);
        host.runUntil(() -> listItem(list.findViewById(R.id.rv_notice_manage), "暑期安全") != null, 5000);
        // The count of a bureau notice lists the schools that have not read it.
        listItem(list.findViewById(R.id.rv_notice_manage), "校长例会").findViewById(R.id.tv_notice_manage_check).performClick();
        NoticeEduCheckDetailActivity check = (NoticeEduCheckDetailActivity) host.runUntil(() -> host.top() instanceof NoticeEduCheckDetailActivity, 5000);
        host.runUntil(() -> listItem(check.findViewById(R.id.rv_notice_edu_not_checked), "实验中学") != null, 5000);
        check.finish();
        host.run(200);
        // The add item opens the publish flow for a bureau notice, which ends on the school
        // recipient screen.
        PublishNoticeActivity publish = (PublishNoticeActivity) tapMenu(list, R.id.action_add_dynamic);
        writeNotice(publish, "防汛通知", "请各校做好防汛准备。");
        PublishEducateObjectActivity object = (PublishEducateObjectActivity) host.runUntil(() -> host.top() instanceof PublishEducateObjectActivity, 5000);
        View schools = object.findViewById(R.id.rv_user);
        host.runUntil(() -> listItem(schools, "实验中学") != null, 5000);
        listItem(schools, "实验中学").performClick();
        host.run(100);
        tapMenu(object, R.id.action_send);
        host.runUntil(() -> object.isFinishing(), 5000);
        // Picking the school sends the notice to its manager, schooladmin01.
        assertEquals(uid("schooladmin01"), messageTitled("防汛通知").get("toUserId").getAsString());
        host.runUntil(() -> listItem(list.findViewById(R.id.rv_notice_manage), "防汛通知") != null, 5000);
    }

    @Test
    public void parentNoticeReachesTheParentsOfThePickedClass() throws Exception {
        MainActivity main = host.startLoggedIn("noticeadmin01", "not123456");
        SchoolNoticeListActivity school = (SchoolNoticeListActivity) openHomeMenu(main, R.string.education_home_menu_school_notice_manage);
        // With the parent-notice segment selected, the publish flow here ends on the class picker,
        // PublishParentObjectActivity.
        school.findViewById(R.id.tv_segment_right).performClick();
        host.run(300);
        PublishNoticeActivity publish = (PublishNoticeActivity) tapMenu(school, R.id.action_add_dynamic);
        // The title is checked first.
        writeNotice(publish, " ", "周五下午开放日。");
        assertEquals(publish.getString(R.string.education_scrB_notice_title_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() == publish);
        writeNotice(publish, "校园开放日", "周五下午开放日。");
        PublishParentObjectActivity object = (PublishParentObjectActivity) host.runUntil(() -> host.top() instanceof PublishParentObjectActivity, 5000);
        View classes = object.findViewById(R.id.rv_class);
        host.runUntil(() -> listItem(classes, "七年级(1)班") != null, 5000);
        listItem(classes, "七年级(1)班").performClick();
        host.run(100);
        tapMenu(object, R.id.action_send);
        host.runUntil(() -> object.isFinishing(), 5000);
        JsonObject sent = messageTitled("校园开放日");
        assertEquals(uid("parent01"), sent.get("toUserId").getAsString());
        // The notice reaches parent01 with msgCode "103" and the picked class's uid.
        assertEquals("103", sent.get("msgCode").getAsString());
        assertEquals("cls-701", sent.get("classUid").getAsString());
        host.runUntil(() -> listItem(school.findViewById(R.id.rv_parent_notice), "校园开放日") != null, 5000);
    }

    // ------------------------------------------------------------------ a sent notice's web page; publish error path

    @Test
    public void sentNoticeWithAWebPageOpensThePage() throws Exception {
        synchronized (host.server.store()) {
            for (JsonObject n : host.server.store().list("notices")) {
                // The meeting notice gets a web address served by the fake server.
                if ("家长会通知".equals(n.get("title").getAsString())) n.addProperty("url", host.server.url() + "files/meeting.html");
            }
        }
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        NoticeManageListActivity list = (NoticeManageListActivity) openHomeMenu(main, R.string.education_home_menu_class_notice_manage);
        host.runUntil(() -> listItem(list.findViewById(R.id.rv_notice_manage), "家长会通知") != null, 5000);
        listItem(list.findViewById(R.id.rv_notice_manage), "家长会通知").performClick();
        NoticeDetailWebActivity web = (NoticeDetailWebActivity) host.runUntil(() -> host.top() instanceof NoticeDetailWebActivity, 5000);
        // The list opens that notice in the web screen, with the address passed unchanged as the
        // "url" extra.
        assertEquals(host.server.url() + "files/meeting.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void publishRefusedByTheServerShowsItsReasonAndStays() throws Exception {
        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        NoticeManageListActivity list = (NoticeManageListActivity) openHomeMenu(main, R.string.education_home_menu_class_notice_manage);
        PublishNoticeActivity publish = (PublishNoticeActivity) tapMenu(list, R.id.action_add_dynamic);
        writeNotice(publish, "运动会报名", "请家长周三前为孩子报名。");
        PublishClassObjectActivity object = (PublishClassObjectActivity) host.runUntil(() -> host.top() instanceof PublishClassObjectActivity, 5000);
        View parents = object.findViewById(R.id.rv_publish_class_object_person);
        host.runUntil(() -> listItem(parents, "李建国") != null, 5000);
        // Nobody picked: only a tip.
        tapMenu(object, R.id.action_send);
        // Sending with no parent picked only shows the empty-pick tip.
        assertEquals(object.getString(R.string.education_notice_educate_empty_tips), ShadowToast.getTextOfLatestToast());
        // The picked parent's account is gone by the time the notice is sent.
        listItem(parents, "李建国").performClick();
        synchronized (host.server.store()) {
            // The parent's uid is changed after picking, so the uid the app sends no longer
            // matches any user.
            host.server.store().user("parent01").addProperty("uid", "u-gone");
        }
        ShadowToast.reset();
        tapMenu(object, R.id.action_send);
        // Two toasts follow the send: the server's message and then the publish-failed text. The
        // screen stays open and no message is stored.
        host.runUntil(() -> ShadowToast.showedToast("请选择发布对象"), 5000);
        host.runUntil(() -> object.getString(R.string.education_publish_fail).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(object.isFinishing());
        assertNull(messageTitled("运动会报名"));
    }

    // ------------------------------------------------------------------ a notice with a photo

    @Test
    public void classNoticeCarriesAnUploadedPhoto() throws Exception {
        // One picture in the phone's gallery.
        File picture = new File(HostGallery.folder(), "sports.png");
        // A 4 by 4 PNG is enough for a real file the upload can read and hash.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = host.startLoggedIn("headteacher01", "head123456");
        NoticeManageListActivity list = (NoticeManageListActivity) openHomeMenu(main, R.string.education_home_menu_class_notice_manage);
        PublishNoticeActivity publish = (PublishNoticeActivity) tapMenu(list, R.id.action_add_dynamic);
        RecyclerView photos = publish.findViewById(R.id.rv_photos);
        // The photo list starts with one cell, which opens the picker.
        host.runUntil(() -> photos.getChildCount() > 0, 3000);
        photos.getChildAt(0).findViewById(R.id.iv_image).performClick();
        SelectPhotoActivity picker = (SelectPhotoActivity) host.runUntil(() -> host.top() instanceof SelectPhotoActivity, 5000);
        ViewGroup grid = picker.findViewById(R.id.gv_select_photo);
        host.runUntil(() -> grid.getChildCount() > 1, 5000);
        // Cell 0 takes a photo; cell 1 is the picture.
        grid.getChildAt(1).findViewById(R.id.iv_select_photo_item_image).performClick();
        picker.findViewById(R.id.tv_select_photo_done).performClick();
        // Back on the publish step, the list has two cells, up from the single cell tapped to open
        // the picker.
        host.runUntil(() -> host.top() == publish && photos.getChildCount() == 2, 5000);

        writeNotice(publish, "运动会照片", "运动会精彩瞬间。");
        PublishClassObjectActivity object = (PublishClassObjectActivity) host.runUntil(() -> host.top() instanceof PublishClassObjectActivity, 5000);
        View parents = object.findViewById(R.id.rv_publish_class_object_person);
        host.runUntil(() -> listItem(parents, "李建国") != null, 5000);
        listItem(parents, "李建国").performClick();
        tapMenu(object, R.id.action_send);
        // The longer wait covers the upload as well as the send.
        host.runUntil(() -> object.isFinishing(), 8000);

        // The picture went up once, whole, and the notice carries it.
        List<JsonObject> uploads = host.server.store().list("uploads");
        assertEquals(1, uploads.size());
        // A matching MD5 shows the server received the file's bytes unchanged.
        assertEquals(md5(picture), uploads.get(0).get("md5").getAsString());
        JsonObject notice = null;
        for (JsonObject n : host.server.store().list("notices")) {
            if ("运动会照片".equals(n.get("title").getAsString())) notice = n;
        }
        assertEquals(1, notice.getAsJsonArray("fixList").size());
        // The notice's one attachment points at the upload, its dataUrl containing the upload's
        // uid.
        assertTrue(notice.getAsJsonArray("fixList").get(0).getAsJsonObject().get("dataUrl").getAsString()
                .contains(uploads.get(0).get("uid").getAsString()));
    }

    private static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            // Each digest byte becomes two lower-case hex digits; byte -1 gives "ff", and the
            // 16-byte digest gives 32 characters, the form the store's md5 field is compared in.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
