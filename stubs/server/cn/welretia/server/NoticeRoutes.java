// Replacement school server (stand-in for the school's server): notices: message centre, sending, read state, attachments.
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Notices and messages (area E): the message centre (read, delete), notice details, the notices a
 * manager sent with who read them, the recipient pickers (organisation, grades and classes, class
 * families, bureau units), attachment upload and publishing.
 * <p>
 * A sent notice is a record of the seed list "notices" (uid, msgCode, title, content, fromUserId,
 * sendTime, url, transferUid, fixList); each recipient gets a message (store.messages) whose
 * "msgid" is the notice uid and whose "isread" is 1 until read (0), with the class it reached the
 * recipient through in "classUid".
 */
final class NoticeRoutes {

    private static final String ROLE_BUREAU = "11111";
    private static final List<String> CLASS_ROLES = Arrays.asList("20001", "33333");
    private static final List<String> SCHOOL_ROLES = Arrays.asList("66666", "22233");

    private final Store store;

    private NoticeRoutes(Store store) {
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        NoticeRoutes r = new NoticeRoutes(store);
        // message centre
        d.route("PUT", "api/news/msgcenter/{json}", true, r::markRead);
        d.route("DELETE", "api/news/msgcenter/batchDelete", true, r::deleteNotices);
        d.route("DELETE", "api/chat/{json}", true, r::deleteChat);
        // notices
        d.route("GET", "api/news/msgcenter/detail/{json}", true, r::detail);
        d.route("GET", "api/news/msgcenter/web/page/{json}", true, r::sentList);
        d.route("GET", "api/news/msgcenter/receiver/{json}", true, r::receivers);
        d.route("POST", "api/news/noticemanage", true, r::publish);
        // recipient pickers
        d.route("GET", "api/service/org/childList", true, r::orgList);
        d.route("GET", "api/service/grade/gradeList/{json}", true, r::gradeClasses);
        d.route("GET", "api/service/class/classFamily", true, r::classFamilies);
        d.route("GET", "api/service/v3/schoolPeriod/findByUnitId", true, r::educateUnits);
        // attachments
        d.route("GET", "api/resource/resUploadInfo/batch/{json}", true, r::checkBatchUpload);
        d.route("POST", "api/network/upload/batch", true, r::batchUpload);
    }

    private List<JsonObject> notices() {
        return store.list("notices");
    }

    private JsonObject notice(String uid) {
        for (JsonObject n : notices()) if (uid.equals(Store.str(n, "uid"))) return n;
        return null;
    }

    /** The caller's own message with that uuid, or null. */
    private JsonObject myMessage(SchoolDispatcher.Call call, String uuid) {
        for (JsonObject m : store.messages) {
            if (uuid.equals(Store.str(m, "uuid")) && call.uid().equals(Store.str(m, "toUserId"))) return m;
        }
        return null;
    }

    private List<JsonObject> messagesOf(JsonObject notice) {
        List<JsonObject> list = new ArrayList<>();
        String uid = Store.str(notice, "uid");
        for (JsonObject m : store.messages) if (uid.equals(Store.str(m, "msgid"))) list.add(m);
        return list;
    }

    private static boolean hasRole(JsonObject user, List<String> roles) {
        for (String role : Store.strings(user, "roles")) if (roles.contains(role)) return true;
        return false;
    }

    // ------------------------------------------------------------------ message centre

