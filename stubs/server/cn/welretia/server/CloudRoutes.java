// Replacement school server (stand-in for the school's server): the cloud classroom (lives, reminders, recording filters and favourites) and the resource library (filters, lists, detail, browse and download counts, favourites, reviews, search) with the resources' files.
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.welretia.server.SchoolDispatcher.Call;
import okhttp3.mockwebserver.MockResponse;

/**
 * Cloud classroom and resource library (job area L).
 * <ul>
 * <li>Lives ({@code cloudLives}): each starts {@code startInMinutes} from the server's start and lasts
 * {@code minutes}. Its status is worked out per viewer: "0" on air, "1" not started with the viewer's
 * reminder, "2" not started, "3" ended, "4" ended with a replay. Reminders are kept per user ({@code liveReminders}).</li>
 * <li>Resources ({@code cloudResources}): filtered by category, period, subject, version and book, sorted
 * by the index into the app's sort names (0 overall, 1 newest, 2 most viewed, 3 best rated). A resource's
 * score is the average of its reviews ({@code resEvaluates}); browses and downloads are counted.</li>
 * <li>Favourites ({@code resFavorites}) of resources and recordings, one per user and item.</li>
 * <li>The files of the resources (a document with its PDF rendering, a PDF, a zip, a WAV and a video) are
 * made here and served under files/res/.</li>
 * </ul>
 */
final class CloudRoutes {

    private final SchoolDispatcher d;
    private final Store store;
    private final long start = System.currentTimeMillis();
    private int sequence;

    private CloudRoutes(SchoolDispatcher d, Store store) {
        this.d = d;
        this.store = store;
    }

    static CloudRoutes register(SchoolDispatcher d, Store store) {
        CloudRoutes r = new CloudRoutes(d, store);
        r.seedFiles();
        d.route("GET", "api/resource/resLive/pg/{json}", false, r::newestLive);
        d.route("GET", "api/resource/resLive/id={json}", false, r::liveList);
        d.route("PUT", "api/resource/resLive/pid", true, r::putAlert);
        d.route("GET", "api/resource/resRecording/conf", false, r::recordFilter);
        // before the resources' favourites list, whose pattern would take it
        d.route("GET", "api/resource/resFavorites/favorities/recording/{json}", true, r::recordFavorites);
        d.route("GET", "api/resource/resFavorites/collect", false, r::favoriteOf);
        d.route("POST", "api/resource/resFavorites", true, r::addFavorite);
        d.route("DELETE", "api/resource/resFavorites/{json}", true, r::deleteFavorite);
        d.route("GET", "api/resource/respublish/conf", false, r::resourceFilter);
        d.route("GET", "api/resource/respublish/page/{json}", false, r::resourceList);
        d.route("GET", "api/resource/storage/particulars/{json}", false, r::resourceInfo);
        d.route("POST", "api/resource/resBrowse", false, r::browse);
        d.route("POST", "api/resource/resDownload", true, r::download);
        d.route("GET", "api/resource/resEvaluate/user", false, r::evaluateOf);
        d.route("GET", "api/resource/resEvaluate/page/{json}", false, r::evaluateList);
        d.route("POST", "api/resource/resEvaluate", true, r::commitEvaluate);
        d.route("PUT", "api/resource/resEvaluate/uid", true, r::updateEvaluate);
        d.route("GET", "api/network/solr", false, r::search);
        return r;
    }

    // ------------------------------------------------------------------ lives

    private long liveStart(JsonObject live) {
        return start + Store.num(live, 0, "startInMinutes") * 60000L;
    }

    private String liveStatus(JsonObject live, String viewer) {
        long now = System.currentTimeMillis();
        long begin = liveStart(live);
        long end = begin + Store.num(live, 45, "minutes") * 60000L;
        if (now >= end) return Store.bool(live, "replay") ? "4" : "3";
        if (now >= begin) return "0";
        return remindersOf(viewer).contains(Store.str(live, "uid")) ? "1" : "2";
    }

