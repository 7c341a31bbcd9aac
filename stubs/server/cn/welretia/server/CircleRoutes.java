// Replacement school server (stand-in for the school's server): the class circle routes (posts, likes, favourites, comments, forwards).
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import cn.welretia.server.SchoolDispatcher.Call;
import okhttp3.mockwebserver.MockResponse;

/**
 * Class circle (job area K): post detail, new posts (their pictures go through the notice routes'
 * batch upload), likes, favourites, comments, forwards and deletes over the posts in
 * {@link Store#weibos}. A like or favourite id is "post uuid-p-user" / "post uuid-f-user", as the
 * list reports it; comments and forwards get ids of their own.
 */
final class CircleRoutes {

    private final SchoolDispatcher d;
    private final Store store;

    private CircleRoutes(SchoolDispatcher d, Store store) {
        this.d = d;
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        CircleRoutes r = new CircleRoutes(d, store);
        d.route("GET", "api/space/weibo/particular/", true, r::detail);
        d.route("POST", "api/space/weibo", true, r::createWeibo);
        d.route("DELETE", "api/space/weibo/{json}", true, r::deleteWeibo);
        d.route("POST", "api/space/microblogPraise", true, call -> r.mark(call, "praises", "-p-", "weiboUid"));
        d.route("DELETE", "api/space/microblogPraise/{json}", true, call -> r.unmark(call, "praises", "-p-"));
        d.route("POST", "api/space/spacefavor", true, call -> r.mark(call, "favorites", "-f-", "ccontentid"));
        d.route("DELETE", "api/space/spacefavor/{json}", true, call -> r.unmark(call, "favorites", "-f-"));
        d.route("POST", "api/space/spacecomment", true, r::createComment);
        d.route("DELETE", "api/space/spacecomment/{json}", true, r::deleteComment);
        d.route("POST", "api/space/weiborepeat", true, r::createRepeat);
        d.route("DELETE", "api/space/weiborepeat/{json}", true, r::deleteRepeat);
    }