    /** Marks one of the caller's messages, the one whose uuid is in the path, read or unread. */
    private MockResponse markRead(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject m = myMessage(call, call.pathParam);
        if (m == null) return SchoolDispatcher.error(404, "消息不存在");
        m.addProperty("isread", Store.num(body, 0, "isread") == 1 ? 1 : 0);
        m.addProperty("readTime", System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        return SchoolDispatcher.json(200, reply);
    }

    /** Deletes the caller's messages whose uuids are listed (comma-separated) in "ids"; 204. */
    private MockResponse deleteNotices(SchoolDispatcher.Call call) {
        List<String> ids = Arrays.asList(Store.str(call.bodyJson(), "ids").split(","));
        int removed = 0;
        for (Iterator<JsonObject> it = store.messages.iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (ids.contains(Store.str(m, "uuid")) && call.uid().equals(Store.str(m, "toUserId"))) {
                it.remove();
                removed++;
            }
        }
        return removed == 0 ? SchoolDispatcher.error(404, "消息不存在") : new MockResponse().setResponseCode(204);
    }

    /** Deletes the caller's chat with one contact: the chat row and the messages both ways; 204. */
    private MockResponse deleteChat(SchoolDispatcher.Call call) {
        String other = SchoolDispatcher.percentDecode(call.pathParam);
        String me = call.uid();
        boolean found = false;
        for (Iterator<JsonObject> it = store.messages.iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (Store.num(m, 0, "msgType") == 2 && me.equals(Store.str(m, "toUserId")) && other.equals(Store.str(m, "fromUserId"))) {
                it.remove();
                found = true;
            }
        }
        if (!found) return SchoolDispatcher.error(404, "会话不存在");
        for (Iterator<JsonObject> it = store.chats.iterator(); it.hasNext(); ) {
            JsonObject c = it.next();
            String from = Store.str(c, "fromUserid");
            String to = Store.str(c, "toUserid");
            if ((me.equals(from) && other.equals(to)) || (other.equals(from) && me.equals(to))) it.remove();
        }
        return new MockResponse().setResponseCode(204);
    }

    // ------------------------------------------------------------------ notices

    /**
     * A notice by its uid (the sender's view, with who read it) or by the uuid of the caller's
     * message (the recipient's view). 404 when neither, or when the caller neither sent nor got it.
     */
    private MockResponse detail(SchoolDispatcher.Call call) {
        String uid = SchoolDispatcher.percentDecode(call.pathParam);
        JsonObject notice = notice(uid);
        if (notice != null && !call.uid().equals(Store.str(notice, "fromUserId"))) notice = null;
        JsonObject message = notice == null ? myMessage(call, uid) : null;
        if (notice == null && message != null) notice = notice(Store.str(message, "msgid"));
        if (notice == null && message == null) return SchoolDispatcher.error(404, "通知不存在");
        JsonObject reply = new JsonObject();
        if (notice == null) {
            // A message with no sent-notice record stands for itself.
            reply.addProperty("title", Store.str(message, "contentTitle"));
            reply.addProperty("content", Store.str(message, "msgContent"));
            reply.addProperty("sendTime", Store.str(message, "sendTime"));
            reply.addProperty("fromUserName", Store.str(store.userByUid(Store.str(message, "fromUserId")), "userName"));
            reply.addProperty("msgid", Store.str(message, "uuid"));
            reply.addProperty("transferUid", "");
            reply.add("fixList", new JsonArray());
            return SchoolDispatcher.json(200, reply);
        }
        reply.addProperty("uuid", Store.str(notice, "uid"));
        reply.addProperty("title", Store.str(notice, "title"));
        reply.addProperty("content", Store.str(notice, "content"));
        reply.addProperty("sendTime", Store.str(notice, "sendTime"));
        reply.addProperty("fromUserName", Store.str(store.userByUid(Store.str(notice, "fromUserId")), "userName"));
        reply.addProperty("msgid", Store.str(notice, "uid"));
        reply.addProperty("transferUid", Store.str(notice, "transferUid"));
        reply.add("fixList", notice.has("fixList") ? notice.get("fixList") : new JsonArray());
        if (call.uid().equals(Store.str(notice, "fromUserId"))) {
            List<JsonObject> messages = messagesOf(notice);
            reply.add("notReadMap", readMap(messages, false, Store.str(notice, "remindTime")));
            reply.add("readMap", readMap(messages, true, ""));
        }
        return SchoolDispatcher.json(200, reply);
    }

    private JsonObject readMap(List<JsonObject> messages, boolean read, String time) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) if ((Store.num(m, 1, "isread") == 0) == read) list.add(person(m));
        JsonObject map = new JsonObject();
        map.addProperty("num", list.size());
        map.addProperty("time", time);
        map.add("list", list);
        return map;
    }

    /** One recipient as the read lists show it. */
    private JsonObject person(JsonObject message) {
        JsonObject user = store.userByUid(Store.str(message, "toUserId"));
        JsonObject p = new JsonObject();
        p.addProperty("uid", Store.str(user, "uid"));
        p.addProperty("userName", Store.str(user, "userName"));
        p.addProperty("userAccount", Store.str(user, "userAccount"));
        p.addProperty("userNickname", Store.str(user, "userNickname"));
        p.addProperty("telephone", Store.str(user, "telephone"));
        p.addProperty("spacePhotoUrl", Store.str(user, "spacePhotoUrl"));
        p.addProperty("schoolName", Store.str(store.school, "name"));
        List<String> children = Store.strings(user, "children");
        p.addProperty("studentName", children.isEmpty() ? "" : Store.str(store.userByUid(children.get(0)), "userName"));
        addClass(p, Store.str(message, "classUid"));
        if (Store.num(message, 1, "isread") == 0) p.addProperty("readTime", Store.time(message, "readTime"));
        return p;
    }

    private void addClass(JsonObject p, String classUid) {
        p.addProperty("classUid", classUid);
        for (JsonElement g : store.school.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                if (classUid.equals(Store.str(c.getAsJsonObject(), "uid"))) {
                    p.addProperty("gradeUid", Store.str(g.getAsJsonObject(), "uid"));
                    p.addProperty("gradeName", Store.str(g.getAsJsonObject(), "name"));
                    p.addProperty("className", Store.str(c.getAsJsonObject(), "name"));
                    p.addProperty("classLogUrl", Store.str(c.getAsJsonObject(), "logUrl"));
                }
            }
        }
    }

    /** The caller's sent notices of where.msgChildCodes (comma-separated), newest first, paged. */
    private MockResponse sentList(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        List<String> codes = Arrays.asList(Store.str(where, "msgChildCodes").split(","));
        boolean mine = Store.num(where, 1, "fromUserFlag") == 1;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : notices()) {
            if (!codes.contains(Store.str(n, "msgCode"))) continue;
            if (mine && !call.uid().equals(Store.str(n, "fromUserId"))) continue;
            List<JsonObject> messages = messagesOf(n);
            int read = 0;
            for (JsonObject m : messages) if (Store.num(m, 1, "isread") == 0) read++;
            JsonObject bean = new JsonObject();
            bean.addProperty("uuid", Store.str(n, "uid"));
            bean.addProperty("title", Store.str(n, "title"));
            bean.addProperty("sendTime", Store.str(n, "sendTime"));
            bean.addProperty("url", Store.str(n, "url"));
            bean.addProperty("transferUid", Store.str(n, "transferUid"));
            bean.addProperty("noticeNum", messages.size());
            bean.addProperty("allNoticeNum", messages.size());
            bean.addProperty("readNoticeNum", read);
            hits.add(bean);
        }
        hits.sort((a, b) -> Store.str(b, "sendTime").compareTo(Store.str(a, "sendTime")));
        JsonObject reply = new JsonObject();
        reply.add("page", Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
        return SchoolDispatcher.json(200, reply);
    }

    /**
     * Who read a notice the caller sent: read and unread people, of one class when classUid is
     * given. A parent notice (103) asked without a class answers one row per class with its counts.
     */
    private MockResponse receivers(SchoolDispatcher.Call call) {
        JsonObject notice = notice(SchoolDispatcher.percentDecode(call.pathParam));
        if (notice == null || !call.uid().equals(Store.str(notice, "fromUserId"))) {
            return SchoolDispatcher.error(404, "通知不存在");
        }
        String classUid = call.query("classUid");
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject m : messagesOf(notice)) {
            if (classUid.isEmpty() || classUid.equals(Store.str(m, "classUid"))) messages.add(m);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("uuid", Store.str(notice, "uid"));
        reply.addProperty("msgCode", Store.str(notice, "msgCode"));
        reply.addProperty("title", Store.str(notice, "title"));
        if ("103".equals(Store.str(notice, "msgCode")) && classUid.isEmpty()) {
            List<String> classes = new ArrayList<>();
            for (JsonObject m : messages) if (!classes.contains(Store.str(m, "classUid"))) classes.add(Store.str(m, "classUid"));
            JsonArray list = new JsonArray();
            for (String cls : classes) {
                int all = 0;
                int read = 0;
                for (JsonObject m : messages) {
                    if (!cls.equals(Store.str(m, "classUid"))) continue;
                    all++;
                    if (Store.num(m, 1, "isread") == 0) read++;
                }
                JsonObject row = new JsonObject();
                addClass(row, cls);
                row.addProperty("allNoticeNum", all);
                row.addProperty("readNoticeNum", read);
                list.add(row);
            }
            JsonObject map = new JsonObject();
            map.addProperty("num", list.size());
            map.add("list", list);
            reply.add("notReadMap", map);
            return SchoolDispatcher.json(200, reply);
        }
        reply.add("notReadMap", readMap(messages, false, Store.str(notice, "remindTime")));
        reply.add("readMap", readMap(messages, true, ""));
        return SchoolDispatcher.json(200, reply);
    }

    /**
     * Publishes a notice (ReqPublishNotice): each uid of toUseridList is a user, or a class whose
     * parents get it (parent notice); userMap names the class a recipient was picked in. Who may
     * publish which code: 102 the bureau, 101 teachers, 100 and 103 the school's notice managers;
     * a forward (transferUid) must name a bureau notice the caller received. 201.
     */
    private MockResponse publish(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject user = call.user();
        String code = Store.str(body, "msgcode", "msgCode");
        String title = Store.str(body, "title").trim();
        if (title.isEmpty() || Store.str(body, "content").trim().isEmpty()) return SchoolDispatcher.error(400, "标题和内容不能为空");
        boolean allowed = ("102".equals(code) && hasRole(user, Arrays.asList(ROLE_BUREAU)))
                || ("101".equals(code) && hasRole(user, CLASS_ROLES))
                || (("100".equals(code) || "103".equals(code)) && hasRole(user, SCHOOL_ROLES));
        if (!allowed) return SchoolDispatcher.error(403, "无权发布该类通知");
        String transferUid = Store.str(body, "transferUid");
        if (!transferUid.isEmpty()) {
            boolean received = false;
            for (JsonObject m : store.messages) {
                if (call.uid().equals(Store.str(m, "toUserId")) && "102".equals(Store.str(m, "msgCode"))
                        && (transferUid.equals(Store.str(m, "msgid")) || transferUid.equals(Store.str(m, "uuid")))) received = true;
            }
            if (!received) return SchoolDispatcher.error(404, "转发的通知不存在");
        }
        JsonObject userMap = Store.obj(body, "userMap");
        String noticeUid = "ntc-" + System.nanoTime();
        String now = Store.formatTime(System.currentTimeMillis());
        List<String> reached = new ArrayList<>();
        List<JsonObject> created = new ArrayList<>();
        for (String id : Store.strings(body, "toUseridList")) {
            JsonObject cls = store.classByUid(id);
            if (cls != null) {
                for (JsonObject parent : parentsOf(id)) addRecipient(created, reached, parent, id);
            } else {
                JsonObject to = store.userByUid(id);
                if (to != null) addRecipient(created, reached, to, classKey(userMap, id));
            }
        }
        if (created.isEmpty()) return SchoolDispatcher.error(400, "请选择发布对象");
        JsonObject notice = new JsonObject();
        notice.addProperty("uid", noticeUid);
        notice.addProperty("msgCode", code);
        notice.addProperty("title", title);
        notice.addProperty("content", Store.str(body, "content"));
        notice.addProperty("fromUserId", call.uid());
        notice.addProperty("sendTime", now);
        notice.addProperty("url", "");
        notice.addProperty("transferUid", transferUid);
        notice.add("fixList", fixList(body));
        notices().add(notice);
        String codeName = "100".equals(code) ? "学校通知" : "101".equals(code) ? "班级通知" : "102".equals(code) ? "教育局通知" : "家长通知";
        int n = 0;
        for (JsonObject m : created) {
            m.addProperty("uuid", noticeUid + "-" + (++n));
            m.addProperty("fromUserId", call.uid());
            m.addProperty("msgType", 1);
            m.addProperty("msgCode", code);
            m.addProperty("msgCodeName", codeName);
            m.addProperty("contentTitle", title);
            m.addProperty("msgContent", Store.str(body, "content"));
            m.addProperty("sendTime", now);
            m.addProperty("isread", 1);
            m.addProperty("typecode", "0");
            m.addProperty("msgid", noticeUid);
            store.messages.add(m);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", noticeUid);
        return SchoolDispatcher.json(201, reply);
    }

    private static void addRecipient(List<JsonObject> created, List<String> reached, JsonObject to, String classUid) {
        String uid = Store.str(to, "uid");
        if (reached.contains(uid)) return;
        reached.add(uid);
        JsonObject m = new JsonObject();
        m.addProperty("toUserId", uid);
        m.addProperty("classUid", classUid);
        created.add(m);
    }

    /** The userMap key (a class) under which the user was picked; "" when none. */
    private String classKey(JsonObject userMap, String userUid) {
        for (java.util.Map.Entry<String, JsonElement> entry : userMap.entrySet()) {
            String key = entry.getKey();
            if (Store.strings(userMap, key).contains(userUid) && store.classByUid(key) != null) return key;
        }
        return "";
    }

    /** Parents with a child in the class. */
    private List<JsonObject> parentsOf(String classUid) {
        List<JsonObject> parents = new ArrayList<>();
        for (JsonObject u : store.users) {
            for (String child : Store.strings(u, "children")) {
                if (classUid.equals(Store.str(store.userByUid(child), "classUid")) && !parents.contains(u)) parents.add(u);
            }
        }
        return parents;
    }

    /** The attachments as the detail shows them: thumbnail, full url and size. */
    private JsonArray fixList(JsonObject body) {
        JsonArray list = new JsonArray();
        JsonElement fixes = body.get("newsNoticeinfoAppendfixs");
        if (fixes == null || !fixes.isJsonArray()) return list;
        for (JsonElement e : fixes.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject res = Store.obj(e.getAsJsonObject(), "resDetailDTO");
            JsonObject image = new JsonObject();
            image.addProperty("uid", Store.str(res, "uid"));
            image.addProperty("name", Store.str(res, "fileName"));
            image.addProperty("thumbnailName", Store.str(res, "thumbnailName"));
            image.addProperty("thumbnailUrl", Store.str(res, "thumbnailUrl"));
            image.addProperty("width", 1);
            image.addProperty("height", 1);
            JsonObject fix = new JsonObject();
            fix.add("resImageDetail", image);
            String path = Store.str(res, "filePathName");
            fix.addProperty("dataUrl", path.startsWith("http") ? path : store.baseUrl + "files/" + path);
            list.add(fix);
        }
        return list;
    }

    // ------------------------------------------------------------------ recipient pickers

    /** One organisation of the seed list "orgs": its sub-organisations and its people. */
    private MockResponse orgList(SchoolDispatcher.Call call) {
        String cid = call.query("uid");
        JsonObject org = null;
        for (JsonObject o : store.list("orgs")) if (cid.equals(Store.str(o, "cid"))) org = o;
        if (org == null) return SchoolDispatcher.error(404, "组织不存在");
        return SchoolDispatcher.json(200, orgBean(org, true));
    }

    private JsonObject orgBean(JsonObject org, boolean withChildren) {
        JsonObject bean = new JsonObject();
        bean.addProperty("cid", Store.str(org, "cid"));
        bean.addProperty("name", Store.str(org, "name"));
        bean.addProperty("desci", String.valueOf(peopleUnder(org)));
        JsonArray children = new JsonArray();
        JsonArray users = new JsonArray();
        if (withChildren) {
            for (JsonObject o : store.list("orgs")) {
                if (Store.str(org, "cid").equals(Store.str(o, "parent"))) children.add(orgBean(o, false));
            }
            for (String uid : Store.strings(org, "users")) {
                JsonObject u = store.userByUid(uid);
                if (u == null) continue;
                JsonObject ub = new JsonObject();
                ub.addProperty("uid", uid);
                ub.addProperty("userName", Store.str(u, "userName"));
                ub.addProperty("spacePhotoUrl", Store.str(u, "spacePhotoUrl"));
                users.add(ub);
            }
        }
        bean.add("child", children);
        bean.add("users", users);
        return bean;
    }

    private int peopleUnder(JsonObject org) {
        int count = Store.strings(org, "users").size();
        for (JsonObject o : store.list("orgs")) {
            if (Store.str(org, "cid").equals(Store.str(o, "parent"))) count += peopleUnder(o);
        }
        return count;
    }

    /** The grades of a school with their classes. */
    private MockResponse gradeClasses(SchoolDispatcher.Call call) {
        String schoolUid = SchoolDispatcher.percentDecode(call.pathParam);
        if (!schoolUid.equals(Store.str(store.school, "uid"))) return SchoolDispatcher.error(404, "学校不存在");
        JsonArray grades = new JsonArray();
        int total = 0;
        for (JsonElement g : store.school.getAsJsonArray("grades")) {
            JsonObject grade = new JsonObject();
            grade.addProperty("uid", Store.str(g.getAsJsonObject(), "uid"));
            grade.addProperty("cname", Store.str(g.getAsJsonObject(), "name"));
            JsonArray classes = new JsonArray();
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                JsonObject cls = new JsonObject();
                cls.addProperty("uid", Store.str(c.getAsJsonObject(), "uid"));
                cls.addProperty("cname", Store.str(c.getAsJsonObject(), "name"));
                classes.add(cls);
                total++;
            }
            grade.add("classList", classes);
            grades.add(grade);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("gradeList", grades);
        return SchoolDispatcher.json(200, reply);
    }

    /** The classes the teacher teaches or heads, each with its students' parents. */
    private MockResponse classFamilies(SchoolDispatcher.Call call) {
        JsonObject teacher = store.userByUid(call.query("teacherUid"));
        if (teacher == null) return SchoolDispatcher.error(404, "教师不存在");
        JsonArray classes = new JsonArray();
        int total = 0;
        for (String classUid : store.classesOf(teacher)) {
            JsonObject cls = store.classByUid(classUid);
            JsonObject bean = new JsonObject();
            bean.addProperty("classUid", classUid);
            bean.addProperty("className", Store.str(cls, "name"));
            JsonArray families = new JsonArray();
            for (JsonObject parent : parentsOf(classUid)) {
                JsonObject family = new JsonObject();
                family.addProperty("father", Store.str(parent, "userName"));
                family.addProperty("ftelephone", Store.str(parent, "telephone"));
                family.addProperty("parentUid", Store.str(parent, "uid"));
                families.add(family);
                total++;
            }
            bean.add("infStudentFamilyList", families);
            classes.add(bean);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("classFamilyList", classes);
        return SchoolDispatcher.json(200, reply);
    }

    /** The bureau's school periods with their schools and each school's notice manager. */
    private MockResponse educateUnits(SchoolDispatcher.Call call) {
        if (!hasRole(call.user(), Arrays.asList(ROLE_BUREAU))) return SchoolDispatcher.error(403, "无权查看");
        JsonArray units = new JsonArray();
        int total = 0;
        for (JsonObject unit : store.list("educateUnits")) {
            units.add(Store.copy(unit));
            total += unit.has("schools") ? unit.getAsJsonArray("schools").size() : 0;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("schoolList", units);
        return SchoolDispatcher.json(200, reply);
    }

    // ------------------------------------------------------------------ attachments

    /**
     * For each comma-separated key (a lowercase file name or MD5) the upload already on the server,
     * or null, in the same order.
     */
    private MockResponse checkBatchUpload(SchoolDispatcher.Call call) {
        JsonArray reply = new JsonArray();
        for (String key : SchoolDispatcher.percentDecode(call.pathParam).split(",")) {
            JsonObject hit = null;
            for (JsonObject u : store.list("uploads")) {
                if (key.equalsIgnoreCase(Store.str(u, "md5")) || key.equalsIgnoreCase(Store.str(u, "fileName"))) hit = u;
            }
            reply.add(hit == null ? JsonNull.INSTANCE : uploadBean(hit));
        }
        return SchoolDispatcher.json(200, reply);
    }

    /** Stores each file part of the multipart body; answers them in order. */
    private MockResponse batchUpload(SchoolDispatcher.Call call) {
        String type = call.request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return SchoolDispatcher.error(400, "没有文件");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        byte[] body = call.request.getBody().clone().readByteArray();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonArray reply = new JsonArray();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int nameAt = head.indexOf("filename=\"");
            if (nameAt < 0) continue;
            String fileName = head.substring(nameAt + 10, head.indexOf('"', nameAt + 10));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            JsonObject upload = new JsonObject();
            String uid = "file-" + System.nanoTime();
            upload.addProperty("uid", uid);
            upload.addProperty("fileName", new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            upload.addProperty("md5", md5(data));
            String ext = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
            upload.addProperty("name", uid + ext);
            int[] size = pictureSize(data);
            upload.addProperty("imageWidth", String.valueOf(size[0]));
            upload.addProperty("imageHeight", String.valueOf(size[1]));
            store.list("uploads").add(upload);
            store.putFile(uid + ext, data);
            store.putFile(uid + "-thumb" + ext, data);
            reply.add(uploadBean(upload));
        }
        if (reply.size() == 0) return SchoolDispatcher.error(400, "没有文件");
        return SchoolDispatcher.json(200, reply);
    }

    private JsonObject uploadBean(JsonObject upload) {
        String uid = Store.str(upload, "uid");
        JsonObject bean = new JsonObject();
        bean.addProperty("fileDetailUid", uid);
        bean.addProperty("fileName", Store.str(upload, "fileName"));
        String name = Store.str(upload, "name");
        String thumbnail = name.contains(".") ? name.replaceFirst("(\\.[^.]*)$", "-thumb$1") : name + "-thumb";
        bean.addProperty("newFileName", store.baseUrl + "files/" + name);
        bean.addProperty("thumbnailName", thumbnail);
        bean.addProperty("thumbnailUrl", store.baseUrl + "files/" + thumbnail);
        bean.addProperty("imageWidth", Store.str(upload, "imageWidth"));
        bean.addProperty("imageHeight", Store.str(upload, "imageHeight"));
        return bean;
    }

    /** Width and height of a picture, or 0 and 0 for a file that is not one. */
    private static int[] pictureSize(byte[] data) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            if (image != null) return new int[] {image.getWidth(), image.getHeight()};
        } catch (java.io.IOException notAPicture) {
            // no size
        }
        return new int[] {0, 0};
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