    /** The uids of the lives the user set a reminder of (store list "liveReminders": userUid, liveUid). */
    private List<String> remindersOf(String userUid) {
        List<String> list = new ArrayList<>();
        for (JsonObject r : store.list("liveReminders")) {
            if (Store.str(r, "userUid").equals(userUid)) list.add(Store.str(r, "liveUid"));
        }
        return list;
    }

    JsonObject liveBean(JsonObject live, String viewer) {
        JsonObject bean = Store.copy(live);
        long begin = liveStart(live);
        String time = format("yyyy-MM-dd HH:mm", begin);
        bean.addProperty("liveTime", time);
        bean.addProperty("startTime", time);
        bean.addProperty("clockTime", time);
        bean.addProperty("endTime", format("yyyy-MM-dd HH:mm", begin + Store.num(live, 45, "minutes") * 60000L));
        bean.addProperty("liveEndTime", bean.get("endTime").getAsString());
        String status = liveStatus(live, viewer);
        bean.addProperty("status", status);
        bean.addProperty("liveStatus", Integer.parseInt(status));
        bean.addProperty("liveUrl", Store.str(live, "videoStreamUrl"));
        bean.remove("startInMinutes");
        bean.remove("minutes");
        bean.remove("replay");
        return bean;
    }

    private List<JsonObject> livesByStart() {
        List<JsonObject> lives = new ArrayList<>(store.list("cloudLives"));
        Collections.sort(lives, Comparator.comparingLong(this::liveStart));
        return lives;
    }

