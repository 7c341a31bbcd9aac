// Replacement school server (stand-in for the school's server): recorded and live lessons (catalogs, browse and study records, live detail, room members, flowers).
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.welretia.server.SchoolDispatcher.Call;
import okhttp3.mockwebserver.MockResponse;

/**
 * Video and live (job area M) over the seed's "bookCatalogs" (one per category uid: its base url
 * and files), the cloud classroom's lives ("cloudLives", shown as {@link CloudRoutes} shows them)
 * and {@link Store#recordings}. A study record (per user and category) is
 * merged into the category's catalog, so the next play resumes where the last one stopped. A
 * browse raises the lesson's view count, a flower its flower count. The members of a live room are
 * those whose chat socket subscribes to /chat/room/{uid} ({@link #ROOM_MEMBERS}, kept by
 * {@link StompChat}).
 */
final class VideoLiveRoutes {

    /** Records {room, userUid, socket} of the live-room subscriptions, kept by StompChat. */
    static final String ROOM_MEMBERS = "liveRoomMembers";

    private final Store store;
    private final CloudRoutes cloud;

    private VideoLiveRoutes(Store store, CloudRoutes cloud) {
        this.store = store;
        this.cloud = cloud;
    }

    static void register(SchoolDispatcher d, Store store, CloudRoutes cloud) {
        VideoLiveRoutes r = new VideoLiveRoutes(store, cloud);
        d.route("GET", "api/resource/bookCatalog/resRecording/id={json}", false, r::catalog);
        d.route("GET", "api/resource/bookCatalog/resLive/id={json}", false, r::catalog);
        d.route("POST", "api/resource/resRecordBrowse", true, r::browse);
        d.route("POST", "api/resource/resRecordingStudy", true, r::study);
        d.route("GET", "api/resource/resLive/detail", false, r::liveDetail);
        d.route("GET", "api/chat/room/online/{json}", false, r::roomMembers);
        d.route("GET", "api/resource/resRecording/flowerNum/{json}", false, r::flowerNum);
        d.route("POST", "api/resource/resClick", true, r::sendFlower);
    }

    /** The recording or live of the uid; null if none. */
    private JsonObject lesson(String uid) {
        for (JsonObject r : store.recordings) if (Store.str(r, "uid").equals(uid)) return r;
        for (JsonObject l : store.list("cloudLives")) if (Store.str(l, "uid").equals(uid)) return l;
        return null;
    }

    /**
     * The catalog of the category in the path ({"uid": categoryUid}), with the caller's study
     * record of that category: the file (recordUid, cindex), the position and whether it was
     * finished.
     */
    private MockResponse catalog(Call call) {
        String category = Store.str(call.pathJson(), "uid");
        JsonObject catalog = null;
        for (JsonObject c : store.list("bookCatalogs")) if (Store.str(c, "uid").equals(category)) catalog = c;
        if (catalog == null) return SchoolDispatcher.error(404, "目录不存在");
        JsonObject reply = Store.copy(catalog);
        JsonObject study = call.user() == null ? null : study(call.uid(), category);
        reply.addProperty("recordUid", study == null ? "" : Store.str(study, "recordUid"));
        reply.addProperty("cindex", study == null ? 0 : Store.num(study, 0, "cindex"));
        reply.addProperty("playbackLength", study == null ? 0 : Store.num(study, 0, "playbackLength"));
        reply.addProperty("recordStatus", study != null && Store.bool(study, "recordStatus"));
        return SchoolDispatcher.json(200, reply);
    }

    private JsonObject study(String userUid, String category) {
        for (JsonObject s : store.list("recordStudies")) {
            if (Store.str(s, "userUid").equals(userUid) && Store.str(s, "currentCatelog").equals(category)) return s;
        }
        return null;
    }

