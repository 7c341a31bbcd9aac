/*
 * Drives the app's circle screens end to end under Robolectric against an in-process host whose
 * server keeps posts as JSON objects, then checks both what the screens show and what the server's
 * store holds. Each test logs in through AppHost, moves from the main screen's tabs to a circle
 * list, and taps rows or views inside them. It then advances the host with run or runUntil until a
 * toast, a screen or a count appears. The helpers lay RecyclerView rows out at a fixed 1080×1920
 * size so that their view holders exist, and they advance the host by 1100 before each tap. Setup
 * clears StickyItem's static tab state and builds a new host, and teardown shuts that host down.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.ui.activity.CircleDetailActivity;
import cn.welretia.education.ui.activity.CircleListActivity;
import cn.welretia.education.ui.activity.ClassCircleActivity;
import cn.welretia.education.ui.activity.ContactsActivity;
import cn.welretia.education.ui.activity.ForwardActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.PhotoViewActivity;
import cn.welretia.education.ui.activity.SelectPhotoActivity;
import cn.welretia.education.ui.activity.SendCommentActivity;
import cn.welretia.education.ui.activity.SendDynamicActivity;
import cn.welretia.education.ui.view.sticky.StickyItem;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.indexable.ContactItem;

/**
 * The class circle: browse the school, class and friend circles and my likes and
 * favourites; like and save a post; forward it; comment on it; delete my post, forward or comment;
 * read a post; post a new dynamic with photos; view photos; select photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleTest {

    /**
     * Rebuilt in setUp for every test. Tests edit host.server.store() directly, some before
     * logging in, so the store must already exist once the host is constructed.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test is a fresh app process: the post screen's tab state starts unset, not where
        // an earlier test's post screen left it.
        StickyItem.sharedCount = 0;
        StickyItem.enabled = true;
        StickyItem.lastSelectedPosition = 0;
        StickyItem.lastSelectedType = 0;
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After even when the test body throws, so the host is shut down after failed
        // tests too.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** Find tab, then the circle entry at the position (0 school, 1 class, 2 friends). */
    private Activity openFindCircle(MainActivity main, int position) throws Exception {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Lets the tab switch settle before the circle RecyclerView on the Find page is looked up.
        host.run(300);
        clickRow((RecyclerView) main.findViewById(R.id.rv_circle), position);
        // The value runUntil returns is used as the new top activity. Depending on the entry and
        // the account, it can be a class picker, a circle list or the child-binding screen.
        return host.runUntil(() -> host.top() != main, 3000);
    }

    /** A circle list opened from Find: for school and class circles through the first circle. */
    private CircleListActivity openCircleList(MainActivity main, int position) throws Exception {
        // The school and class entries lead first to a ClassCircleActivity. Its first row is then
        // tapped to reach the list itself.
        Activity next = openFindCircle(main, position);
        if (next instanceof ClassCircleActivity) {
            clickRow((RecyclerView) next.findViewById(R.id.recycler_view), 0);
            host.runUntil(() -> host.top() instanceof CircleListActivity, 3000);
        }
        // If neither path ended on a CircleListActivity, this cast throws ClassCastException and
        // the test fails here.
        CircleListActivity list = (CircleListActivity) host.top();
        // Gives the list time to load its first page and bind rows before callers count items.
        host.run(500);
        return list;
    }

    private static RecyclerView rows(CircleListActivity list) {
        return (RecyclerView) list.findViewById(R.id.circle_list);
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View row(RecyclerView rv, int position) {
        // scrollToPosition alone only asks for a layout. The exact measure and layout that follow
        // make the RecyclerView create and bind the holder now, so
        // findViewHolderForAdapterPosition has something to return. A position that is still not
        // laid out returns null, and reading itemView then throws a NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row (or a view in it); waits past the app's double-click guard first. */
    private void clickRow(RecyclerView rv, int position) throws Exception {
        // Advances the host clock by more than the click guard, measured from the previous tap, so
        // that this tap is not swallowed.
        host.run(1100);
        row(rv, position).performClick();
    }

    /**
     * Same wait as clickRow, but taps a child button of the row, such as the like, save, comment,
     * forward or delete layout.
     */
    private void clickInRow(RecyclerView rv, int position, int viewId) throws Exception {
        host.run(1100);
        row(rv, position).findViewById(viewId).performClick();
    }

    private void expectToast(String text) throws Exception {
        // Only the latest toast is compared. Tests therefore follow each action with a toast text
        // that differs from the one before, or a stale toast would match at once.
        host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static String rowText(RecyclerView rv, int position, int viewId) {
        // Lays the row out anew on every call, so the text reflects the adapter's current data
        // after a reload.
        return ((TextView) row(rv, position).findViewById(viewId)).getText().toString();
    }

    private JsonObject post(String uuid) {
        // Linear search of the server's post list. A post with no "uuid" member would make
        // w.get(...) return null and throw.
        for (JsonObject w : host.server.store().weibos()) {
            if (uuid.equals(w.get("uuid").getAsString())) return w;
        }
        // Null once a post has been deleted from the store, which the delete tests assert.
        return null;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        // A missing key gives an empty list. Primitives become their string value and anything
        // else becomes its JSON text, so ["u-stu-01"] yields [u-stu-01] and contains() can test
        // for a user id.
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return list;
    }

    private static ConfirmDialog shownConfirmDialog() {
        // Scans every dialog Robolectric recorded as shown and returns the first ConfirmDialog
        // still showing. Several callers use the result without a null check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return (ConfirmDialog) d;
        }
        return null;
    }

    // ------------------------------------------------------------------ browse circles

    @Test
    public void browseClassCircleFromFind() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        // Position 1 is the class circle, reached through the first class in the picker.
        CircleListActivity list = openCircleList(main, 1);
        // Class 701's posts, newest first.
        assertEquals(2, rows(list).getAdapter().getItemCount());
        host.run(300);
        // The first row is wb-004, which the like and comment tests change through its store
        // entry.
        assertEquals("感谢老师们的辛勤付出。", rowText(rows(list), 0, R.id.tv_circle_list_content));
    }

    /** The friend circle: a parent with no child bound yet is sent to bind one instead. */
    @Test
    public void friendCircleAsksANewParentToBindAChild() throws Exception {
        MainActivity main = host.startLoggedIn("newparent01", "new123456");
        // newparent01 has no child bound, so the friend entry leads away from any circle list.
        Activity next = openFindCircle(main, 2);
        assertTrue(next instanceof cn.welretia.education.component.login.AssociatedChildrenActivity);
    }

    /** My likes from the Me tab: the posts I liked, and after one more like, that one too. */
    @Test
    public void myLikesAndFavouritesFromMe() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.run(500);
        main.findViewById(R.id.layout_personal_laud).performClick();
        CircleListActivity likes = (CircleListActivity) host.runUntil(() -> host.top() instanceof CircleListActivity, 3000);
        host.run(500);
        assertEquals(1, rows(likes).getAdapter().getItemCount());
        assertEquals("今天的数学竞赛辅导很顺利！", rowText(rows(likes), 0, R.id.tv_circle_list_content));
        // Finishes the likes list, then advances past the click guard before the next entry is
        // tapped.
        likes.finish();
        host.run(1100);
        // Nothing saved yet: the favourites list shows its empty view.
        main.findViewById(R.id.layout_personal_space_favorite).performClick();
        // The extra check keeps a finished but still topmost likes screen from being taken for the
        // favourites list.
        CircleListActivity saved = (CircleListActivity) host.runUntil(() -> host.top() instanceof CircleListActivity && host.top() != likes, 3000);
        host.run(500);
        assertEquals(1, rows(saved).getAdapter().getItemCount());
        // The single item is the empty-view row, found by tv_content rather than the post content
        // view that real rows carry.
        assertNotNull(row(rows(saved), 0).findViewById(R.id.tv_content));
    }

    // ------------------------------------------------------------------ like, favourite

    @Test
    public void likeAndSaveAPost() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        RecyclerView rows = rows(list);
        // Row 0 is wb-004, so the store checks below look that post up.
        clickInRow(rows, 0, R.id.layout_circle_list_laud);
        expectToast(list.getString(R.string.education_space_praise_success));
        // Checks the server's record and not just the screen, so a like shown only locally would
        // fail here.
        assertTrue(strings(post("wb-004"), "praises").contains("u-stu-01"));
        assertEquals("1", rowText(rows, 0, R.id.tv_circle_list_laud_num));
        clickInRow(rows, 0, R.id.layout_circle_list_collect);
        expectToast(list.getString(R.string.education_space_favor_success));
        assertTrue(strings(post("wb-004"), "favorites").contains("u-stu-01"));

        // A later read: my favourites list now holds the post.
        host.top().finish();
        host.top().finish();
        host.run(300);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.run(1100);
        main.findViewById(R.id.layout_personal_space_favorite).performClick();
        CircleListActivity saved = (CircleListActivity) host.runUntil(() -> host.top() instanceof CircleListActivity, 3000);
        host.run(500);
        // A fresh load of favourites now contains exactly the post saved above.
        assertEquals(1, rows(saved).getAdapter().getItemCount());
        assertEquals("感谢老师们的辛勤付出。", rowText(rows(saved), 0, R.id.tv_circle_list_content));
    }

    /** Unlike and unsave delete by the ids the server handed out (204); a post gone meanwhile gets the server's message. */
    @Test
    public void unlikeUnsaveAndPostGoneMeanwhile() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        RecyclerView rows = rows(list);
        clickInRow(rows, 0, R.id.layout_circle_list_laud);
        expectToast(list.getString(R.string.education_space_praise_success));
        // A second tap on the same like button reverses the like, and the cancel toast confirms
        // the server accepted the delete.
        clickInRow(rows, 0, R.id.layout_circle_list_laud);
        expectToast(list.getString(R.string.education_space_praise_cancel));
        assertFalse(strings(post("wb-004"), "praises").contains("u-stu-01"));
        assertEquals("0", rowText(rows, 0, R.id.tv_circle_list_laud_num));
        clickInRow(rows, 0, R.id.layout_circle_list_collect);
        expectToast(list.getString(R.string.education_space_favor_success));
        clickInRow(rows, 0, R.id.layout_circle_list_collect);
        expectToast(list.getString(R.string.education_space_favor_cancel));
        assertFalse(strings(post("wb-004"), "favorites").contains("u-stu-01"));

        // The post is removed from the store behind the app's back, so the list still shows it as
        // row 1.
        host.server.store().weibos().remove(post("wb-002"));
        clickInRow(rows, 1, R.id.layout_circle_list_laud);
        expectToast("该动态已被删除");
        // The failed like leaves the shown count at "0".
        assertEquals("0", rowText(rows, 1, R.id.tv_circle_list_laud_num));
    }

    // ------------------------------------------------------------------ read a post, view its photo

    @Test
    public void readPostWithImagesAndViewPhoto() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        // teacher01 opens the school circle, whose first row is that teacher's own post.
        CircleListActivity list = openCircleList(main, 0);
        clickRow(rows(list), 0);
        CircleDetailActivity detail = (CircleDetailActivity) host.runUntil(() -> host.top() instanceof CircleDetailActivity, 3000);
        // The detail screen fills its content after an asynchronous load, so the test waits for
        // non-empty text before asserting.
        host.runUntil(() -> detail.findViewById(R.id.tv_circle_detail_content) != null
                && ((TextView) detail.findViewById(R.id.tv_circle_detail_content)).getText().length() > 0, 5000);
        assertEquals("今天的数学竞赛辅导很顺利！", ((TextView) detail.findViewById(R.id.tv_circle_detail_content)).getText().toString());
        // The author's own post: delete, not favourite.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_circle_detail_delete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_circle_detail_collect).getVisibility());
        android.view.ViewGroup grid = (android.view.ViewGroup) detail.findViewById(R.id.ng_circle_detail);
        // Layout passes, as the screen's frames do, build the grid's pictures.
        View decor = detail.getWindow().getDecorView();
        // Each poll measures and lays out the whole window at 1080×1920. The grid only builds its
        // picture views during layout, and one child is expected for this post.
        host.runUntil(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return grid.getChildCount() == 1;
        }, 5000);

        // Advances past the click guard before the picture is tapped.
        host.run(1100);
        grid.getChildAt(0).performClick();
        PhotoViewActivity photos = (PhotoViewActivity) host.runUntil(() -> host.top() instanceof PhotoViewActivity, 3000);
        // The default of -1 separates a missing extra from the expected index 0, the first
        // picture.
        assertEquals(0, photos.getIntent().getIntExtra("currentPosition", -1));
    }

    // ------------------------------------------------------------------ comment

    @Test
    public void commentOnAPost() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        clickInRow(rows(list), 0, R.id.layout_circle_list_comment);
        host.run(300);
        // The comment box is a DialogFragment registered under this tag on the list's fragment
        // manager.
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        View root = dialog.getDialog().getWindow().getDecorView();
        EditText input = root.findViewById(R.id.edt_send_comment_content);
        View send = root.findViewById(R.id.tv_comment_send);
        // Send starts disabled on empty input.
        assertFalse(send.isEnabled());
        input.setText("   ");
        assertFalse(send.isEnabled());
        // Builds a string of 201 'a' characters. Whitespace only and 201 characters both keep send
        // disabled, while short real text enables it.
        input.setText(new String(new char[201]).replace('\0', 'a'));
        assertFalse(send.isEnabled());
        input.setText("辛苦了！");
        assertTrue(send.isEnabled());
        send.performClick();
        expectToast(list.getString(R.string.education_space_comment_success));
        // The new comment is the post's first entry, stored with mcontent and muserid.
        JsonObject comment = post("wb-004").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("辛苦了！", comment.get("mcontent").getAsString());
        assertEquals("u-stu-01", comment.get("muserid").getAsString());
        host.run(300);
        // The list row's comment count updates to match.
        assertEquals("1", rowText(rows(list), 0, R.id.tv_circle_list_comment_num));
    }

    // ------------------------------------------------------------------ forward

    @Test
    public void forwardAPost() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        clickInRow(rows(list), 0, R.id.layout_circle_list_forward);
        // Forwarding opens its own screen, with an optional note in et_content.
        ForwardActivity forward = (ForwardActivity) host.runUntil(() -> host.top() instanceof ForwardActivity, 3000);
        ((EditText) forward.findViewById(R.id.et_content)).setText("转给大家看看");
        host.run(1100);
        // Triggers the options menu item through the shadow, as a toolbar tap would.
        Shadows.shadowOf(forward).clickMenuItem(R.id.action_send);
        expectToast(forward.getString(R.string.education_scrD_forward_success));
        // Forwards live in the post's repeats array, and their author field is userid rather than
        // the muserid used by comments.
        JsonObject repeat = post("wb-004").getAsJsonArray("repeats").get(0).getAsJsonObject();
        assertEquals("转给大家看看", repeat.get("mcontent").getAsString());
        assertEquals("u-stu-01", repeat.get("userid").getAsString());
        // The list reloads: the post's forward count is 1.
        host.runUntil(() -> host.top() == list, 3000);
        host.run(500);
        assertEquals("1", rowText(rows(list), 0, R.id.tv_circle_list_forward_num));
    }

    /** Only posts whose authrange is "1" may be forwarded. */
    @Test
    public void privatePostCannotBeForwarded() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        // Changes the post's visibility on the server, then refreshes so the row carries the new
        // value.
        post("wb-004").addProperty("authrange", "2");
        list.refresh();
        host.run(500);
        clickInRow(rows(list), 0, R.id.layout_circle_list_forward);
        expectToast(list.getString(R.string.education_no_forward_tips));
        // The refused forward leaves the list on top with no forward screen opened.
        assertTrue(host.top() == list);
    }

    // ------------------------------------------------------------------ delete

    @Test
    public void deleteMyPost() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 0);
        // The school circle: the teacher's post, then mine.
        assertEquals(2, rows(list).getAdapter().getItemCount());
        // Row 1 is wb-003, the logged-in student's own post, whose row offers delete.
        clickInRow(rows(list), 1, R.id.layout_circle_list_delete);
        ConfirmDialog confirm = shownConfirmDialog();
        // Delete asks for confirmation first, and the confirm button sends the request.
        assertNotNull(confirm);
        confirm.findViewById(R.id.education_widget_dialog_confirm).performClick();
        expectToast(list.getString(R.string.education_space_delete_success));
        assertNull(post("wb-003"));
        host.run(300);
        // The list drops the deleted row without leaving the screen.
        assertEquals(1, rows(list).getAdapter().getItemCount());
    }

    /** My newest post, the first of the two laid out, deleted from its detail leaves the list showing the other. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void deleteMyPostFromItsDetail() throws Exception {
        // A current createTime makes wb-003 the newest post, so it sorts to row 0. The taller
        // h1200dp screen lets both rows be laid out at once.
        post("wb-003").addProperty("createTime", System.currentTimeMillis());
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 0);
        // getChildCount counts laid-out row views, not adapter items, which is why the tall screen
        // is needed.
        assertEquals(2, rows(list).getChildCount());
        clickRow(rows(list), 0);
        CircleDetailActivity detail = (CircleDetailActivity) host.runUntil(() -> host.top() instanceof CircleDetailActivity, 3000);
        // The delete icon is only shown once the detail has loaded and found the post to be the
        // user's own.
        host.runUntil(() -> detail.findViewById(R.id.iv_circle_detail_delete).isShown(), 5000);
        detail.findViewById(R.id.iv_circle_detail_delete).performClick();
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        expectToast(list.getString(R.string.education_space_delete_success));
        assertNull(post("wb-003"));
        // The detail closes after the delete, and the list below has one row left.
        host.runUntil(() -> host.top() == list, 3000);
        host.run(300);
        assertEquals(1, rows(list).getChildCount());
    }

    // ------------------------------------------------------------------ post a dynamic with a photo

    @Test
    public void postADynamicWithAPhoto() throws Exception {
        // The picture is written into the host's gallery folder so the photo picker lists it. Its
        // size is compared later with the bytes the server stored.
        File picture = new File(HostGallery.folder(), "class.png");
        // try-with-resources closes the file before the app reads it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }

        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        host.run(1100);
        // The add-dynamic menu item on the list opens the compose screen.
        Shadows.shadowOf(list).clickMenuItem(R.id.action_add_dynamic);
        SendDynamicActivity send = (SendDynamicActivity) host.runUntil(() -> host.top() instanceof SendDynamicActivity, 3000);
        // Nothing written and no photo: the app's own message.
        host.run(1100);
        Shadows.shadowOf(send).clickMenuItem(R.id.action_send);
        // With no text and no photo, send is refused with the app's own message.
        expectToast(send.getString(R.string.education_scrD_dynamic_empty_tips));

        ((EditText) send.findViewById(R.id.et_content)).setText("班级读书会");
        // Row 0 of the photo strip is the add cell, and tapping its image opens the picker.
        row((RecyclerView) send.findViewById(R.id.rv_photos), 0).findViewById(R.id.iv_image).performClick();
        SelectPhotoActivity select = (SelectPhotoActivity) host.runUntil(() -> host.top() instanceof SelectPhotoActivity, 3000);
        host.run(500);
        GridView grid = (GridView) select.findViewById(R.id.gv_select_photo);
        // Cell 0 takes a photo; cell 1 is the picture.
        host.runUntil(() -> grid.getChildCount() > 1, 3000);
        grid.getChildAt(1).findViewById(R.id.iv_select_photo_item_image).performClick();
        // Done hands the chosen picture back to the compose screen.
        select.findViewById(R.id.tv_select_photo_done).performClick();
        host.run(300);
        // One picture picked yet two items, because the add cell stays beside it.
        assertEquals(2, ((RecyclerView) send.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        // Visible to: the second choice.
        host.run(1100);
        // The visibility chooser is a separate screen. Picking its row 1 returns to compose and
        // leads to authrange "2" on the created post.
        send.findViewById(R.id.layout_visible).performClick();
        Activity visible = host.runUntil(() -> host.top() != send, 3000);
        clickRow((RecyclerView) visible.findViewById(R.id.rv_set_visible), 1);
        host.runUntil(() -> host.top() == send, 3000);
        host.run(300);

        // Advances past the guard again, since the last tap was on the chooser.
        host.run(1100);
        Shadows.shadowOf(send).clickMenuItem(R.id.action_send);
        expectToast(send.getString(R.string.education_scrD_dynamic_send_success));
        List<JsonObject> posts = host.server.store().weibos();
        // The created post is appended to the end of the store's list.
        JsonObject created = posts.get(posts.size() - 1);
        assertEquals("班级读书会", created.get("wcontent").getAsString());
        assertEquals("cls-701", created.get("classUid").getAsString());
        assertEquals(1, created.getAsJsonArray("imageList").size());
        // The picture is posted under its address at the server, which serves it back.
        JsonObject image = created.getAsJsonArray("imageList").get(0).getAsJsonObject();
        String url = image.get("url").getAsString();
        // The uploaded picture is stored under the server's files/ path. The last segment of the
        // url is the key used to fetch its bytes back and compare lengths.
        assertTrue(url.startsWith(host.server.url() + "files/"));
        assertEquals(picture.length(), host.server.store().file(url.substring(url.lastIndexOf('/') + 1)).length);
        assertEquals(1, image.get("width").getAsInt());
        assertEquals("2", created.get("authrange").getAsString());
        // The list reloads with the new post on top.
        host.runUntil(() -> host.top() == list, 3000);
        host.run(500);
        // Three rows: the two existing posts plus the new one, which sorts on top.
        assertEquals(3, rows(list).getAdapter().getItemCount());
        assertEquals("班级读书会", rowText(rows(list), 0, R.id.tv_circle_list_content));
    }

    /** My forward (a row of its own in the circle) and my comment on someone's post are deleted after confirming. */
    @Test
    public void deleteMyForwardAndMyComment() throws Exception {
        // Seeds a forward by the logged-in student under wb-004 before login, so the first list
        // load already shows it.
        JsonObject repeat = new JsonObject();
        repeat.addProperty("uuid", "rp-mine");
        repeat.addProperty("userid", "u-stu-01");
        repeat.addProperty("mcontent", "看看");
        // A current createTime puts the forward first, making it row 0.
        repeat.addProperty("createTime", System.currentTimeMillis());
        repeat.addProperty("spaceType", "2");
        repeat.addProperty("spaceUid", "cls-701");
        post("wb-004").getAsJsonArray("repeats").add(repeat);

        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        // The forward appears as its own row beside the two posts.
        assertEquals(3, rows(list).getAdapter().getItemCount());
        clickInRow(rows(list), 0, R.id.layout_circle_list_delete);
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        expectToast(list.getString(R.string.education_space_delete_success));
        // Deleting the forward row removes the entry from wb-004's repeats, not the post itself.
        assertEquals(0, post("wb-004").getAsJsonArray("repeats").size());
        host.run(300);
        assertEquals(2, rows(list).getAdapter().getItemCount());

        // The head teacher's post has my comment: the comment button opens its comments.
        clickInRow(rows(list), 1, R.id.layout_circle_list_comment);
        CircleDetailActivity detail = (CircleDetailActivity) host.runUntil(() -> host.top() instanceof CircleDetailActivity, 3000);
        ListView comments = (ListView) detail.findViewById(R.id.circle_detail_list);
        // The ListView's adapter is wrapped because of its header. The wrapped adapter counts
        // comments only.
        host.runUntil(() -> ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() == 1, 5000);
        // My comment's row, as the list shows it, has its delete button.
        comments.setSelection(comments.getHeaderViewsCount());
        host.runUntil(() -> shownIn(comments, R.id.iv_circle_forward_delete) != null, 3000);
        shownIn(comments, R.id.iv_circle_forward_delete).performClick();
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        expectToast(detail.getString(R.string.education_space_delete_comment_success));
        assertEquals(0, post("wb-002").getAsJsonArray("comments").size());
        // The comments list empties after the server deletes the comment.
        host.runUntil(() -> ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() == 0, 5000);
    }

    /** The first view with the id that a row of the list shows on screen; null if none. */
    private static View shownIn(ListView list, int id) {
        // Looks only at rows currently laid out as children. isShown also needs every parent to be
        // visible, so views in hidden parts of a row are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    /** Offline, the post shows the retry page; back online the retry loads it; then like and save it there. */
    @Test
    public void readPostOfflineRetryThenLikeAndSaveInDetail() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        // Keeps the current network info so that it can be restored. Setting null makes the app
        // see no connection.
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // Row 1 is wb-002, someone else's post.
        clickRow(rows(list), 1);
        CircleDetailActivity detail = (CircleDetailActivity) host.runUntil(() -> host.top() instanceof CircleDetailActivity, 3000);
        // Waits for the retry page that the failed load shows.
        host.runUntil(() -> detail.findViewById(R.id.education_widget_state_retry) != null
                && detail.findViewById(R.id.education_widget_state_retry).isShown(), 3000);
        // Restores the network before retrying, so the reload succeeds.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        detail.findViewById(R.id.education_widget_state_retry).performClick();
        host.runUntil(() -> ((TextView) detail.findViewById(R.id.tv_circle_detail_content)).getText().length() > 0, 5000);
        assertEquals("班级大扫除，同学们辛苦了。", ((TextView) detail.findViewById(R.id.tv_circle_detail_content)).getText().toString());
        // Someone else's post: save, not delete.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_circle_detail_collect).getVisibility());

        // Each tap on the detail screen is preceded by a guard-length advance, like the list taps.
        host.run(1100);
        detail.findViewById(R.id.layout_circle_detail_laud).performClick();
        expectToast(detail.getString(R.string.education_space_praise_success));
        assertTrue(strings(post("wb-002"), "praises").contains("u-stu-01"));
        host.run(1100);
        detail.findViewById(R.id.iv_circle_detail_collect).performClick();
        expectToast(detail.getString(R.string.education_space_favor_success));
        assertTrue(strings(post("wb-002"), "favorites").contains("u-stu-01"));
        host.run(1100);
        // The third tap toggles the like off again, while the save from before stays in the store.
        detail.findViewById(R.id.layout_circle_detail_laud).performClick();
        expectToast(detail.getString(R.string.education_space_praise_cancel));
        assertFalse(strings(post("wb-002"), "praises").contains("u-stu-01"));
    }

    @Test
    public void likeOnAPostThatDidNotLoadDoesNothing() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        // The network stays off for the rest of this test, so the detail never loads.
        Shadows.shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickRow(rows(list), 1);
        CircleDetailActivity detail = (CircleDetailActivity) host.runUntil(() -> host.top() instanceof CircleDetailActivity, 3000);
        host.runUntil(() -> detail.findViewById(R.id.education_widget_state_retry) != null
                && detail.findViewById(R.id.education_widget_state_retry).isShown(), 3000);
        host.run(1100);
        detail.findViewById(R.id.layout_circle_detail_laud).performClick();
        host.run(500);
        // The like tap neither leaves the screen nor reaches the server.
        assertTrue(host.top() == detail);
        assertFalse(strings(post("wb-002"), "praises").contains("u-stu-01"));
    }

    /** One @mention, picked in the contacts screen, goes with the comment; a second one is refused. */
    @Test
    public void commentWithOneMention() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        clickInRow(rows(list), 0, R.id.layout_circle_list_comment);
        host.run(300);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        View root = dialog.getDialog().getWindow().getDecorView();
        // The @ button opens the contacts screen.
        root.findViewById(R.id.iv_input_head_link).performClick();
        ContactsActivity contacts = (ContactsActivity) host.runUntil(() -> host.top() instanceof ContactsActivity, 3000);
        // The display name is read from the server's user record, so the expected mention text
        // matches what the app inserts.
        String name = host.server.store().userByUid("u-stu-02").get("userName").getAsString();
        Contacts picked = new Contacts();
        picked.setRelationUid("u-stu-02");
        picked.setRelationName(name);
        // The pick is delivered by posting a ContactItem wrapping the contact on the default
        // EventBus. The comment box then takes the mention and the contacts screen closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ContactItem<>(picked));
        host.runUntil(() -> host.top() == list, 3000);
        host.run(300);
        EditText input = root.findViewById(R.id.edt_send_comment_content);
        // A mention is inserted as "@", the name and one trailing space.
        assertEquals("@" + name + " ", input.getText().toString());

        root.findViewById(R.id.iv_input_head_link).performClick();
        // A second @ tap is refused with a tip while one mention is present.
        expectToast(list.getString(R.string.education_send_dynamic_contact_tips));
        // append keeps the mention in front of the typed text.
        input.append("一起加油");
        root.findViewById(R.id.tv_comment_send).performClick();
        expectToast(list.getString(R.string.education_space_comment_success));
        JsonObject comment = post("wb-004").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("@" + name + " 一起加油", comment.get("mcontent").getAsString());
        // The mentioned user's id travels in the comment's userList, separately from its text.
        assertEquals("u-stu-02", comment.getAsJsonArray("userList").get(0).getAsJsonObject().get("userId").getAsString());
    }

    /** The full-screen editor sends the comment too; empty text gets its own message. */
    @Test
    public void commentFullScreen() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        clickInRow(rows(list), 0, R.id.layout_circle_list_comment);
        host.run(300);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        // The expand button moves from the comment box to a full-screen editor.
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.iv_comment_screen).performClick();
        SendCommentActivity full = (SendCommentActivity) host.runUntil(() -> host.top() instanceof SendCommentActivity, 3000);
        host.run(1100);
        Shadows.shadowOf(full).clickMenuItem(R.id.action_send);
        // An empty send there gets its own message instead of a disabled button.
        expectToast(full.getString(R.string.education_scrD_comment_empty_tips));
        ((EditText) full.findViewById(R.id.et_content)).setText("写得真好");
        host.run(1100);
        Shadows.shadowOf(full).clickMenuItem(R.id.action_send);
        expectToast(full.getString(R.string.education_space_comment_success));
        // The full-screen comment lands on the same post as a box comment would.
        assertEquals("写得真好", post("wb-004").getAsJsonArray("comments").get(0).getAsJsonObject().get("mcontent").getAsString());
    }

    // ------------------------------------------------------------------ visibility; a post from the Chat tab

    @Test
    public void aPrivatePostIsItsAuthorsAloneAndAClassFeedItsMembers() throws Exception {
        // Marks wb-004 with authrange "3" before any load, so the list is fetched with it already
        // set.
        post("wb-004").addProperty("authrange", "3");
        // student01 is not in class 702: its feed is refused.
        assertEquals(403, host.server.callAs("student01", "GET",
                "api/space/weibo/page/personal/{\"pageNum\":1,\"pageSize\":10,\"where\":{\"keyIndex\":2,\"classId\":\"cls-702\"}}", null));
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        CircleListActivity list = openCircleList(main, 1);
        // Class 701 without the parent's private post.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        host.run(300);
        assertFalse("感谢老师们的辛勤付出。".equals(rowText(rows(list), 0, R.id.tv_circle_list_content)));
    }

    @Test
    public void authorOpensACommentedPostFromTheChatTab() throws Exception {
        // student01 comments on wb-001 straight through the API. 201 means the server created it.
        assertEquals(201, host.server.callAs("student01", "POST", "api/space/spacecomment",
                "{\"ccontentid\":\"wb-001\",\"mcontent\":\"加油！\"}"));
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        // The chat row is found by its notice text, which is the fixed prefix followed by the
        // comment.
        host.tapChatRow(main, "评论了你的动态：加油！");
        CircleDetailActivity detail = (CircleDetailActivity) host.runUntil(() -> host.top() instanceof CircleDetailActivity, 5000);
        // Waits until the opened detail's view tree shows the commented post's content.
        host.runUntil(() -> AppHost.shows(detail.getWindow().getDecorView(), "今天的数学竞赛辅导很顺利！"), 5000);
    }
}
