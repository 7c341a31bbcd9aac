/*
 * Drives the whole app through AppHost and checks what a user meets at start and on the main
 * screen. Most tests call startAs, which may seed saved credentials into the "data" DataCache,
 * launches the app and waits until MainActivity is on top with a cached user. The test then works
 * the tabs, dialogs or keys. It reads results back from DataCache, the host server's store, the
 * chat database or the views. Two helpers find the ConfirmDialog on screen and flatten a view
 * tree's texts, so assertions can match dialog content without knowing its layout.
 */
package cn.welretia.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.module.database.ChatHistoryDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.ChatHistory;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.fragment.FindFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.util.AppUtils;
import cn.welretia.platform.login.CustomLoginActivity;
import cn.welretia.server.StompChat;

/** The app's start, the main screen and its tabs, update and session-timeout dialogs, exit, chat pushed to the Chat tab. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    /**
     * Created anew before each test and shut down after it, so each test launches its own app
     * against its own server.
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

    /**
     * A null account stores nothing, so the start uses whatever the cache already holds; the guest
     * tests rely on this. Otherwise both values go into the "data" cache before launch, so the
     * start path logs in with them. The wait also needs "userinfo", because MainActivity can be on
     * top before the login answers (chatTabBeforeGuestLoginOpensLogin depends on that gap). 8000
     * ms is the limit passed to runUntil.
     */
    private MainActivity startAs(String account, String password) throws Exception {
        if (account != null) {
            DataCache.get("data").put("account", account);
            DataCache.get("data").put("password", password);
        }
        host.launch();
        Activity top = host.runUntil(() -> host.top() instanceof MainActivity
                && DataCache.get("data").getAsObject("userinfo") != null, 8000);
        return (MainActivity) top;
    }

    private static TabLayout tabs(Activity main) {
        return (TabLayout) main.findViewById(R.id.tab_layout);
    }

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first ConfirmDialog still
     * showing. It returns null when there is none, so runUntil can poll it as a condition.
     */
    private static ConfirmDialog shownConfirmDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                return (ConfirmDialog) d;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first and collects each TextView's text followed by a newline. For a
     * dialog's decor view the result holds every label and button text; leaf views without text
     * add nothing.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void savedAccountLogsInAtStart() throws Exception {
        MainActivity main = startAs("student01", "stu123456");
        RspLogin.UserBean user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        assertEquals("u-stu-01", user.getUid());
        assertEquals("10001", AppUtils.getCachedRoles().get(0).getCode());
        // The empty-string default tells an absent session apart from a stored one; login must
        // leave a non-empty value.
        assertFalse(DataCache.get("session").getString("session", "").isEmpty());
    }

    @Test
    public void savedAccountStartClosesTheSplash() throws Exception {
        DataCache.get("data").put("account", "student01");
        DataCache.get("data").put("password", "stu123456");
        Activity splash = host.launch();
        host.runUntil(() -> host.top() instanceof MainActivity
                && DataCache.get("data").getAsObject("userinfo") != null, 8000);
        // Back from the main screen does not return to the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongSavedPasswordStartsAsGuest() throws Exception {
        // The saved login fails, so the start falls back to a guest. The guest's uid has the
        // visitor- prefix and it has no roles. The saved account is also gone from the cache.
        startAs("student01", "wrong-password");
        RspLogin.UserBean user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        assertTrue(user.getUid().startsWith("visitor-"));
        assertTrue(AppUtils.getCachedRoles().isEmpty());
        assertNull(DataCache.get("data").getString("account"));
    }

    @Test
    public void guestStartShowsFourTabs() throws Exception {
        MainActivity main = startAs(null, null);
        TabLayout tabs = tabs(main);
        assertEquals(4, tabs.getTabCount());
        String[] labels = {main.getString(R.string.education_tab_label_home),
                main.getString(R.string.education_tab_label_chat),
                main.getString(R.string.education_tab_label_find),
                main.getString(R.string.education_tab_label_personal)};
        for (int i = 0; i < 4; i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tips);
            assertEquals(labels[i], label.getText().toString());
        }
        // The permission request is made at start; a denial offers the app settings.
        main.onRequestPermissionsResult(1000, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Only that some dialog appeared is checked, not its text.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void chatTabBeforeGuestLoginOpensLogin() throws Exception {
        // holdReplies stops the server answering, which freezes the app where MainActivity is
        // shown but no user is cached. Replies are released only after the login screen is on top,
        // so the guest login cannot finish first.
        host.server.store().holdReplies();
        host.launch();
        // The guest login has not answered yet, so there is no user.
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity, 5000);
        tabs(main).getTabAt(1).select();
        Activity top = host.runUntil(() -> host.top() instanceof CustomLoginActivity, 5000);
        host.server.store().releaseReplies();
        assertTrue(top instanceof CustomLoginActivity);
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        // Registers version 99 named "9.9". The offer shows as a ConfirmDialog whose texts must
        // contain that name.
        host.server.store().addAppVersion(99, "9.9", false);
        startAs("teacher01", "tea123456");
        host.runUntil(() -> shownConfirmDialog() != null, 5000);
        assertTrue(texts(shownConfirmDialog().getWindow().getDecorView()).contains("9.9"));
    }

    @Test
    public void expiredSessionShowsTimeoutDialog() throws Exception {
        startAs("teacher01", "tea123456");
        // The app runs 500 ms past start before sessions expire, so the 401 comes from the refresh
        // below.
        host.run(500);
        host.server.store().expireSessions();
        MainActivity main = (MainActivity) host.top();
        tabs(main).getTabAt(2).select();
        // Pull to refresh on the Find tab reloads the circle counts, which now answer 401.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                ((FindFragment) f).onRefresh();
            }
        }
        host.runUntil(() -> shownConfirmDialog() != null, 5000);
        assertTrue(texts(shownConfirmDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.education_widget_login_timeout_title)));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = startAs(null, null);
        // The device has been up for a while, as a real one has.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first back press only shows the double-exit toast and keeps the activity. A second
        // press with no time between finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.welretia_label_double_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushedChatIsSavedAndMarksTheChatTab() throws Exception {
        // student02 has no notices, so the Chat tab starts unmarked.
        MainActivity main = startAs("student02", "stu234567");
        String me = ((RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo")).getUid();
        // A push sent before the app subscribes to the user chat topic would not reach it, so the
        // test waits for the subscription first.
        host.runUntil(() -> host.server.chat().isSubscribed(me, StompChat.USER_CHAT), 8000);
        String from = host.server.store().user("teacher01").get("uid").getAsString();
        host.server.chat().pushChat(from, me, "明天八点开会");
        ChatHistoryDao dao = DbHelper.getInstance().getDaoSession().getChatHistoryDao();
        // The saved row arrives asynchronously, so the database is polled by sender. unique()
        // below expects exactly one row from that sender.
        host.runUntil(() -> dao.queryBuilder().where(ChatHistoryDao.Properties.FromUserid.eq(from)).count() > 0, 5000);
        ChatHistory saved = dao.queryBuilder().where(ChatHistoryDao.Properties.FromUserid.eq(from)).unique();
        assertEquals(me, saved.getToUserid());
        assertEquals("明天八点开会", saved.getContent());
        // The notices are reloaded and now count the unread chat.
        View mark = tabs(main).getTabAt(1).getCustomView().findViewById(R.id.view_new_chat);
        // runUntil is itself the check: the mark must turn VISIBLE within 5000 ms.
        host.runUntil(() -> mark.getVisibility() == View.VISIBLE, 5000);
    }
}