    /** A browse of a recording or live: kept, and the lesson's view count goes up. */
    private MockResponse browse(Call call) {
        JsonObject body = call.bodyJson();
        JsonObject lesson = lesson(Store.str(body, "resourceUid"));
        if (lesson == null) return SchoolDispatcher.error(404, "课程不存在");
        JsonObject record = Store.copy(body);
        record.addProperty("userUid", call.uid());
        record.addProperty("browseTime", System.currentTimeMillis());
        store.list("recordBrowses").add(record);
        lesson.addProperty("viewNum", Store.num(lesson, 0, "viewNum") + 1);
        return SchoolDispatcher.json(201, record);
    }

    /** The caller's place in a category: one record per user and category, the newest wins. */
    private MockResponse study(Call call) {
        JsonObject body = call.bodyJson();
        String category = Store.str(body, "currentCatelog");
        if (category.isEmpty() || Store.str(body, "recordUid").isEmpty()) {
            return SchoolDispatcher.error(400, "学习记录缺少目录或文件");
        }
        JsonObject record = study(call.uid(), category);
        if (record == null) {
            record = new JsonObject();
            store.list("recordStudies").add(record);
        }
        record.addProperty("userUid", call.uid());
        record.addProperty("currentCatelog", category);
        record.addProperty("recordUid", Store.str(body, "recordUid"));
        record.addProperty("cindex", Store.num(body, 0, "cindex"));
        record.addProperty("playbackLength", Store.num(body, 0, "playbackLength"));
        record.addProperty("totalPlaybackLength", Store.num(body, 0, "totalPlaybackLength"));
        record.addProperty("recordStatus", Store.bool(body, "recordStatus"));
        return SchoolDispatcher.json(201, record);
    }

    private MockResponse liveDetail(Call call) {
        for (JsonObject l : store.list("cloudLives")) {
            if (Store.str(l, "uid").equals(call.query("uid"))) return SchoolDispatcher.json(200, cloud.liveBean(l, call.uid()));
        }
        return SchoolDispatcher.error(404, "直播不存在");
    }

    /** The users in the live room now, each once; the asking viewer, entering the room, among them. */
    private MockResponse roomMembers(Call call) {
        String room = call.pathParam;
        List<String> uids = new ArrayList<>();
        if (call.user() != null) uids.add(call.uid());
        for (JsonObject m : store.list(ROOM_MEMBERS)) {
            if (room.equals(Store.str(m, "room")) && !uids.contains(Store.str(m, "userUid"))) uids.add(Store.str(m, "userUid"));
        }
        JsonArray users = new JsonArray();
        for (String uid : uids) {
            // A guest is no stored user: the caller's own user stands for itself.
            JsonObject user = uid.equals(call.uid()) ? call.user() : store.userByUid(uid);
            if (user != null) users.add(store.userBean(user));
        }
        return SchoolDispatcher.json(200, users);
    }

    private MockResponse flowerNum(Call call) {
        JsonObject lesson = lesson(call.pathParam);
        if (lesson == null) return SchoolDispatcher.error(404, "课程不存在");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", Store.num(lesson, 0, "flowerNum"));
        return SchoolDispatcher.json(200, reply);
    }

    /** A flower for a live or recording (SendFlowerRequest) from a signed-in user (not a guest): kept, and its flower count goes up. */
    private MockResponse sendFlower(Call call) {
        if (Store.bool(call.user(), "visitor")) return SchoolDispatcher.error(403, "游客不能送花，请先登录");
        JsonObject body = call.bodyJson();
        JsonObject lesson = lesson(Store.str(body, "resourceUid"));
        if (lesson == null) return SchoolDispatcher.error(404, "课程不存在");
        JsonObject click = Store.copy(body);
        click.addProperty("userUid", call.uid());
        click.addProperty("clickTime", System.currentTimeMillis());
        store.list("flowers").add(click);
        lesson.addProperty("flowerNum", Store.num(lesson, 0, "flowerNum") + 1);
        return SchoolDispatcher.json(201, click);
    }
}