    private JsonObject weibo(String uuid) {
        for (JsonObject w : store.weibos) if (Store.str(w, "uuid").equals(uuid)) return w;
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private String nextId(String prefix) {
        List<JsonObject> ids = store.list("circleIds");
        JsonObject id = new JsonObject();
        ids.add(id);
        return prefix + ids.size();
    }

    private static MockResponse created(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        return SchoolDispatcher.json(201, body).addHeader("id", id);
    }

    private static MockResponse deleted() {
        return new MockResponse().setResponseCode(204);
    }

    // ------------------------------------------------------------------ posts

    /**
     * Adds to a school (1), class (2) or friend (3) circle list one row per forward made into it:
     * the original post with the forward's id, author, text and time.
     */
    static void addForwardRows(SchoolDispatcher d, Store store, List<JsonObject> rows, int keyIndex, String schoolId,
                               String classId, JsonObject viewer, List<String> friends) {
        for (JsonObject w : store.weibos) {
            for (JsonElement e : array(w, "repeats")) {
                JsonObject r = e.getAsJsonObject();
                String space = Store.str(r, "spaceType");
                String spaceUid = Store.str(r, "spaceUid");
                boolean keep = keyIndex == 1 && "1".equals(space) && (schoolId.isEmpty()
                                ? store.schoolsOf(viewer).contains(spaceUid) : schoolId.equals(spaceUid))
                        || keyIndex == 2 && "2".equals(space) && (classId.isEmpty()
                                ? store.classesOf(viewer).contains(spaceUid) : classId.equals(spaceUid))
                        || keyIndex == 3 && "3".equals(space) && friends.contains(Store.str(r, "userid"));
                if (!keep) continue;
                JsonObject row = d.weiboBean(w, Store.str(viewer, "uid"));
                JsonObject forwarder = store.userByUid(Store.str(r, "userid"));
                row.addProperty("repetaId", Store.str(r, "uuid"));
                row.addProperty("frienduserid", Store.str(r, "userid"));
                row.addProperty("friendMcontent", Store.str(r, "mcontent"));
                row.addProperty("friendUserName", Store.str(forwarder, "userName"));
                row.addProperty("friendUserPortrait", Store.str(forwarder, "spacePhotoUrl"));
                row.add("createTime", r.get("createTime"));
                rows.add(row);
            }
        }
    }

    /** One post (?uid) as the caller (?userId or the session user) sees it, with forwards and comments. */
    private MockResponse detail(Call call) {
        JsonObject w = weibo(call.query("uid"));
        if (w == null) return SchoolDispatcher.error(404, "该动态已被删除");
        String viewer = call.query("userId").isEmpty() ? call.uid() : call.query("userId");
        JsonObject bean = d.weiboBean(w, viewer);
        JsonArray repeats = new JsonArray();
        for (JsonElement e : array(w, "repeats")) {
            JsonObject r = Store.copy(e.getAsJsonObject());
            JsonObject author = store.userByUid(Store.str(r, "userid"));
            r.addProperty("userName", Store.str(author, "userName"));
            r.addProperty("portrait", Store.str(author, "spacePhotoUrl"));
            repeats.add(r);
        }
        JsonArray comments = new JsonArray();
        for (JsonElement e : array(w, "comments")) {
            JsonObject c = Store.copy(e.getAsJsonObject());
            JsonObject author = store.userByUid(Store.str(c, "muserid"));
            c.addProperty("userName", Store.str(author, "userName"));
            c.addProperty("userPortrait", Store.str(author, "spacePhotoUrl"));
            comments.add(c);
        }
        bean.add("repeatList", repeats);
        bean.add("spaceMessageList", comments);
        bean.remove("repeats");
        bean.remove("comments");
        return SchoolDispatcher.json(200, bean);
    }

    /**
     * A new post of the caller: spaceType 1 in a school of the caller, 2 in a class of the caller,
     * 3 the caller's own circle; text or at least one picture or video.
     */
    private MockResponse createWeibo(Call call) {
        JsonObject req = call.bodyJson();
        int space = Store.num(req, 0, "spaceType");
        String text = Store.str(req, "wcontent").trim();
        JsonArray images = req.has("imageList") && req.get("imageList").isJsonArray() ? req.getAsJsonArray("imageList") : new JsonArray();
        JsonArray videos = req.has("videoList") && req.get("videoList").isJsonArray() ? req.getAsJsonArray("videoList") : new JsonArray();
        if (text.isEmpty() && images.size() == 0 && videos.size() == 0) return SchoolDispatcher.error(400, "动态内容不能为空");
        String schoolUid = Store.str(req, "schoolUid");
        String classUid = Store.str(req, "classUid");
        if (space == 1 && !store.schoolsOf(call.user()).contains(schoolUid)
                || space == 2 && !store.classesOf(call.user()).contains(classUid)
                || space < 1 || space > 3) {
            return SchoolDispatcher.error(403, "不能在该圈子发布动态");
        }
        JsonObject w = new JsonObject();
        String uuid = nextId("wb-new-");
        w.addProperty("uuid", uuid);
        w.addProperty("userid", call.uid());
        w.addProperty("spaceType", space);
        w.addProperty("schoolUid", space == 3 ? "" : schoolUid);
        w.addProperty("classUid", space == 2 ? classUid : "");
        w.addProperty("authrange", Store.str(req, "authrange").isEmpty() ? "1" : Store.str(req, "authrange"));
        w.addProperty("wcontent", text);
        w.addProperty("createTime", System.currentTimeMillis());
        w.addProperty("fileType", videos.size() > 0 ? 2 : images.size() > 0 ? 1 : 0);
        w.add("imageList", images);
        w.add("videoList", videos);
        w.add("praises", new JsonArray());
        w.add("favorites", new JsonArray());
        w.add("comments", new JsonArray());
        w.add("repeats", new JsonArray());
        store.weibos.add(w);
        return created(uuid);
    }

    /** Only the author deletes a post. */
    private MockResponse deleteWeibo(Call call) {
        JsonObject w = weibo(call.pathParam);
        if (w == null) return SchoolDispatcher.error(404, "该动态已被删除");
        if (!Store.str(w, "userid").equals(call.uid())) return SchoolDispatcher.error(403, "只能删除自己的动态");
        store.weibos.remove(w);
        return deleted();
    }

    // ------------------------------------------------------------------ likes and favourites

    /** The caller likes (or saves) the post named in the body; 201 with the id in the "id" header. */
    private MockResponse mark(Call call, String listKey, String idPart, String postKey) {
        JsonObject w = weibo(Store.str(call.bodyJson(), postKey));
        if (w == null) return SchoolDispatcher.error(404, "该动态已被删除");
        JsonArray marks = array(w, listKey);
        if (Store.strings(w, listKey).contains(call.uid())) {
            return SchoolDispatcher.error(400, "praises".equals(listKey) ? "已经点过赞了" : "已经收藏过了");
        }
        marks.add(call.uid());
        if ("praises".equals(listKey)) tellAuthor(call, w, Store.str(call.user(), "userName") + "赞了你的动态。");
        return created(Store.str(w, "uuid") + idPart + call.uid());
    }

    /** Removes the caller's own like (or favourite) by its id; 204. */
    private MockResponse unmark(Call call, String listKey, String idPart) {
        String id = call.pathParam;
        int at = id.lastIndexOf(idPart);
        JsonObject w = at < 0 ? null : weibo(id.substring(0, at));
        String uid = at < 0 ? "" : id.substring(at + idPart.length());
        if (w == null || !Store.strings(w, listKey).contains(uid)) return SchoolDispatcher.error(404, "记录不存在");
        if (!uid.equals(call.uid())) return SchoolDispatcher.error(403, "不能取消别人的记录");
        JsonArray marks = array(w, listKey);
        for (int i = 0; i < marks.size(); i++) {
            if (uid.equals(marks.get(i).getAsString())) {
                marks.remove(i);
                break;
            }
        }
        return deleted();
    }

    // ------------------------------------------------------------------ comments and forwards

    /** A comment (1..200 characters, at most one @mention) on the post ccontentid. */
    private MockResponse createComment(Call call) {
        JsonObject req = call.bodyJson();
        JsonObject w = weibo(Store.str(req, "ccontentid"));
        if (w == null) return SchoolDispatcher.error(404, "该动态已被删除");
        String text = Store.str(req, "mcontent").trim();
        if (text.isEmpty() || text.length() > 200) return SchoolDispatcher.error(400, "评论内容为1-200个字");
        JsonArray mentions = req.has("userList") && req.get("userList").isJsonArray() ? req.getAsJsonArray("userList") : new JsonArray();
        if (mentions.size() > 1) return SchoolDispatcher.error(400, "只能@一个人");
        JsonObject comment = new JsonObject();
        String id = nextId("cm-");
        comment.addProperty("messageid", id);
        comment.addProperty("muserid", call.uid());
        comment.addProperty("mcontent", text);
        comment.addProperty("mdate", System.currentTimeMillis());
        comment.add("userList", mentions);
        array(w, "comments").add(comment);
        tellAuthor(call, w, Store.str(call.user(), "userName") + "评论了你的动态：" + text);
        return created(id);
    }

    /** A 304 message to the post's author (not for the author's own acts): the app opens the post from it. */
    private void tellAuthor(Call call, JsonObject w, String text) {
        String author = Store.str(w, "userid");
        if (author.equals(call.uid())) return;
        String fileType = Store.str(w, "fileType");
        store.addMessage(author, call.uid(), 3, "304", "班级圈", Store.str(w, "wcontent"), text,
                "weiboUid", Store.str(w, "uuid"), "weiboType", fileType.matches("\\d+") ? fileType : "");
    }

    /** The comment's author or the post's author deletes a comment. */
    private MockResponse deleteComment(Call call) {
        for (JsonObject w : store.weibos) {
            JsonArray comments = array(w, "comments");
            for (int i = 0; i < comments.size(); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (!Store.str(c, "messageid").equals(call.pathParam)) continue;
                if (!call.uid().equals(Store.str(c, "muserid")) && !call.uid().equals(Store.str(w, "userid"))) {
                    return SchoolDispatcher.error(403, "只能删除自己的评论");
                }
                comments.remove(i);
                return deleted();
            }
        }
        return SchoolDispatcher.error(404, "评论不存在");
    }

    /** A forward of the post weiboid; only posts whose authrange is "1" may be forwarded. */
    private MockResponse createRepeat(Call call) {
        JsonObject req = call.bodyJson();
        JsonObject w = weibo(Store.str(req, "weiboid"));
        if (w == null) return SchoolDispatcher.error(404, "该动态已被删除");
        if (!"1".equals(Store.str(w, "authrange"))) return SchoolDispatcher.error(403, "该动态不允许转发");
        String text = Store.str(req, "mcontent").trim();
        if (text.length() > 200) return SchoolDispatcher.error(400, "转发内容过长");
        JsonObject repeat = new JsonObject();
        String id = nextId("rp-");
        repeat.addProperty("uuid", id);
        repeat.addProperty("userid", call.uid());
        repeat.addProperty("mcontent", text);
        repeat.addProperty("createTime", System.currentTimeMillis());
        repeat.addProperty("spaceType", Store.str(req, "recordIdentifier"));
        repeat.addProperty("spaceUid", Store.str(req, "spaceUid"));
        array(w, "repeats").add(repeat);
        return created(id);
    }

    /** Only the one who forwarded deletes a forward. */
    private MockResponse deleteRepeat(Call call) {
        for (JsonObject w : store.weibos) {
            JsonArray repeats = array(w, "repeats");
            for (int i = 0; i < repeats.size(); i++) {
                JsonObject r = repeats.get(i).getAsJsonObject();
                if (!Store.str(r, "uuid").equals(call.pathParam)) continue;
                if (!call.uid().equals(Store.str(r, "userid"))) return SchoolDispatcher.error(403, "只能删除自己的转发");
                repeats.remove(i);
                return deleted();
            }
        }
        return SchoolDispatcher.error(404, "转发不存在");
    }
}
