package cn.welretia.platform;

import static cn.welretia.platform.AppHost.fragment;
import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.welretia.education.component.login.AssociatedChildrenActivity;
import cn.welretia.education.module.network.entity.response.ChildMenu;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;
import cn.welretia.education.ui.activity.CircleDetailActivity;
import cn.welretia.education.ui.activity.CircleListActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.NewsDetailActivity;
import cn.welretia.education.ui.activity.NewsListActivity;
import cn.welretia.education.ui.activity.NoticeDetailActivity;
import cn.welretia.education.ui.activity.NoticeManageListActivity;
import cn.welretia.education.ui.activity.TutorActivity;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.fragment.FindFragment;
import cn.welretia.education.ui.fragment.HomeFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.platform.login.CustomLoginActivity;

/**
 * The Home tab (banner, latest notices, school news, circle posts, their rows and
 * "more" links, the role-based menu and its audit badges) and the Find tab (boutique recordings,
 * categories, circle entries and their red dots).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndFindTest {

    /** Row kinds of the home feed. */
    private static final int HEADER = 1;
    private static final int NOTICE = 2;
    private static final int NEWS = 3;
    private static final int POST = 4;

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

    private static RecyclerView feed(MainActivity main) {
        return fragment(main, HomeFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** The row kinds of the home feed in order. */
    private static List<Integer> kinds(RecyclerView feed) {
        List<Integer> kinds = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) feed.getAdapter()).getData()) {
            kinds.add(((MultiItemEntity) item).getItemType());
        }
        return kinds;
    }

    private static int indexOfKind(RecyclerView feed, int kind) {
        return kinds(feed).indexOf(kind);
    }

    /** Scrolls the row of the data index into view and taps it (or its child view). */
    private Activity tapRow(RecyclerView list, int dataIndex, int childId) throws Exception {
        int position = dataIndex + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position);
        host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        return host.run(300);
    }

    /** Taps the menu item showing the title. */
    private Activity tapMenu(MainActivity main, String title) throws Exception {
        RecyclerView menu = fragment(main, HomeFragment.class).getView().getRootView().findViewById(R.id.child_menu_list);
        host.runUntil(() -> menuItem(menu, title) != null, 3000);
        menuItem(menu, title).performClick();
        return host.run(300);
    }

    private static View menuItem(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            TextView label = item.findViewById(R.id.tv_child_menu);
            if (label != null && title.equals(label.getText().toString())) {
                return item;
            }
        }
        return null;
    }

    private Activity awaitTop(Class<? extends Activity> type) throws Exception {
        return host.runUntil(() -> type.isInstance(host.top()), 5000);
    }

    /** Finishes the screen on top, as back does, and returns to the one below. */
    private void back() throws Exception {
        host.top().finish();
        host.run(200);
    }

    private static ConfirmDialog shownConfirmDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                return (ConfirmDialog) d;
            }
        }
        return null;
    }

    private void until(BooleanSupplier condition) throws Exception {
        host.runUntil(condition, 5000);
    }

    // ------------------------------------------------------------------ the home page

    @Test
    public void homeShowsBannerNoticesNewsAndPosts() throws Exception {
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        RecyclerView feed = feed(main);
        until(() -> kinds(feed).contains(POST));
        // Two notices, the news of the child's school and class, then the school circle's posts.
        assertEquals(Arrays.asList(HEADER, NOTICE, NOTICE, HEADER, NEWS, NEWS, HEADER, POST, POST), kinds(feed));
        // The two banners of the home area, with a copy of each end for the endless loop.
        ViewPager banner = main.findViewById(R.id.vp_banner);
        assertEquals(4, banner.getAdapter().getCount());

        // Pull to refresh replaces each section's rows in place.
        fragment(main, HomeFragment.class).onRefresh();
        host.run(1500);
        assertEquals(9, kinds(feed).size());
    }

    @Test
    public void bannerFallsBackToLocalImagesWhenUnreachable() throws Exception {
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        ViewPager banner = main.findViewById(R.id.vp_banner);
        until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
        // The server goes away; a pull to refresh shows the three bundled pictures instead.
        host.server.shutdown();
        fragment(main, HomeFragment.class).onRefresh();
        until(() -> banner.getAdapter().getCount() == 5);
    }

    @Test
    public void guestAfterLogOutGetsANewHome() throws Exception {
        MainActivity first = host.startLoggedIn("parent01", "par123456");
        until(() -> kinds(feed(first)).contains(POST));
        // Log out: Me, Account security, Exit, confirm; then browse as a guest from the login screen.
        ((TabLayout) first.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.run(300);
        first.findViewById(R.id.layout_personal_account).performClick();
        host.run(300).findViewById(R.id.layout_personal_exit).performClick();
        host.run(100);
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
        Activity login = awaitTop(CustomLoginActivity.class);
        login.findViewById(R.id.tv_guest_login).performClick();
        MainActivity guest = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity
                && host.top() != first && cachedUser() != null, 5000);
        // The old home page closed at log out; the guest's builds its feed from scratch.
        assertTrue(first.isDestroyed());
        until(() -> kinds(feed(guest)).contains(NEWS));
        host.run(1000);
        List<Integer> kinds = kinds(feed(guest));
        assertEquals(HEADER, (int) kinds.get(0));
        assertEquals(HEADER, (int) kinds.get(1));
        assertEquals(3, Collections.frequency(kinds, HEADER));
        assertFalse(kinds.contains(NOTICE));
    }

    // ------------------------------------------------------------------ rows, "more", news

    @Test
    public void feedRowsAndMoreLinksOpenTheirScreens() throws Exception {
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        RecyclerView feed = feed(main);
        until(() -> kinds(feed).contains(POST));

        assertTrue(tapRow(feed, indexOfKind(feed, NOTICE), 0) instanceof NoticeDetailActivity);
        back();
        RspSchoolNews.ListBean news = (RspSchoolNews.ListBean) ((BaseQuickAdapter) feed.getAdapter()).getData().get(indexOfKind(feed, NEWS));
        Activity detail = tapRow(feed, indexOfKind(feed, NEWS), 0);
        assertTrue(detail instanceof NewsDetailActivity);
        assertEquals(news.getTitle(), ((TextView) detail.findViewById(R.id.tv_news_detail_title)).getText().toString());
        back();
        assertTrue(tapRow(feed, indexOfKind(feed, POST), 0) instanceof CircleDetailActivity);
        back();

        // The news "more" opens the whole list of the school's news (3 of the seed's 4 are 600/601 of
        // the child's school and class); a row opens its detail.
        NewsListActivity list = (NewsListActivity) tapRow(feed, indexOfKind(feed, NEWS) - 1, R.id.tv_home_spread);
        RecyclerView rows = list.findViewById(R.id.rv_news_list);
        until(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 3);
        RspSchoolNews.ListBean last = (RspSchoolNews.ListBean) ((BaseQuickAdapter) rows.getAdapter()).getData().get(2);
        detail = tapRow(rows, 2, 0);
        assertEquals(last.getTitle(), ((TextView) detail.findViewById(R.id.tv_news_detail_title)).getText().toString());
        back();
        back();

        // The circle "more" opens the school circle list.
        assertTrue(tapRow(feed, indexOfKind(feed, POST) - 1, R.id.tv_home_spread) instanceof CircleListActivity);
    }

    @Test
    public void parentWithoutBoundChildIsSentToBindOne() throws Exception {
        MainActivity main = host.startLoggedIn("newparent01", "new123456");
        RecyclerView feed = feed(main);
        host.run(1500);
        // Home menu, the news "more" link and the Find friend circle.
        assertTrue(tapMenu(main, main.getString(R.string.education_home_menu_timetable)) instanceof AssociatedChildrenActivity);
        back();
        until(() -> kinds(feed).contains(HEADER) && kinds(feed).lastIndexOf(HEADER) > 0);
        int newsHeader = kinds(feed).indexOf(HEADER) + 1;
        assertTrue(tapRow(feed, newsHeader, R.id.tv_home_spread) instanceof AssociatedChildrenActivity);
        back();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        host.run(300);
        RecyclerView circles = fragment(main, FindFragment.class).getView().findViewById(R.id.rv_circle);
        assertTrue(tapRow(circles, 2, 0) instanceof AssociatedChildrenActivity);
    }

    // ------------------------------------------------------------------ menu grid, audit badges

    @Test
    public void teacherMenuOpensItsScreen() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        Activity manage = tapMenu(main, main.getString(R.string.education_home_menu_class_notice_manage));
        assertTrue(manage instanceof NoticeManageListActivity);
        assertEquals(101, manage.getIntent().getIntExtra("msgCode", 0));
    }

    @Test
    public void pendingAuditsMarkTheirMenus() throws Exception {
        // The school admin has a leave and an overtime application waiting; the going-out one is done.
        MainActivity main = host.startLoggedIn("schooladmin01", "adm123456");
        RecyclerView menu = main.findViewById(R.id.child_menu_list);
        String leave = main.getString(R.string.education_home_menu_audit_record);
        String overtime = main.getString(R.string.education_home_menu_overtime_review);
        String goOut = main.getString(R.string.education_home_menu_outgoing_audit);
        until(() -> badge(menu, leave) && badge(menu, overtime));
        assertFalse(badge(menu, goOut));
    }

    /** Whether the menu item of the title carries the pending-audit mark. */
    private static boolean badge(RecyclerView menu, String title) {
        for (Object item : ((BaseQuickAdapter) menu.getAdapter()).getData()) {
            ChildMenu m = (ChildMenu) item;
            if (title.equals(m.title)) {
                return m.isAudit;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    // ------------------------------------------------------------------ Find

    @Test
    public void findShowsRecordingsAndCategories() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View find = fragment(main, FindFragment.class).getView();
        RecyclerView boutique = find.findViewById(R.id.rv_boutique);
        RecyclerView categories = find.findViewById(R.id.rv_category);
        until(() -> boutique.getAdapter().getItemCount() == 3 && categories.getAdapter().getItemCount() == 6);

        assertTrue(tapRow(boutique, 0, 0) instanceof VideoRecordActivity);
        back();
        assertTrue(tapRow(categories, 0, 0) instanceof TutorActivity);
    }

    /** Find opened before the guest login has answered; a pull to refresh afterwards loads Find again. */
    @Test
    public void guestRefreshesFindOpenedBeforeTheGuestLogin() throws Exception {
        host.server.store().holdReplies();
        host.launch();
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity, 5000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        host.run(300);
        host.server.store().releaseReplies();
        host.runUntil(() -> cachedUser() != null, 8000);
        host.run(1000);
        fragment(main, FindFragment.class).onRefresh();
        RecyclerView boutique = fragment(main, FindFragment.class).getView().findViewById(R.id.rv_boutique);
        until(() -> boutique.getAdapter().getItemCount() == 3);
    }

    @Test
    public void openingFriendCircleClearsItsRedDot() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView circles = fragment(main, FindFragment.class).getView().findViewById(R.id.rv_circle);
        View findBadge = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.view_new_chat);
        until(() -> redDot(circles, 0) && redDot(circles, 2));
        assertEquals(View.VISIBLE, findBadge.getVisibility());

        assertTrue(tapRow(circles, 2, 0) instanceof CircleListActivity);
        back();
        until(() -> !redDot(circles, 2));
        // The server keeps what was seen: a refresh leaves the friend circle unmarked, the school one marked.
        fragment(main, FindFragment.class).onRefresh();
        host.run(1500);
        assertFalse(redDot(circles, 2));
        assertTrue(redDot(circles, 0));
    }

    private static boolean redDot(RecyclerView circles, int index) {
        return ((RspFindCategory) ((BaseQuickAdapter) circles.getAdapter()).getData().get(index)).isShowRedPoint();
    }
}