    /** Lives on air or still to come (soonest first), then ended ones (latest first); a page of them. */
    private MockResponse newestLive(Call call) {
        JsonObject req = call.pathJson();
        List<JsonObject> coming = new ArrayList<>();
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject live : livesByStart()) {
            String status = liveStatus(live, call.uid());
            (status.equals("3") || status.equals("4") ? ended : coming).add(liveBean(live, call.uid()));
        }
        Collections.reverse(ended);
        coming.addAll(ended);
        return SchoolDispatcher.json(200, Store.page(coming, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /**
     * Lives of one day (beginTime, yyyy-MM-dd...) and period (periodUid), or whose name holds the name
     * searched; with the days that have lives and the periods that have lives.
     */
    private MockResponse liveList(Call call) {
        JsonObject req = call.pathJson();
        String day = Store.str(req, "beginTime");
        if (day.length() > 10) day = day.substring(0, 10);
        String period = Store.str(req, "periodUid");
        String name = Store.str(req, "name");
        JsonArray days = new JsonArray();
        Map<String, JsonObject> periods = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        for (JsonObject live : livesByStart()) {
            String liveDay = format("yyyy-MM-dd", liveStart(live));
            if (!contains(days, liveDay)) days.add(liveDay);
            JsonObject cond = periods.get(Store.str(live, "periodUid"));
            if (cond == null) {
                cond = new JsonObject();
                cond.addProperty("condUid", Store.str(live, "periodUid"));
                cond.addProperty("condName", Store.str(live, "periodName"));
                cond.addProperty("condNum", 0);
                periods.put(Store.str(live, "periodUid"), cond);
            }
            cond.addProperty("condNum", cond.get("condNum").getAsInt() + 1);
            if (!day.isEmpty() && !day.equals(liveDay)) continue;
            if (!period.isEmpty() && !period.equals(Store.str(live, "periodUid"))) continue;
            if (!name.isEmpty() && !Store.str(live, "liveActivityName").contains(name) && !Store.str(live, "liveName").contains(name)) continue;
            list.add(liveBean(live, call.uid()));
        }
        JsonObject reply = new JsonObject();
        reply.add("liveTimeList", days);
        JsonArray periodList = new JsonArray();
        for (JsonObject cond : periods.values()) periodList.add(cond);
        reply.add("periodList", periodList);
        reply.add("responseList", list);
        return SchoolDispatcher.json(200, reply);
    }

    /**
     * A reminder: with a time it is set, without one it is removed; the answer's status is the live's
     * status after that ("1" set, "2" removed; "0", "3", "4" when the live is on air or over).
     */
    private MockResponse putAlert(Call call) {
        JsonObject body = call.bodyJson();
        JsonObject live = byKey(store.list("cloudLives"), "uid", Store.str(body, "id"));
        if (live == null) return SchoolDispatcher.error(404, "直播不存在");
        String status = liveStatus(live, call.uid());
        if (status.equals("1") || status.equals("2")) {
            List<JsonObject> all = store.list("liveReminders");
            for (JsonObject r : new ArrayList<>(all)) {
                if (Store.str(r, "userUid").equals(call.uid()) && Store.str(r, "liveUid").equals(Store.str(live, "uid"))) all.remove(r);
            }
            if (!Store.str(body, "time").isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("userUid", call.uid());
                r.addProperty("liveUid", Store.str(live, "uid"));
                r.addProperty("time", Store.str(body, "time"));
                all.add(r);
            }
            status = liveStatus(live, call.uid());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return SchoolDispatcher.json(200, reply);
    }

    // ------------------------------------------------------------------ recordings

    /** level 0: the schools with recordings; level 1: the subjects of the school periodUid names. */
    private MockResponse recordFilter(Call call) {
        int level = Integer.parseInt(call.query("level").isEmpty() ? "0" : call.query("level"));
        String school = call.query("periodUid");
        Map<String, JsonObject> conds = new LinkedHashMap<>();
        for (JsonObject r : store.recordings) {
            String uid;
            String name;
            if (level == 0) {
                uid = Store.str(r, "schoolUid");
                name = Store.str(store.school, "uid").equals(uid) ? Store.str(store.school, "name") : uid;
            } else {
                if (!school.isEmpty() && !school.equals(Store.str(r, "schoolUid"))) continue;
                uid = Store.str(r, "subjectUid");
                name = Store.str(r, "subjectName");
            }
            count(conds, uid, name);
        }
        return filterReply(conds);
    }

    /** The recordings the user (where.userUid, else the caller) keeps as favourites, newest favourite first. */
    private MockResponse recordFavorites(Call call) {
        JsonObject req = call.pathJson();
        String user = Store.str(Store.obj(req, "where"), "userUid");
        if (user.isEmpty()) user = call.uid();
        List<JsonObject> hits = new ArrayList<>();
        List<JsonObject> favorites = new ArrayList<>(store.list("resFavorites"));
        Collections.reverse(favorites);
        for (JsonObject f : favorites) {
            if (!user.equals(Store.str(f, "collectId"))) continue;
            JsonObject rec = byKey(store.recordings, "uid", Store.str(f, "resourceUid"));
            if (rec != null) hits.add(rec);
        }
        JsonObject page = Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize"));
        JsonObject reply = new JsonObject();
        reply.add("pagination", page);
        return SchoolDispatcher.json(200, reply);
    }

    // ------------------------------------------------------------------ favourites

    private MockResponse favoriteOf(Call call) {
        String user = call.query("collectId").isEmpty() ? call.uid() : call.query("collectId");
        for (JsonObject f : store.list("resFavorites")) {
            if (user.equals(Store.str(f, "collectId")) && call.query("resourceUid").equals(Store.str(f, "resourceUid"))) {
                return SchoolDispatcher.json(200, f);
            }
        }
        return SchoolDispatcher.json(200, new JsonObject());
    }

    /** 201 with the new favourite's id in the header "id"; 404 when the caller already keeps it. */
    private MockResponse addFavorite(Call call) {
        JsonObject body = call.bodyJson();
        String resource = Store.str(body, "resourceUid");
        if (resource.isEmpty()) return SchoolDispatcher.error(400, "resourceUid 不能为空");
        for (JsonObject f : store.list("resFavorites")) {
            if (call.uid().equals(Store.str(f, "collectId")) && resource.equals(Store.str(f, "resourceUid"))) {
                return SchoolDispatcher.error(404, "已收藏");
            }
        }
        JsonObject f = new JsonObject();
        String uid = "fav-" + (++sequence);
        f.addProperty("uid", uid);
        f.addProperty("resourceUid", resource);
        f.addProperty("collectId", call.uid());
        f.addProperty("categoryUid", Store.str(body, "categoryUid"));
        f.addProperty("catalog", Store.str(body, "catalog"));
        f.addProperty("name", Store.str(body, "name"));
        f.addProperty("channel", Store.str(body, "channel"));
        f.addProperty("createAuthorId", Store.str(body, "createAuthorId"));
        f.addProperty("recordIdentifier", Store.str(body, "recordIdentifier"));
        f.addProperty("collectTime", System.currentTimeMillis());
        f.addProperty("createTime", System.currentTimeMillis());
        store.list("resFavorites").add(f);
        return SchoolDispatcher.json(201, f).addHeader("id", uid);
    }

    private MockResponse deleteFavorite(Call call) {
        String uid = SchoolDispatcher.percentDecode(call.pathParam);
        JsonObject f = byKey(store.list("resFavorites"), "uid", uid);
        if (f == null || !call.uid().equals(Store.str(f, "collectId"))) return SchoolDispatcher.error(404, "收藏不存在");
        store.list("resFavorites").remove(f);
        return new MockResponse().setResponseCode(204);
    }

    // ------------------------------------------------------------------ resources

    private static final String[] LEVEL_KEYS = {"periodUid", "subjectUid", "versionUid", "secondUid"};
    private static final String[] LEVEL_NAMES = {"periodName", "subjectName", "versionName", "bookName"};

    /** The periods (level 0), subjects (1), versions (2) or books (3) of the category's resources under the chosen ones. */
    private MockResponse resourceFilter(Call call) {
        int level = Math.max(0, Math.min(3, Integer.parseInt(call.query("level").isEmpty() ? "0" : call.query("level"))));
        String[] chosen = {call.query("periodUid"), call.query("subjectUid"), call.query("versionUid")};
        Map<String, JsonObject> conds = new LinkedHashMap<>();
        for (JsonObject r : store.list("cloudResources")) {
            if (!call.query("categoryId").isEmpty() && !call.query("categoryId").equals(Store.str(r, "categoryId"))) continue;
            boolean keep = true;
            for (int i = 0; i < level; i++) {
                if (!chosen[i].isEmpty() && !chosen[i].equals(Store.str(r, LEVEL_KEYS[i]))) keep = false;
            }
            if (keep) count(conds, Store.str(r, LEVEL_KEYS[level]), Store.str(r, LEVEL_NAMES[level]));
        }
        return filterReply(conds);
    }

    private MockResponse resourceList(Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : store.list("cloudResources")) {
            if (!Store.str(where, "categoryId").isEmpty() && !Store.str(where, "categoryId").equals(Store.str(r, "categoryId"))) continue;
            boolean keep = true;
            for (String key : LEVEL_KEYS) {
                if (!Store.str(where, key).isEmpty() && !Store.str(where, key).equals(Store.str(r, key))) keep = false;
            }
            if (keep) hits.add(r);
        }
        sortResources(hits, Store.num(where, 0, "sort"));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject r : hits) beans.add(resourceBean(r));
        return SchoolDispatcher.json(200, Store.page(beans, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /** 0 overall (score, then views), 1 newest, 2 most viewed, 3 best rated. */
    private void sortResources(List<JsonObject> list, int sort) {
        Comparator<JsonObject> byScore = Comparator.comparingDouble(this::score);
        Comparator<JsonObject> byViews = Comparator.comparingInt(r -> Store.num(r, 0, "browseNum"));
        Comparator<JsonObject> byTime = Comparator.comparingLong(r -> Store.time(r, "createTime"));
        Comparator<JsonObject> order;
        switch (sort) {
            case 1:
                order = byTime.reversed();
                break;
            case 2:
                order = byViews.reversed();
                break;
            case 3:
                order = byScore.reversed().thenComparing(byViews.reversed());
                break;
            default:
                order = byScore.thenComparing(byViews).reversed();
        }
        Collections.sort(list, order);
    }

    private double score(JsonObject resource) {
        return average(Store.str(resource, "resourceId"));
    }

    /** The average of the resource's (or recording's) reviews, to one decimal; 0 without any. */
    private double average(String uid) {
        double sum = 0;
        int n = 0;
        for (JsonObject e : store.list("resEvaluates")) {
            if (uid.equals(Store.str(e, "resourceUid"))) {
                sum += e.get("evalValue").getAsDouble();
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    private JsonObject resourceBean(JsonObject r) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"uid", "resourceId", "name", "memo", "categoryId", "bookName", "gradeSecondName", "ownerName", "url"}) {
            bean.addProperty(key, Store.str(r, key));
        }
        bean.addProperty("score", score(r));
        return bean;
    }

    private MockResponse resourceInfo(Call call) {
        JsonObject r = byKey(store.list("cloudResources"), "resourceId", SchoolDispatcher.percentDecode(call.pathParam));
        if (r == null) return SchoolDispatcher.error(404, "资源不存在");
        JsonObject info = new JsonObject();
        info.addProperty("uid", Store.str(r, "resourceId"));
        for (String key : new String[]{"name", "memo", "categoryId", "periodUid", "subjectUid", "versionUid", "secondUid",
                "createAuthorId", "bookcatalogUid", "recordIdentifier"}) {
            info.addProperty(key, Store.str(r, key));
        }
        info.addProperty("sort", Store.num(r, 0, "sort"));
        info.addProperty("nickname", Store.str(r, "ownerName"));
        info.addProperty("createTime", Store.time(r, "createTime"));
        info.addProperty("updateTime", Store.time(r, "createTime"));
        info.addProperty("posimgurl", Store.str(r, "url"));
        info.addProperty("awspuburl", store.baseUrl + "files");
        info.addProperty("appraisenumber", score(r));
        int reviews = 0;
        for (JsonObject e : store.list("resEvaluates")) if (Store.str(r, "resourceId").equals(Store.str(e, "resourceUid"))) reviews++;
        info.addProperty("discussnumber", reviews);
        JsonObject group = new JsonObject();
        group.addProperty("type", Store.str(r, "fileType"));
        JsonArray files = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("files")) {
            JsonObject file = Store.copy(e.getAsJsonObject());
            file.addProperty("status", "1");
            file.addProperty("unionUid", Store.str(r, "resourceId"));
            file.addProperty("browsenumber", Store.num(r, 0, "browseNum"));
            file.addProperty("downloadnumber", Store.num(r, 0, "downloadNum"));
            files.add(file);
        }
        group.add("list", files);
        JsonArray groups = new JsonArray();
        groups.add(group);
        info.add("resourceList", groups);
        return SchoolDispatcher.json(200, info);
    }

    /** Counts a view of the resource (resourceUid is its storage id). */
    private MockResponse browse(Call call) {
        JsonObject r = byKey(store.list("cloudResources"), "resourceId", Store.str(call.bodyJson(), "resourceUid"));
        if (r == null) return SchoolDispatcher.error(404, "资源不存在");
        r.addProperty("browseNum", Store.num(r, 0, "browseNum") + 1);
        return SchoolDispatcher.json(201, new JsonObject());
    }

    /** Records a finished download of a resource's file and counts it. */
    private MockResponse download(Call call) {
        JsonObject body = call.bodyJson();
        JsonObject r = byKey(store.list("cloudResources"), "resourceId", Store.str(body, "resourceUid"));
        // A recorded lesson's file is reported with the recording's uid.
        if (r == null) r = byKey(store.recordings, "uid", Store.str(body, "resourceUid"));
        if (r == null) return SchoolDispatcher.error(404, "资源不存在");
        r.addProperty("downloadNum", Store.num(r, 0, "downloadNum") + 1);
        JsonObject record = Store.copy(body);
        record.addProperty("uid", "dl-" + (++sequence));
        record.addProperty("userUid", call.uid());
        record.addProperty("downlaodTime", System.currentTimeMillis());
        store.list("resDownloads").add(record);
        return SchoolDispatcher.json(201, record);
    }

    // ------------------------------------------------------------------ reviews

    /** The review the user (evalId) gave the resource: 200, or 404 when none. */
    private MockResponse evaluateOf(Call call) {
        String user = call.query("evalId").isEmpty() ? call.uid() : call.query("evalId");
        JsonObject e = reviewOf(call.query("resourceUid"), user);
        return e == null ? SchoolDispatcher.error(404, "未评价") : SchoolDispatcher.json(200, reviewBean(e));
    }

    /** A recording's score follows the average of its reviews. */
    private void rescoreRecording(String uid) {
        JsonObject rec = byKey(store.recordings, "uid", uid);
        if (rec != null) rec.addProperty("score", average(uid));
    }

    private JsonObject reviewOf(String resource, String user) {
        for (JsonObject e : store.list("resEvaluates")) {
            if (resource.equals(Store.str(e, "resourceUid")) && user.equals(Store.str(e, "evalId"))) return e;
        }
        return null;
    }

    private JsonObject reviewBean(JsonObject e) {
        JsonObject bean = Store.copy(e);
        JsonObject author = store.userByUid(Store.str(e, "evalId"));
        bean.addProperty("name", Store.str(author, "userName"));
        bean.addProperty("nickName", Store.str(author, "userNickname", "userName"));
        bean.addProperty("iconUrl", Store.str(author, "spacePhotoUrl"));
        return bean;
    }

    /** The resource's reviews, newest first: a page and the total. */
    private MockResponse evaluateList(Call call) {
        JsonObject req = call.pathJson();
        String resource = Store.str(Store.obj(req, "where"), "resourceUid");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject e : store.list("resEvaluates")) {
            if (resource.equals(Store.str(e, "resourceUid"))) hits.add(reviewBean(e));
        }
        Collections.sort(hits, Comparator.comparingLong((JsonObject e) -> Store.time(e, "evalTime")).reversed());
        return SchoolDispatcher.json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /** 201; 404 when the caller already reviewed it; 400 when the stars are not above 0 and at most 5. */
    private MockResponse commitEvaluate(Call call) {
        JsonObject body = call.bodyJson();
        String resource = Store.str(body, "resourceUid");
        double value = body.has("evalValue") ? body.get("evalValue").getAsDouble() : 0;
        if (resource.isEmpty()) return SchoolDispatcher.error(400, "resourceUid 不能为空");
        if (value <= 0 || value > 5) return SchoolDispatcher.error(400, "评分须在0到5星之间");
        if (reviewOf(resource, call.uid()) != null) return SchoolDispatcher.error(404, "已评价");
        JsonObject e = new JsonObject();
        e.addProperty("uid", "eval-" + (++sequence));
        e.addProperty("resourceUid", resource);
        e.addProperty("evalId", call.uid());
        e.addProperty("evalValue", value);
        e.addProperty("evalNumber", 1);
        e.addProperty("content", Store.str(body, "content"));
        e.addProperty("categoryUid", Store.str(body, "categoryUid"));
        e.addProperty("evalTime", System.currentTimeMillis());
        store.list("resEvaluates").add(e);
        rescoreRecording(resource);
        return SchoolDispatcher.json(201, reviewBean(e));
    }

    /** Changes the caller's own review (uid): 200; 404 when it is not there or not the caller's. */
    private MockResponse updateEvaluate(Call call) {
        JsonObject body = call.bodyJson();
        JsonObject e = byKey(store.list("resEvaluates"), "uid", Store.str(body, "uid"));
        if (e == null || !call.uid().equals(Store.str(e, "evalId"))) return SchoolDispatcher.error(404, "评价不存在");
        double value = body.has("evalValue") ? body.get("evalValue").getAsDouble() : 0;
        if (value <= 0 || value > 5) return SchoolDispatcher.error(400, "评分须在0到5星之间");
        e.addProperty("evalValue", value);
        e.addProperty("content", Store.str(body, "content"));
        e.addProperty("evalNumber", Store.num(e, 1, "evalNumber") + 1);
        e.addProperty("evalTime", System.currentTimeMillis());
        rescoreRecording(Store.str(e, "resourceUid"));
        return SchoolDispatcher.json(200, reviewBean(e));
    }

    // ------------------------------------------------------------------ search

    private static final Pattern TERM = Pattern.compile("(\\w+):\\*([^*]*)\\*");

    /** collection=resource; query "name:*kw* OR memo:*kw*": the resources any term matches. */
    private MockResponse search(Call call) {
        if (!"resource".equals(call.query("collection"))) return SchoolDispatcher.error(400, "未知的 collection");
        List<String[]> terms = new ArrayList<>();
        for (Matcher m = TERM.matcher(call.query("query")); m.find(); ) {
            if (!m.group(2).trim().isEmpty()) terms.add(new String[]{m.group(1), m.group(2).trim()});
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : store.list("cloudResources")) {
            for (String[] term : terms) {
                if (Store.str(r, term[0]).contains(term[1])) {
                    hits.add(resourceBean(r));
                    break;
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("result", Store.page(hits, Store.num(callQuery(call), 1, "pageNum"), Store.num(callQuery(call), 100, "pageSize")));
        return SchoolDispatcher.json(200, reply);
    }

    private static JsonObject callQuery(Call call) {
        JsonObject q = new JsonObject();
        q.addProperty("pageNum", call.query("pageNum"));
        q.addProperty("pageSize", call.query("pageSize"));
        return q;
    }

    // ------------------------------------------------------------------ files

    /** Makes the resources' files: a document (and the PDF the app asks for in its place), a PDF, a zip, a WAV, a video; and the recorded lessons' videos. */
    private void seedFiles() {
        store.putFile("res/res-001.doc", "一元一次方程教案\n1. 概念\n2. 解法\n".getBytes(StandardCharsets.UTF_8));
        store.putFile("res/res-001.pdf", pdf("Linear equations in one unknown"));
        store.putFile("res/res-002.pdf", pdf("Spring - Zhu Ziqing"));
        store.putFile("res/res-003.zip", zip());
        store.putFile("res/res-004.wav", wav());
        store.putFile("res/res-005.mp4", mp4());
        // The recorded lessons' files ({url}/{filePath}/{fileUrl} of their catalogs).
        for (JsonObject c : store.list("bookCatalogs")) {
            if (!Store.str(c, "url").endsWith("files/video")) continue;
            for (JsonElement f : c.getAsJsonArray("fileList")) {
                store.putFile("video/" + Store.str(f.getAsJsonObject(), "filePath") + "/" + Store.str(f.getAsJsonObject(), "fileUrl"), mp4());
            }
        }
    }

    /** A one-page PDF showing the line of text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] zip() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("试卷.txt"));
                zip.write("一、选择题\n1. 方程 2x+1=5 的解是 x=2\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("答案.txt"));
                zip.write("1. x=2\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Half a second of a 440 Hz tone, 8 kHz 16-bit mono PCM in a WAV container. */
    static byte[] wav() {
        int rate = 8000;
        int samples = rate / 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return out.toByteArray();
    }

    /** The header boxes of an MP4 file (ftyp and an empty mdat); the video renderer is a stand-in. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBigInt(out, 24);
        writeAscii(out, "ftypisom");
        writeBigInt(out, 512);
        writeAscii(out, "isomavc1");
        writeBigInt(out, 8);
        writeAscii(out, "mdat");
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, (v >>> 16) & 0xffff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    private static void writeBigInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }

    // ------------------------------------------------------------------ helpers

    private static void count(Map<String, JsonObject> conds, String uid, String name) {
        if (uid.isEmpty()) return;
        JsonObject cond = conds.get(uid);
        if (cond == null) {
            cond = new JsonObject();
            cond.addProperty("condUid", uid);
            cond.addProperty("condName", name);
            cond.addProperty("condNum", 0);
            conds.put(uid, cond);
        }
        cond.addProperty("condNum", cond.get("condNum").getAsInt() + 1);
    }

    private static MockResponse filterReply(Map<String, JsonObject> conds) {
        JsonArray list = new JsonArray();
        for (JsonObject cond : conds.values()) list.add(cond);
        JsonObject reply = new JsonObject();
        reply.add("queryCond", list);
        return SchoolDispatcher.json(200, reply);
    }

    private static JsonObject byKey(List<JsonObject> list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list) if (value.equals(Store.str(o, key))) return o;
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (value.equals(e.getAsString())) return true;
        return false;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
