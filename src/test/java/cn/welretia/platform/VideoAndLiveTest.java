/*
 * Tests recorded video, live lessons, the live room's chat and flowers, and the chat's camera
 * screen end to end against the AppHost server, with a fresh host per test. Recording tests go
 * from the Find tab's boutique row to VideoRecordActivity. They move the main looper's clock to
 * act as watching, then check the browse, study and download records in the server's store and
 * where a reopened page resumes. Live tests reach the school's lives through a live-course notice
 * seeded before start, then pick a day and a live and follow the precondition page's status
 * branches. Room tests add a second STOMP client, logged in over HTTP as another account, so
 * messages, flowers and viewer counts are checked from both sides.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.fragment;
import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.welretia.chat.ChitChat.ChatRoomFragment;
import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.ui.activity.ChatActivity;
import cn.welretia.education.ui.activity.CloudLiveActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.RecordVideoActivity;
import cn.welretia.education.ui.activity.VideoLiveActivity;
import cn.welretia.education.ui.activity.VideoLivePreconditionActivity;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.fragment.AllSchoolLiveFragment;
import cn.welretia.education.ui.fragment.CatalogFragment;
import cn.welretia.education.ui.fragment.FindFragment;
import cn.welretia.emojicon.keyboard.EmojiSendView;
import cn.welretia.server.Store;
import cn.welretia.server.StompChat;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ua.naiksoftware.stomp.client.StompClient;

/**
 * A recording watched and resumed where it was left, a live lesson's page and its
 * status branches, a live room's chat and flowers, a photo taken from the chat's "+" panel.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAndLiveTest {

    /**
     * Created before each test and shut down after it; every helper reaches the server through it.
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

    private void until(BooleanSupplier condition) throws Exception {
        // Most waits in this class share the 8000 ms limit. Waits that need a shorter bound call
        // host.runUntil directly.
        host.runUntil(condition, 8000);
    }

    private Store store() {
        // The host server's store: seeded before start, and read to see what the app sent.
        return host.server.store();
    }

    /** Scrolls the row into view and taps it. */
    private Activity tapRow(RecyclerView list, int position) throws Exception {
        // A row has a view holder only once laid out, so the holder can be null right after
        // scrolling; the click waits until it exists. The 300 ms run afterwards lets the click
        // take effect, such as a new activity starting, and the method returns what host.run
        // returns.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return host.run(300);
    }

    /** The Find tab's boutique recording row opens the recording's page; its first file is set to play. */
    private VideoRecordActivity openBoutique(MainActivity main, String fileUrlEnd) throws Exception {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // All three boutique rows must be loaded before tapping, so row 0 is the first row of the
        // full list and not of a partial load.
        RecyclerView boutique = fragment(main, FindFragment.class).getView().findViewById(R.id.rv_boutique);
        until(() -> boutique.getAdapter().getItemCount() == 3);
        tapRow(boutique, 0);
        VideoRecordActivity page = (VideoRecordActivity) host.runUntil(() -> host.top() instanceof VideoRecordActivity, 5000);
        // The page counts as ready only once the player holds a URL with the expected ending. A
        // downloaded copy, or the next file after a finished one, gives a different ending, and
        // this is how each test states what it expects to play.
        until(() -> player(page).getPlayUrl() != null && player(page).getPlayUrl().endsWith(fileUrlEnd));
        return page;
    }

    private static GSYVideoPlayer player(Activity activity) {
        return activity.findViewById(R.id.video_player);
    }

    /** Watches for the time (the player's clock is the device's). */
    private static void watch(Duration time) {
        // idleFor moves the main looper's clock forward and runs whatever falls due, so minutes of
        // playback pass with no real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private List<JsonObject> studies() {
        // Study records the server received, in the order they arrived.
        return store().list("recordStudies");
    }

    // ------------------------------------------------------------------ recording with resume

    @Test
    public void recordingResumesWhereItWasLeft() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        // The first boutique row is "光的反射" (category cat-05): its first file is set to play.
        VideoRecordActivity page = openBoutique(main, "/cat-05/reflection-1.mp4");
        player(page).getStartButton().performClick();
        // The browse record is posted once playback starts; this open must yield exactly one.
        until(() -> player(page).isPlaying() && store().list("recordBrowses").size() == 1);
        assertEquals("rec-003", store().list("recordBrowses").get(0).get("resourceUid").getAsString());

        // Ninety seconds of play pass; leaving the page then posts one study record with the
        // position reached.
        watch(Duration.ofSeconds(90));
        page.onBackPressed();
        until(() -> page.isFinishing() && studies().size() == 1);
        JsonObject study = studies().get(0);
        assertEquals("u-stu-01", study.get("userUid").getAsString());
        assertEquals("cat-05", study.get("currentCatelog").getAsString());
        assertEquals("file-cat05-1", study.get("recordUid").getAsString());
        int left = study.get("playbackLength").getAsInt();
        // The length is in milliseconds. 90 s of watching gives 90000, and the range [90000,
        // 91000) leaves under a second for time spent outside the watch.
        assertTrue(left >= 90_000 && left < 91_000);

        // Opened again, the same file plays from where it was left, and the hint says so.
        host.runUntil(() -> host.top() == main, 3000);
        VideoRecordActivity again = openBoutique(main, "/cat-05/reflection-1.mp4");
        TextView hint = again.findViewById(R.id.tv_hint);
        assertTrue(hint.getText().toString().contains("光的反射（一）"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        player(again).getStartButton().performClick();
        until(() -> player(again).isPlaying());
        // The resumed position may differ from the saved length by up to 100 ms.
        assertEquals(left, player(again).getCurrentPositionWhenPlaying(), 100);
    }

    @Test
    public void finishedFileGoesOnWithTheNextOne() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        VideoRecordActivity page = openBoutique(main, "/cat-05/reflection-1.mp4");
        player(page).getStartButton().performClick();
        until(() -> player(page).isPlaying());
        // One second past the player's full length, so the file has surely ended and playback
        // stopped.
        watch(Duration.ofMillis(GSYVideoPlayer.DURATION_MS + 1000));
        assertFalse(player(page).isPlaying());
        page.onBackPressed();
        until(() -> studies().size() == 1);
        // recordStatus true marks the watched file as finished in its study record.
        assertTrue(studies().get(0).get("recordStatus").getAsBoolean());

        host.runUntil(() -> host.top() == main, 3000);
        // With the first file finished, the reopened page must set up the second file and start it
        // near zero instead of resuming.
        VideoRecordActivity again = openBoutique(main, "/cat-05/reflection-2.mp4");
        player(again).getStartButton().performClick();
        until(() -> player(again).isPlaying());
        assertTrue(player(again).getCurrentPositionWhenPlaying() < 1000);
    }

    @Test
    public void downloadedFileIsPlayedFirst() throws Exception {
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        VideoRecordActivity page = openBoutique(main, "/cat-05/reflection-1.mp4");
        // The catalog tab's first file is downloaded with its icon.
        ((TabLayout) ((ViewGroup) page.findViewById(R.id.detail_tab_view)).getChildAt(0)).getTabAt(1).select();
        RecyclerView files = fragment(page, CatalogFragment.class).getView().findViewById(R.id.rv_catalog);
        until(() -> files.isShown() && files.findViewHolderForAdapterPosition(0) != null);
        // Only the row's download icon is clicked, not the row itself.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_record_detail_catalog_child_download).performClick();
        // The expected copy sits in the app's download folder on external storage, named by the
        // file's title.
        File saved = new File(Environment.getExternalStorageDirectory(), "cn.welretia.education/download/光的反射（一）.mp4");
        // Completion is seen through the success toast: the file name followed by the tip string.
        until(() -> ShadowToast.showedToast(saved.getName() + page.getString(R.string.education_download_success_tips)));
        // The saved bytes must equal the server's copy exactly.
        assertArrayEquals(store().file("video/cat-05/reflection-1.mp4"), Files.readAllBytes(saved.toPath()));
        // The server counts the recording's download.
        until(() -> store().list("resDownloads").size() == 1);
        assertEquals("rec-003", store().list("resDownloads").get(0).get("resourceUid").getAsString());

        // Opened again, the downloaded file is played.
        page.onBackPressed();
        host.runUntil(() -> host.top() == main, 3000);
        VideoRecordActivity again = openBoutique(main, saved.getName());
        assertEquals("file://" + saved.getPath(), player(again).getPlayUrl());
    }

    // ------------------------------------------------------------------ a live lesson's page

    /**
     * App start as the account, then the pushed live-course notice (316) in the Chat tab: the
     * school's lives by day (the cloud classroom home, the other way in, is another area's).
     */
    private CloudLiveActivity openLives(String account, String password) throws Exception {
        // The notice goes into the store before the app starts, so the Chat tab's first load
        // already lists it. msgCode 316 is the live-course notice named in the method's comment.
        JsonObject notice = new JsonObject();
        notice.addProperty("uuid", "msg-live-316");
        notice.addProperty("toUserId", "u-stu-01");
        notice.addProperty("fromUserId", "u-tea-01");
        notice.addProperty("msgType", 1);
        notice.addProperty("msgCode", "316");
        notice.addProperty("msgCodeName", "直播课程");
        notice.addProperty("contentTitle", "直播课程");
        notice.addProperty("msgContent", "二次函数复习正在直播");
        // sendTime is the current local time, formatted as yyyy-MM-dd HH:mm:ss.
        notice.addProperty("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        notice.addProperty("isread", 1);
        notice.addProperty("typecode", "0");
        store().messages.add(notice);
        MainActivity main = host.startLoggedIn(account, password);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView notices = main.findViewById(R.id.notice_recycler_view);
        // The row is found by its content text rather than by position, since other notices share
        // the list; the click goes to its content view.
        until(() -> rowWithText(notices, "二次函数复习正在直播") != null);
        rowWithText(notices, "二次函数复习正在直播").findViewById(R.id.content).performClick();
        return (CloudLiveActivity) host.runUntil(() -> host.top() instanceof CloudLiveActivity, 5000);
    }

    /** A live of each day of the date strip. */
    private static final String[] DAY_LIVE = {"live-004", "live-003", "live-001"};

    /** Picks the day in the date strip (0 two days ago, 1 yesterday, 2 today), then the live's row. */
    private VideoLivePreconditionActivity openLive(CloudLiveActivity lives, int day, String uid) throws Exception {
        // The date strip must hold its three days, and AllSchoolLiveFragment must have a view,
        // before anything is tapped; the list is looked up inside that view.
        RecyclerView days = lives.findViewById(R.id.rv_live_date);
        until(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 3
                && lives.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AllSchoolLiveFragment && f.getView() != null));
        RecyclerView list = fragment(lives, AllSchoolLiveFragment.class).getView().findViewById(R.id.rv_live_list);
        tapRow(days, day);
        try {
            // A short 3000 ms wait catches an earlier load for another day answering after the
            // chosen day's and replacing the list. runUntil's AssertionError signals that case. A
            // different day is then tapped: 1 when today is wanted, otherwise 2. The test waits
            // until that day's known live shows and the wanted one is gone, then taps the chosen
            // day again so its load comes last. For example, day 0 gives other 2, which waits for
            // live-001 present and live-004 absent.
            host.runUntil(() -> indexOfLive(list, uid) >= 0, 3000);
        } catch (AssertionError staleListCameLast) {
            // The list's first loads may answer after the day's: another day, then the day again.
            int other = day == 2 ? 1 : 2;
            tapRow(days, other);
            until(() -> indexOfLive(list, DAY_LIVE[other]) >= 0 && indexOfLive(list, uid) < 0);
            tapRow(days, day);
        }
        // The row is tapped the moment it shows the live (the list may still be refilled).
        until(() -> {
            // The index is checked again after scrolling, because a refill can move the row
            // between scroll and lookup. The click happens only when the holder at that index
            // still belongs to this live; returning false makes until try again.
            int index = indexOfLive(list, uid);
            if (index < 0) return false;
            list.scrollToPosition(index);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(index);
            if (row == null || indexOfLive(list, uid) != index) return false;
            row.itemView.performClick();
            return true;
        });
        return (VideoLivePreconditionActivity) host.runUntil(() -> host.top() instanceof VideoLivePreconditionActivity, 5000);
    }

    private static int indexOfLive(RecyclerView list, String uid) {
        // A list with no adapter yet counts as empty and gives -1. Items are taken as
        // RspLiving.ResponseListBean and matched by uid, so the first match wins.
        List<?> data = list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (uid.equals(((RspLiving.ResponseListBean) data.get(i)).getUid())) return i;
        }
        return -1;
    }

    @Test
    public void livePageOpensTheLiveWhileItIsOn() throws Exception {
        // Day 2 is today, when live-001 is on.
        VideoLivePreconditionActivity page = openLive(openLives("student01", "stu123456"), 2, "live-001");
        assertEquals(page.getString(R.string.education_btn_live_playing),
                ((TextView) page.findViewById(R.id.status_text)).getText().toString());
        page.findViewById(R.id.iv_video).performClick();
        VideoLiveActivity live = (VideoLiveActivity) host.runUntil(() -> host.top() instanceof VideoLiveActivity, 5000);
        // liveBean is read straight from the activity to confirm it was handed this live.
        assertEquals("live-001", live.liveBean.getUid());
        until(() -> player(live).isPlaying());
        assertTrue(player(live).getPlayUrl().endsWith("/files/live-1.m3u8"));
    }

    @Test
    public void endedUpcomingAndReplayedLivesTakeTheirWays() throws Exception {
        CloudLiveActivity lives = openLives("student01", "stu123456");
        // Ended: a toast, the page stays.
        VideoLivePreconditionActivity ended = openLive(lives, 0, "live-004");
        // Ended live: tapping the cover only toasts, and the precondition page stays on top.
        ended.findViewById(R.id.iv_video).performClick();
        host.run(200);
        assertTrue(ShadowToast.showedToast(ended.getString(R.string.education_btn_live_end)));
        assertTrue(host.top() == ended);
        // Finishing the page and running 300 ms returns to the same lives screen, which openLive
        // reuses for the next case.
        ended.finish();
        host.run(300);
        // Not begun: the tip that it has not started.
        VideoLivePreconditionActivity upcoming = openLive(lives, 2, "live-002");
        upcoming.findViewById(R.id.iv_video).performClick();
        host.run(200);
        assertTrue(ShadowToast.showedToast(upcoming.getString(R.string.education_tips_live_end)));
        upcoming.finish();
        host.run(300);
        // Replay: the catalog's file chosen, the cover plays it on the recording screen.
        VideoLivePreconditionActivity replay = openLive(lives, 1, "live-003");
        RecyclerView catalog = replay.findViewById(R.id.rv_catalog);
        // The replay's catalog has exactly one file, and it must be chosen before the cover plays
        // it.
        until(() -> catalog.getAdapter() != null && catalog.getAdapter().getItemCount() == 1);
        tapRow(catalog, 0);
        replay.findViewById(R.id.iv_video).performClick();
        VideoRecordActivity record = (VideoRecordActivity) host.runUntil(() -> host.top() instanceof VideoRecordActivity, 5000);
        assertTrue(player(record).getPlayUrl().endsWith("/files/live/live-003.mp4"));
    }

    @Test
    public void aCatalogFileWithoutAStatusKeepsTheLivePage() throws Exception {
        for (JsonObject c : store().list("bookCatalogs")) {
            // Before start, the first file of catalog live-cat-03 loses its status field; the test
            // expects that catalog to be the one live-003's page shows.
            if ("live-cat-03".equals(c.get("uid").getAsString())) c.getAsJsonArray("fileList").get(0).getAsJsonObject().remove("status");
        }
        VideoLivePreconditionActivity replay = openLive(openLives("student01", "stu123456"), 1, "live-003");
        RecyclerView catalog = replay.findViewById(R.id.rv_catalog);
        until(() -> catalog.getAdapter() != null && catalog.getAdapter().getItemCount() == 1);
        tapRow(catalog, 0);
        // Tapping that file opens nothing, and status_text becomes INVISIBLE, not GONE.
        assertTrue(host.top() == replay);
        assertEquals(View.INVISIBLE, replay.findViewById(R.id.status_text).getVisibility());
    }

    // ------------------------------------------------------------------ live room chat and flowers

    /** The session cookie of the account, logged in as another phone would. */
    private String loginCookie(String account, String password) throws Exception {
        // The JSON body is built by joining strings, so account and password go in as given. The
        // result is the Set-Cookie header's name=value part before the first ';';
        // try-with-resources closes the response.
        String body = "{\"userAccount\":\"" + account + "\",\"initialPassword\":\"" + password + "\"}";
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(host.server.url() + "api/service/auth/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            return response.header("Set-Cookie").split(";")[0];
        }
    }

    private VideoLiveActivity enterLiveRoom(String account, String password) throws Exception {
        VideoLivePreconditionActivity page = openLive(openLives(account, password), 2, "live-001");
        // The room's counts come from the server once its tab is there (it takes its counts when
        // attached), as on a phone where the screen shows before the replies.
        store().holdReplies();
        page.findViewById(R.id.iv_video).performClick();
        VideoLiveActivity live = (VideoLiveActivity) host.runUntil(() -> host.top() instanceof VideoLiveActivity, 5000);
        // Replies stay held until a fragment exists and ChatRoomFragment is added; releasing them
        // then makes the counts reach an attached room.
        until(() -> !live.getSupportFragmentManager().getFragments().isEmpty() && room(live).isAdded());
        store().releaseReplies();
        String me = cachedUser().getUid();
        // The room is usable once the server sees the cached user subscribed to the live-001 room
        // topic.
        until(() -> host.server.chat().isSubscribed(me, "/chat/room/live-001"));
        return live;
    }

    private static ChatRoomFragment room(VideoLiveActivity live) {
        return fragment(live, ChatRoomFragment.class);
    }

    /** The texts of the room's rows, as its list holds them. */
    private static List<String> roomTexts(VideoLiveActivity live) {
        List<String> texts = new ArrayList<>();
        // The fragment's private messages list is read by reflection and copied before iteration,
        // since the app may add rows while the test reads it.
        List<ChatMessage> rows = ReflectionHelpers.getField(room(live), "messages");
        for (ChatMessage m : new ArrayList<>(rows)) texts.add(m.getContent());
        return texts;
    }

    private static void send(VideoLiveActivity live, String text) {
        // Fills the input and clicks the send button, as a user would. Nothing is awaited here;
        // callers wait for the outcome.
        View view = room(live).getView();
        ((TextView) view.findViewById(R.id.message_input)).setText(text);
        ((EmojiSendView) view.findViewById(R.id.emoji_send)).getSendButton().performClick();
    }

    @Test
    public void liveRoomChatAndFlowersReachEveryMember() throws Exception {
        VideoLiveActivity live = enterLiveRoom("student01", "stu123456");
        TextView viewers = live.findViewById(R.id.detail_player_view_num);
        TextView flowers = live.findViewById(R.id.detail_player_flower_num);
        // On entry the counts read one viewer and 3 flowers, taken once the room was attached.
        until(() -> "1".equals(viewers.getText().toString()) && "3朵".equals(flowers.getText().toString()));

        // The teacher joins from another phone: the room counts one more.
        List<String> teacherGot = Collections.synchronizedList(new ArrayList<>());
        Map<String, String> cookie = new HashMap<>();
        // The teacher logs in over HTTP, and its session cookie goes on the websocket handshake as
        // from a second device.
        cookie.put("Cookie", loginCookie("teacher01", "tea123456"));
        StompClient teacher = new StompClient(host.server.url() + "socket/websocket", cookie);
        teacher.connect();
        teacher.topic("/chat/room/live-001").subscribe(m -> teacherGot.add(m.getPayload()));
        until(() -> "2".equals(viewers.getText().toString()));
        // The store holds one member record for each person in the room.
        assertEquals(2, store().list("liveRoomMembers").size());

        // What the student sends reaches the teacher; what the teacher sends shows in the student's room.
        send(live, "老师好");
        until(() -> teacherGot.stream().anyMatch(p -> p.contains("老师好")));
        JsonObject request = new JsonObject();
        request.addProperty("content", "同学们好");
        request.addProperty("typecode", "0");
        // The teacher sends Base64 of the request JSON's UTF-8 bytes to the room's send
        // destination, and subscribe() starts the send.
        teacher.send("/api/chat/room/live-001", Base64.getEncoder().encodeToString(
                request.toString().getBytes(StandardCharsets.UTF_8))).subscribe();
        until(() -> roomTexts(live).contains("同学们好"));
        assertTrue(roomTexts(live).contains("老师好"));

        // A flower: kept by the server, announced in the room, counted on screen.
        live.findViewById(R.id.flower_button).performClick();
        // 4 is the earlier 3 plus this flower.
        until(() -> "4朵".equals(flowers.getText().toString()));
        assertEquals(1, store().list("flowers").size());
        assertEquals("u-stu-01", store().list("flowers").get(0).get("userUid").getAsString());
        until(() -> teacherGot.stream().anyMatch(p -> p.contains("李明送给老师一朵花")));

        teacher.disconnect();
        // Disconnecting the teacher takes the viewer count back to 1.
        until(() -> "1".equals(viewers.getText().toString()));
    }

    @Test
    public void emptyOrDisconnectedMessageIsNotSent() throws Exception {
        VideoLiveActivity live = enterLiveRoom("student01", "stu123456");
        // Rows already in the room are counted first, so only the increase is checked.
        int before = roomTexts(live).size();
        // Blank text goes nowhere: the next message is the only one added.
        send(live, "   ");
        send(live, "你好");
        until(() -> roomTexts(live).contains("你好"));
        assertEquals(before + 1, roomTexts(live).size());
        // With the connection gone, a message is not sent and the room says so.
        host.server.chat().drop("u-stu-01");
        StompClient client = ReflectionHelpers.getField(room(live), "stompClient");
        until(() -> !client.isConnected());
        send(live, "在吗");
        // The failure shows only as a toast with this exact text.
        assertTrue(ShadowToast.showedToast("Stomp连接已关闭，发送失败!"));
    }

    @Test
    public void guestFlowerIsRefused() throws Exception {
        // A guest may watch, but the server takes no flower from a guest; its reason is shown.
        // (The way in is the cloud classroom home's live icon; that home is another area's, so the
        // lives screen is opened as that icon opens it.)
        host.launch();
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity && cachedUser() != null, 8000);
        // The lives screen is started by an explicit intent, not through a notice.
        main.startActivity(new Intent(main, CloudLiveActivity.class));
        CloudLiveActivity lives = (CloudLiveActivity) host.runUntil(() -> host.top() instanceof CloudLiveActivity, 5000);
        openLive(lives, 2, "live-001").findViewById(R.id.iv_video).performClick();
        VideoLiveActivity live = (VideoLiveActivity) host.runUntil(() -> host.top() instanceof VideoLiveActivity, 5000);
        TextView flowers = live.findViewById(R.id.detail_player_flower_num);
        TextView viewers = live.findViewById(R.id.detail_player_view_num);
        // The guest is counted in the room.
        until(() -> "3朵".equals(flowers.getText().toString()) && "1".equals(viewers.getText().toString()));
        live.findViewById(R.id.flower_button).performClick();
        // The refusal shows as a toast with the server's reason. Neither the store nor the
        // on-screen count changes.
        until(() -> ShadowToast.showedToast("游客不能送花，请先登录"));
        assertTrue(store().list("flowers").isEmpty());
        assertEquals("3朵", flowers.getText().toString());
    }

    // ------------------------------------------------------------------ photo or video

    @Test
    public void photoTakenFromTheChatPanelComesBack() throws Exception {
        // Registers a back-facing camera with the shadow so the camera screen finds one to open.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, new Camera.CameraInfo());
        MainActivity main = host.startLoggedIn("student01", "stu123456");
        ChatActivity chat = openChatWithTeacher(main);
        // iv_ext opens the "+" panel, and after 200 ms its camera entry is clicked.
        chat.findViewById(R.id.iv_ext).performClick();
        host.run(200);
        chat.findViewById(R.id.layout_camera).performClick();
        RecordVideoActivity camera = (RecordVideoActivity) host.runUntil(() -> host.top() instanceof RecordVideoActivity, 3000);
        // The screen asks for the microphone; denied, it says audio is needed.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("请开启音频权限", ShadowToast.getTextOfLatestToast());

        // The preview surface appears; the shutter takes a photo; finish hands it back to the chat.
        android.view.SurfaceView preview = camera.findViewById(R.id.movieRecorderView);
        // The fake surface holder creates no surface by itself here. Each registered callback is
        // told surfaceCreated by hand, which lets the screen start its preview.
        for (android.view.SurfaceHolder.Callback c : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        View shutter = camera.findViewById(R.id.shoot_button);
        // A down and an up 10 ms apart make a short press, which the screen treats as a photo.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> camera.findViewById(R.id.iv_finish).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_finish).performClick();
        host.runUntil(() -> host.top() == chat, 3000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(camera).getResultCode());
        Intent result = Shadows.shadowOf(camera).getResultIntent();
        // recordType 0 is what the photo returns; -1 is only the default for a missing extra.
        assertEquals(0, result.getIntExtra(RecordVideoActivity.recordType, -1));
        File photo = (File) result.getSerializableExtra(RecordVideoActivity.ReturnRecordVideoValue);
        // The returned file must exist as a file and end in .jpg.
        assertTrue(photo.isFile() && photo.getName().endsWith(".jpg"));
    }

    /** The Chat tab's conversation with the teacher. */
    private ChatActivity openChatWithTeacher(MainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The conversation is found by its last message text in the Chat tab's list. The helper
        // waits for the user chat subscription so pushed messages arrive.
        RecyclerView sessions = main.findViewById(R.id.notice_recycler_view);
        until(() -> rowWithText(sessions, "作业记得按时交。") != null);
        rowWithText(sessions, "作业记得按时交。").findViewById(R.id.content).performClick();
        ChatActivity chat = (ChatActivity) host.runUntil(() -> host.top() instanceof ChatActivity, 3000);
        until(() -> host.server.chat().isSubscribed("u-stu-01", StompChat.USER_CHAT));
        return chat;
    }

    /**
     * Only rows currently laid out as children are searched, so a row scrolled off screen gives
     * null. The first row whose texts contain the text is returned.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth first, appends each TextView's text and a newline; rowWithText matches against the
     * result.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
