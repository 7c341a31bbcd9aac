// Replacement school server (stand-in for the school's and the chat's servers): routes the app's REST calls to handlers over the store.
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Routes the app's REST calls (paths and methods of EducationApiService) by method and path pattern
 * to small handlers over the {@link Store}. "{json}" in a pattern is the request object the app
 * puts into the path (Request.toJson()).
 */
public class SchoolDispatcher extends Dispatcher {

    interface Handler {
        MockResponse handle(Call call);
    }

    /** One incoming request with what the handlers read from it. */
    static class Call {
        RecordedRequest request;
        HttpUrl url;
        String pathParam = "";
        String body = "";
        Store.Session session;

        String query(String name) {
            String value = url == null ? null : url.queryParameter(name);
            return value == null ? "" : value;
        }

        /** The JSON object in the body, or an empty object. */
        JsonObject bodyJson() {
            JsonElement e = parseJson(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonArray bodyArray() {
            JsonElement e = parseJson(body);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
            JsonArray one = new JsonArray();
            if (e != null && e.isJsonObject()) one.add(e);
            return one;
        }

        /** The JSON object in the path, or an empty object. */
        JsonObject pathJson() {
            JsonElement e = decodePathJson(pathParam);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonObject user() {
            return session == null ? null : session.user;
        }

        String uid() {
            return Store.str(user(), "uid");
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            int at = path.indexOf("{json}");
            this.pattern = Pattern.compile(at < 0 ? Pattern.quote(path)
                    : Pattern.quote(path.substring(0, at)) + "(.*)" + Pattern.quote(path.substring(at + 6)));
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final Store store;
    private final StompChat chat;
    private final List<Route> routes = new ArrayList<>();

    public SchoolDispatcher(Store store, StompChat chat) {
        this.store = store;
        this.chat = chat;
        // login, start and registration
        route("POST", "api/service/auth/login", false, this::login);
        route("POST", "api/service/auth/loginByVisitor", false, this::visitorLogin);
        route("GET", "api/service/auth/getUserInfo", true, this::userInfo);
        route("POST", "api/news/v3/sms", false, this::smsCode);
        route("POST", "api/network/v3/email", false, this::emailCode);
        route("POST", "api/service/auth/register", false, this::register);
        route("GET", "api/service/auth/checkPhone", false, this::checkPhone);
        route("GET", "api/service/auth/checkEmail", false, this::checkEmail);
        route("PUT", "api/service/auth/updatePwd", false, this::setPassword);
        route("PUT", "api/service/v3/infScanLogin", true, this::scanLogin);
        route("GET", "api/service/v3/softwaredVersion/select", false, this::appVersion);
        // first load of the home tabs
        route("GET", "api/service/advertisement/selectByCondition/{json}", false, this::homeBanner);
        route("GET", "api/news/msgcenter/page/{json}", true, this::pagingNotice);
        route("GET", "api/news/msgcenter", true, this::allNotice);
        route("GET", "api/news/v3/noticemanage/titlelike/{json}", false, this::schoolNews);
        route("GET", "api/space/weibo/page/personal/{json}", true, this::weiboList);
        route("GET", "api/space/weibo/personal/number/{json}", true, this::weiboCounts);
        route("PUT", "api/space/readedtotal", true, this::updateWeiboCounts);
        route("GET", "api/service/v3/infUserDailyManagement/page/examined/{json}", true, this::auditRecord);
        route("GET", "api/resource/resRecording/id={json}", false, this::recordList);
        route("GET", "api/resource/resCategory/id={json}", false, this::findCategory);
        // chat (STOMP over WebSocket)
        route("GET", "socket/websocket", false, this::chatSocket);
        route("GET", "files/{json}", false, this::file);
        ApplicationsAndDutyRoutes.register(this, store);
        // the notice routes' batch upload paths go before the single-file ones that would match them
        NoticeRoutes.register(this, store);
        ContactsAndChatRoutes.register(this, store);
        ExamsTimetableVotesRoutes.register(this, store);
        HomeworkRoutes.register(this, store);
        CircleRoutes.register(this, store);
        // the cloud routes' recording favourites path goes before the personal centre's resource favourites that would match it
        CloudRoutes cloud = CloudRoutes.register(this, store);
        PersonalRoutes.register(this, store);
        QuestionBankRoutes.register(this, store);
        VideoLiveRoutes.register(this, store, cloud);
    }

    /** Adds a route; the first route whose method and path match answers. */
    void route(String method, String path, boolean needsUser, Handler handler) {
        routes.add(new Route(method, path, needsUser, handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        store.awaitReplyGate();
        return answer(request);
    }

    private MockResponse answer(RecordedRequest request) {
        Call call = new Call();
        call.request = request;
        call.url = request.getRequestUrl();
        call.body = request.getBody() == null ? "" : request.getBody().clone().readUtf8();
        String path = call.url != null ? call.url.encodedPath() : request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        while (path.startsWith("/")) path = path.substring(1);
        try {
            synchronized (store) {
                call.session = store.session(sessionToken(request.getHeader("Cookie")));
                for (Route route : routes) {
                    Matcher matcher = route.pattern.matcher(path);
                    if (!route.method.equals(request.getMethod()) || !matcher.matches()) continue;
                    if (matcher.groupCount() > 0) call.pathParam = matcher.group(1);
                    if (route.needsUser && call.user() == null) return error(401, "登录已超时，请重新登录");
                    return route.handler.handle(call);
                }
            }
            return error(404, "Not Found: " + request.getMethod() + " /" + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error(500, "Server error: " + e);
        }
    }

    // ------------------------------------------------------------------ login, start, registration

    private MockResponse login(Call call) {
        JsonObject body = call.bodyJson();
        String account = Store.str(body, "userAccount", "account").trim();
        String password = Store.str(body, "initialPassword", "password");
        if (account.isEmpty() || password.isEmpty()) return error(400, "账号和密码不能为空");
        Store.Session session = store.login(account, password);
        if (session == null) return error(400, "账号或密码错误");
        return withSession(json(201, store.loginBody(session.user)), session);
    }

    private MockResponse visitorLogin(Call call) {
        Store.Session session = store.visitorSession();
        return withSession(json(201, store.loginBody(session.user)), session);
    }

    private MockResponse userInfo(Call call) {
        return json(200, store.loginBody(call.user()));
    }

    /** Type "0" register (phone must be new), "1" reset password (phone must exist), "2" bind/change phone. */
    private MockResponse smsCode(Call call) {
        JsonObject body = call.bodyJson();
        String phone = Store.str(body, "telephone", "phone", "mobile", "phoneNumber", "userPhone").trim();
        String type = Store.str(body, "type", "codeType", "vcodeType");
        if (!Store.PHONE_RULE.matcher(phone).matches()) return error(400, "手机号格式不正确");
        JsonObject owner = store.userByPhone(phone);
        if ("0".equals(type) && owner != null) return error(400, "该手机号已注册");
        if ("1".equals(type) && owner == null) return error(400, "该手机号未注册");
        if ("2".equals(type) && owner != null && !Store.str(owner, "uid").equals(call.uid())) {
            return error(400, "该手机号已被其他账号绑定");
        }
        store.issueSmsCode(phone, type);
        return withSession(json(201, message("验证码已发送")), sessionFor(call));
    }

    /** Type "1" reset password (address must be bound), "3" bind/change e-mail (address must be free). */
    private MockResponse emailCode(Call call) {
        JsonObject body = call.bodyJson();
        String email = Store.str(body, "toMailAddress", "email").trim();
        String type = Store.str(body, "type");
        if (!Store.EMAIL_RULE.matcher(email).matches()) return error(400, "邮箱格式不正确");
        JsonObject owner = store.userByEmail(email);
        if ("1".equals(type) && owner == null) return error(400, "该邮箱未绑定账号");
        if ("3".equals(type) && owner != null && !Store.str(owner, "uid").equals(call.uid())) {
            return error(400, "该邮箱已被其他账号绑定");
        }
        store.issueEmailCode(email, type);
        return withSession(json(201, message("验证码已发送")), sessionFor(call));
    }

    private MockResponse register(Call call) {
        JsonObject body = call.bodyJson();
        String name = Store.str(body, "userName", "name", "realName").trim();
        String idCard = Store.str(body, "idCard", "identity", "identityCard", "idNumber", "cardNo", "idcard").trim();
        String password = Store.str(body, "initialPassword", "password");
        String again = Store.str(body, "initialPassword2", "passwordAgain", "password_again", "confirmPassword", "rePassword");
        String phone = Store.str(body, "telephone", "phone", "mobile").trim();
        String code = Store.str(body, "validateCode", "code", "smsCode", "vcode", "verifyCode").trim();
        if (name.isEmpty() || idCard.isEmpty() || password.isEmpty() || phone.isEmpty() || code.isEmpty()) {
            return error(400, "请填写完整的注册信息");
        }
        if (!Store.PHONE_RULE.matcher(phone).matches()) return error(400, "手机号格式不正确");
        if (!Store.ID_CARD_RULE.matcher(idCard).matches()) return error(400, "身份证号格式不正确");
        if (!validPassword(password)) return error(400, "密码须为6-32位字母、数字或符号");
        if (!again.isEmpty() && !again.equals(password)) return error(400, "两次输入的密码不一致");
        if (store.userByPhone(phone) != null) return error(400, "该手机号已注册");
        if (store.userByIdCard(idCard) != null) return error(400, "该身份证号已注册");
        if (!store.useSmsCode(phone, code)) return error(400, "验证码错误或已过期");
        store.register(name, idCard, password, phone);
        return json(201, message("注册成功"));
    }

    private MockResponse checkPhone(Call call) {
        return checkCode(store.userByPhone(call.query("phone")), "该手机号未注册",
                store.useSmsCode(call.query("phone"), call.query("code")));
    }

    private MockResponse checkEmail(Call call) {
        return checkCode(store.userByEmail(call.query("email")), "该邮箱未绑定账号",
                store.useEmailCode(call.query("email"), call.query("code")));
    }

    private MockResponse checkCode(JsonObject user, String unknownMessage, boolean codeOk) {
        if (user == null) return error(400, unknownMessage);
        if (!codeOk) return error(400, "验证码错误或已过期");
        store.markVerified(Store.str(user, "uid"));
        return json(200, store.userBean(user));
    }

    /** Reset password: the uid must have passed checkPhone/checkEmail just before (or be the caller). */
    private MockResponse setPassword(Call call) {
        JsonObject body = call.bodyJson();
        String uid = Store.str(body, "uid");
        String password = Store.str(body, "initialPassword", "password");
        String again = Store.str(body, "initialPassword2");
        if (store.userByUid(uid) == null) return error(400, "用户不存在");
        if (!validPassword(password)) return error(400, "密码须为6-32位字母、数字或符号");
        if (!again.isEmpty() && !again.equals(password)) return error(400, "两次输入的密码不一致");
        if (!store.useVerified(uid) && !uid.equals(call.uid())) return error(403, "请先验证手机号或邮箱");
        store.setPassword(uid, password);
        return json(200, message("密码设置成功"));
    }

    /**
     * PC login by QR code: delFlag false cancels; isCheck true marks the request scanned; authFlag
     * true confirms it with the account and password. Unknown or expired requests answer 403.
     */
    private MockResponse scanLogin(Call call) {
        JsonObject body = call.bodyJson();
        String randomUid = Store.str(body, "randomUid");
        Store.ScanRequest scan = store.liveScan(randomUid);
        if (body.has("delFlag") && !Store.bool(body, "delFlag")) {
            if (scan == null) return error(403, "二维码已失效");
            scan.state = "cancelled";
            return json(200, message("已取消登录"));
        }
        if (scan == null || "confirmed".equals(scan.state)) return error(403, "二维码已失效，请重新扫描");
        if (Store.bool(body, "isCheck", "check")) {
            scan.state = "scanned";
            scan.userUid = call.uid();
            return json(200, message("扫描成功"));
        }
        if (Store.bool(body, "authFlag")) {
            if (!"scanned".equals(scan.state)) return error(403, "请先扫描二维码");
            JsonObject user = store.user(Store.str(body, "userCode"));
            if (user == null || !store.checkPassword(Store.str(body, "userCode"), Store.str(body, "password"))
                    || !Store.str(user, "uid").equals(call.uid())) {
                return error(400, "账号或密码错误");
            }
            scan.state = "confirmed";
            scan.userUid = call.uid();
            return json(200, message("登录成功"));
        }
        return error(400, "无效的扫码请求");
    }

    /**
     * Versions of the soft type. Two entries only when one is newer than softPubversion: [0] the
     * asked version carrying the force flag of the newer ones, [1] the newest.
     */
    private MockResponse appVersion(Call call) {
        int asked;
        try {
            asked = Integer.parseInt(call.query("softPubversion").trim());
        } catch (NumberFormatException e) {
            return error(400, "softPubversion 必须是版本号");
        }
        String softType = call.query("softType").isEmpty() ? "1" : call.query("softType");
        JsonObject current = null;
        JsonObject newest = null;
        boolean force = false;
        for (JsonObject v : store.appVersions) {
            if (!softType.equals(Store.str(v, "softType"))) continue;
            int code = Store.num(v, 0, "versionCode");
            if (code == asked) current = v;
            if (code > asked) {
                force |= Store.num(v, 0, "forceUpdate") == 1;
                if (newest == null || code > Store.num(newest, 0, "versionCode")) newest = v;
            }
        }
        JsonArray list = new JsonArray();
        JsonObject first = current != null ? Store.copy(current) : new JsonObject();
        if (current == null) {
            first.addProperty("versionCode", asked);
            first.addProperty("softType", softType);
        }
        if (newest != null) first.addProperty("forceUpdate", force ? 1 : 0);
        if (current != null || newest != null) list.add(first);
        if (newest != null) list.add(newest);
        return json(200, list);
    }

    /** The bytes held under files/name with a type from its extension; 404 for a name not held. */
    private MockResponse file(Call call) {
        String name = percentDecode(call.pathParam);
        byte[] bytes = store.file(name);
        if (bytes == null) return error(404, "文件不存在");
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("gif") ? "image/gif"
                : ext.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new MockResponse().setResponseCode(200).addHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** The WebSocket upgrade to the STOMP chat; the session is checked at CONNECT. */
    private MockResponse chatSocket(Call call) {
        if (!"websocket".equalsIgnoreCase(call.request.getHeader("Upgrade"))) {
            return error(400, "Can \"Upgrade\" only to \"WebSocket\".");
        }
        return chat.upgrade(sessionToken(call.request.getHeader("Cookie")));
    }

    // ------------------------------------------------------------------ home tabs

    private MockResponse homeBanner(Call call) {
        String area = Store.str(call.pathJson(), "showArea");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject b : store.banners) if (area.isEmpty() || area.equals(Store.str(b, "showArea"))) hits.add(b);
        sort(hits, "indexNo", false);
        return json(200, Store.page(hits, 1, Math.max(hits.size(), 1)));
    }

    /** Messages to the caller of where.msgType (0 = all), newest first, in a page under "page". */
    private MockResponse pagingNotice(Call call) {
        JsonObject req = call.pathJson();
        int msgType = Store.num(Store.obj(req, "where"), 0, "msgType");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : store.messages) {
            if (call.uid().equals(Store.str(m, "toUserId")) && (msgType == 0 || msgType == Store.num(m, 0, "msgType"))) {
                hits.add(noticeBean(m));
            }
        }
        sort(hits, "sendTime", true);
        JsonObject reply = new JsonObject();
        reply.add("page", Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
        return json(200, reply);
    }

    /** The caller's messages, newest first, with the unread counts per kind. */
    private MockResponse allNotice(Call call) {
        List<JsonObject> hits = new ArrayList<>();
        int notices = 0;
        int chats = 0;
        int reminds = 0;
        for (JsonObject m : store.messages) {
            if (!call.uid().equals(Store.str(m, "toUserId"))) continue;
            hits.add(noticeBean(m));
            boolean unread = Store.num(m, 0, "isread") == 1;
            int type = Store.num(m, 0, "msgType");
            if (type == 1 && unread) notices++;
            if (type == 2) chats += Store.num(m, unread ? 1 : 0, "chatPeopleNotReadNum");
            if (type == 3 && unread) reminds++;
        }
        sort(hits, "sendTime", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        reply.addProperty("noticeNotReadNum", notices);
        reply.addProperty("chatNotReadNum", chats);
        reply.addProperty("remindNotReadNum", reminds);
        JsonArray list = new JsonArray();
        for (JsonObject m : hits) list.add(m);
        reply.add("list", list);
        return json(200, reply);
    }

    private JsonObject noticeBean(JsonObject m) {
        JsonObject bean = Store.copy(m);
        JsonObject from = store.userByUid(Store.str(m, "fromUserId"));
        bean.addProperty("fromUserName", Store.str(from, "userName"));
        bean.addProperty("headPhoto", Store.str(from, "spacePhotoUrl"));
        if (!bean.has("chatPeopleNotReadNum")) bean.addProperty("chatPeopleNotReadNum", 0);
        if (!bean.has("url")) bean.addProperty("url", "");
        if (!bean.has("clickNum")) bean.addProperty("clickNum", 0);
        return bean;
    }

    /** News of where.msgcodeList; a spaceList keeps news of those spaces and public ones (no space). */
    private MockResponse schoolNews(Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        List<String> codes = Store.strList(where, "msgcodeList", "msgCodeList");
        List<String> spaces = Store.strList(where, "spaceList");
        String keyword = Store.str(where, "title", "keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : store.news) {
            String space = Store.str(n, "spaceUid");
            if (codes != null && !codes.isEmpty() && !codes.contains(Store.str(n, "msgcode"))) continue;
            if (spaces != null && !space.isEmpty() && !spaces.contains(space)) continue;
            if (!keyword.isEmpty() && !Store.str(n, "title").contains(keyword)) continue;
            hits.add(n);
        }
        sort(hits, "createTime", true);
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /**
     * Circle posts by where.keyIndex: 1 school circle (schoolId), 2 class circle (classId), 3 the
     * personal posts of the caller and of those sharing a class, 5 posts the caller liked, 6 posts
     * the caller saved. Newest first.
     */
    private MockResponse weiboList(Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        int keyIndex = Store.num(where, 1, "keyIndex", "type", "flag");
        String userUid = Store.str(where, "userid", "userId", "userUid", "uid");
        if (userUid.isEmpty()) userUid = call.uid();
        String classId = Store.str(where, "classid", "classId", "classUid");
        String schoolId = Store.str(where, "schoolid", "schoolId", "schoolUid");
        JsonObject viewer = call.user();
        if (keyIndex == 2 && !classId.isEmpty() && !store.classesOf(viewer).contains(classId)) {
            return error(403, "您不是该班级的成员");
        }
        List<String> friends = friendsOf(viewer);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject w : store.weibos) {
            if (hiddenFrom(w, call.uid())) continue;
            int space = Store.num(w, 0, "spaceType");
            boolean keep;
            switch (keyIndex) {
                case 1:
                    keep = space == 1 && (schoolId.isEmpty() ? store.schoolsOf(viewer).contains(Store.str(w, "schoolUid"))
                            : schoolId.equals(Store.str(w, "schoolUid")));
                    break;
                case 2:
                    keep = space == 2 && (classId.isEmpty() ? store.classesOf(viewer).contains(Store.str(w, "classUid"))
                            : classId.equals(Store.str(w, "classUid")));
                    break;
                case 3:
                    keep = space == 3 && friends.contains(Store.str(w, "userid"));
                    break;
                case 5:
                    keep = Store.strings(w, "praises").contains(userUid);
                    break;
                case 6:
                    keep = Store.strings(w, "favorites").contains(userUid);
                    break;
                default:
                    keep = false;
            }
            if (keep) hits.add(weiboBean(w, call.uid()));
        }
        CircleRoutes.addForwardRows(this, store, hits, keyIndex, schoolId, classId, viewer, friends);
        sort(hits, "createTime", true);
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum", "page"), Store.num(req, 10, "pageSize", "size")));
    }

    /** A private post (authrange "3") is its author's alone. */
    private static boolean hiddenFrom(JsonObject w, String viewerUid) {
        return "3".equals(Store.str(w, "authrange")) && !viewerUid.equals(Store.str(w, "userid"));
    }

    /** The caller and everyone sharing a class with the caller (students, parents, teachers). */
    private List<String> friendsOf(JsonObject user) {
        List<String> friends = new ArrayList<>();
        if (user == null) return friends;
        friends.add(Store.str(user, "uid"));
        List<String> classes = store.classesOf(user);
        for (JsonObject other : store.users) {
            for (String c : store.classesOf(other)) {
                if (classes.contains(c) && !friends.contains(Store.str(other, "uid"))) friends.add(Store.str(other, "uid"));
            }
        }
        return friends;
    }

    JsonObject weiboBean(JsonObject w, String viewerUid) {
        JsonObject bean = Store.copy(w);
        JsonObject author = store.userByUid(Store.str(w, "userid"));
        bean.addProperty("userName", Store.str(author, "userName"));
        bean.addProperty("portrait", Store.str(author, "spacePhotoUrl"));
        List<String> praises = Store.strings(w, "praises");
        List<String> favorites = Store.strings(w, "favorites");
        bean.addProperty("thumbup", praises.size());
        bean.addProperty("praise", praises.contains(viewerUid));
        bean.addProperty("praiseId", praises.contains(viewerUid) ? Store.str(w, "uuid") + "-p-" + viewerUid : "");
        bean.addProperty("favorites", favorites.contains(viewerUid));
        bean.addProperty("favoritesId", favorites.contains(viewerUid) ? Store.str(w, "uuid") + "-f-" + viewerUid : "");
        bean.addProperty("mtime2", size(w, "comments"));
        bean.addProperty("wtime", size(w, "repeats"));
        bean.remove("praises");
        bean.remove("favorites");
        if (!bean.has("frienduserid")) bean.addProperty("frienduserid", "");
        if (!bean.has("repetaId")) bean.addProperty("repetaId", "");
        return bean;
    }

    /**
     * Post counts of the caller's school and class circles and friend circle, and whether each
     * holds more posts than the caller has seen (updateWeiboCounts).
     */
    private MockResponse weiboCounts(Call call) {
        JsonObject where = Store.obj(call.pathJson(), "where");
        List<String> schools = Store.strList(where, "schoolList");
        List<String> classes = Store.strList(where, "classList");
        if (schools == null) schools = store.schoolsOf(call.user());
        if (classes == null) classes = store.classesOf(call.user());
        String uid = call.uid();
        JsonObject schoolNumber = new JsonObject();
        JsonObject schoolBool = new JsonObject();
        for (String s : schools) {
            int count = 0;
            for (JsonObject w : store.weibos) if (!hiddenFrom(w, uid) && Store.num(w, 0, "spaceType") == 1 && s.equals(Store.str(w, "schoolUid"))) count++;
            schoolNumber.addProperty(s, count);
            schoolBool.addProperty(s, count > store.readTotal(uid, "1:" + s));
        }
        JsonObject classNumber = new JsonObject();
        JsonObject classBool = new JsonObject();
        for (String c : classes) {
            int count = 0;
            for (JsonObject w : store.weibos) if (!hiddenFrom(w, uid) && Store.num(w, 0, "spaceType") == 2 && c.equals(Store.str(w, "classUid"))) count++;
            classNumber.addProperty(c, count);
            classBool.addProperty(c, count > store.readTotal(uid, "2:" + c));
        }
        List<String> friends = friendsOf(call.user());
        int friendCount = 0;
        for (JsonObject w : store.weibos) if (!hiddenFrom(w, uid) && Store.num(w, 0, "spaceType") == 3 && friends.contains(Store.str(w, "userid"))) friendCount++;
        JsonObject reply = new JsonObject();
        reply.add("schoolNumber", schoolNumber);
        reply.add("schoolBool", schoolBool);
        reply.add("classNumber", classNumber);
        reply.add("classBool", classBool);
        reply.addProperty("friendNumber", friendCount);
        reply.addProperty("friendBool", friendCount > store.readTotal(uid, "3"));
        return json(200, reply);
    }

    /** Records how many posts of a circle the caller has seen: oraType 1 school, 2 class, 3 friends. */
    private MockResponse updateWeiboCounts(Call call) {
        for (JsonElement e : call.bodyArray()) {
            JsonObject item = e.getAsJsonObject();
            int type = Store.num(item, 0, "oraType");
            String oraUid = Store.str(item, "oraUid");
            if (type == 1) store.setReadTotal(call.uid(), "1:" + oraUid, Store.num(item, 0, "schoolCircle"));
            else if (type == 2) store.setReadTotal(call.uid(), "2:" + oraUid, Store.num(item, 0, "classCircle"));
            else if (type == 3) store.setReadTotal(call.uid(), "3", Store.num(item, 0, "friendCircle"));
            else return error(400, "oraType 只能是 1、2、3");
        }
        return json(200, message("ok"));
    }

    /**
     * Applications the caller audits: where.categoryCode ("05", "00-01-02-03-04-99"...) and
     * where.isAlreadyAudit (0 waiting for the caller, 1 done by the caller). Newest first.
     */
    private MockResponse auditRecord(Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String codes = Store.str(where, "categoryCode");
        List<String> codeList = codes.isEmpty() ? null : Arrays.asList(codes.split("-"));
        boolean hasState = where.has("isAlreadyAudit");
        int done = Store.num(where, 0, "isAlreadyAudit");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : store.dailyApplies) {
            if (codeList != null && !codeList.contains(Store.str(a, "categoryCode"))) continue;
            JsonObject mine = null;
            JsonArray items = a.getAsJsonArray("itemauditDTOList");
            if (items != null) for (JsonElement i : items) {
                if (call.uid().equals(Store.str(i.getAsJsonObject(), "auditUid"))) mine = i.getAsJsonObject();
            }
            if (mine == null) continue;
            boolean audited = Store.num(mine, 0, "auditStatus") != 0;
            if (hasState && audited != (done == 1)) continue;
            hits.add(applyBean(a));
        }
        sort(hits, "applyTime", true);
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    JsonObject applyBean(JsonObject a) {
        JsonObject bean = Store.copy(a);
        JsonObject applicant = store.userByUid(Store.str(a, "userUid"));
        bean.addProperty("userName", Store.str(applicant, "userName"));
        bean.addProperty("applyUserPhotoUrl", Store.str(applicant, "spacePhotoUrl"));
        JsonArray items = bean.getAsJsonArray("itemauditDTOList");
        if (items != null) for (JsonElement i : items) {
            JsonObject item = i.getAsJsonObject();
            JsonObject auditor = store.userByUid(Store.str(item, "auditUid"));
            item.addProperty("auditName", Store.str(auditor, "userName"));
            item.addProperty("photoUrl", Store.str(auditor, "spacePhotoUrl"));
        }
        return bean;
    }

    /**
     * Recordings filtered by school, subject and keyword, sorted by where's order index (the app's
     * sort names): 0 overall and 4 recommended (rating, then views), 1 newest, 2 most viewed, 3 best rated.
     */
    private MockResponse recordList(Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String school = Store.str(where, "schoolUid", "school", "schoolId");
        String subject = Store.str(where, "subjectUid", "subject", "subjectId");
        String keyword = Store.str(where, "keyword", "liveName", "name", "searchKey");
        String order = Store.str(where, "orderby", "orderBy", "sort", "order");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : store.recordings) {
            if (!school.isEmpty() && !school.equals(Store.str(r, "schoolUid"))) continue;
            if (!subject.isEmpty() && !subject.equals(Store.str(r, "subjectUid"))) continue;
            if (!keyword.isEmpty() && !Store.str(r, "liveActivityName").contains(keyword)
                    && !Store.str(r, "subjectName").contains(keyword)) continue;
            hits.add(r);
        }
        switch (order) {
            case "1":
                sort(hits, "createTime", true);
                break;
            case "2":
                sort(hits, "viewNum", true);
                break;
            case "3":
                sortByScore(hits);
                break;
            default:
                sort(hits, "viewNum", true);
                sortByScore(hits);
        }
        JsonObject page = Store.page(hits, Store.num(req, 1, "page", "pageNum"), Store.num(req, 10, "size", "pageSize", "pagesize"));
        JsonObject reply = new JsonObject();
        reply.add("pagination", page);
        reply.add("list", page.get("list"));
        return json(200, reply);
    }

    /** Resource categories of the asked level (parentUid narrows to one parent). */
    private MockResponse findCategory(Call call) {
        JsonObject req = call.pathJson();
        int level = Store.num(req, 0, "level");
        String parent = Store.str(req, "parentUid", "uid");
        JsonArray list = new JsonArray();
        for (JsonObject c : store.findCategories) {
            if (Store.num(c, 0, "level") != level) continue;
            if (!parent.isEmpty() && !parent.equals(Store.str(c, "parentUid"))) continue;
            list.add(c);
        }
        return json(200, list);
    }

    // ------------------------------------------------------------------ helpers

    private Store.Session sessionFor(Call call) {
        return call.session != null ? call.session : store.anonymousSession();
    }

    private static MockResponse withSession(MockResponse response, Store.Session session) {
        return response.addHeader("Set-Cookie", Store.SESSION_COOKIE + "=" + session.token + "; Path=/; HttpOnly");
    }

    /** The session token among the request cookies ("a=1; b=2" or "a=1;b=2"). */
    static String sessionToken(String cookieHeader) {
        if (cookieHeader == null) return null;
        String any = null;
        for (String part : cookieHeader.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String name = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (Store.SESSION_COOKIE.equals(name)) return value;
            if (any == null) any = value;
        }
        return any;
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** The error body the app reads (ErrorBody.message). */
    static MockResponse error(int code, String message) {
        JsonObject body = message(message);
        body.addProperty("status", code);
        return json(code, body);
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static int size(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).size() : 0;
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 32 && !password.contains(" ");
    }

    private static void sort(List<JsonObject> list, final String key, final boolean descending) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = compareValues(a.get(key), b.get(key));
                return descending ? -c : c;
            }
        });
    }

    private static void sortByScore(List<JsonObject> list) {
        sort(list, "score", true);
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull()) return b == null || b.isJsonNull() ? 0 : -1;
        if (b == null || b.isJsonNull()) return 1;
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }

    static JsonElement parseJson(String text) {
        if (text == null) return null;
        String t = text.trim();
        if (!t.startsWith("{") && !t.startsWith("[")) return null;
        try {
            return new JsonParser().parse(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The request object the app put into the path: percent-decoded, then plain JSON, else JSON
     * in Base64 (standard or URL-safe). Null when neither.
     */
    static JsonElement decodePathJson(String raw) {
        String text = percentDecode(raw);
        JsonElement e = parseJson(text);
        if (e != null) return e;
        for (Base64.Decoder decoder : Arrays.asList(Base64.getDecoder(), Base64.getUrlDecoder(), Base64.getMimeDecoder())) {
            try {
                e = parseJson(new String(decoder.decode(text.trim()), StandardCharsets.UTF_8));
                if (e != null) return e;
            } catch (IllegalArgumentException ignored) {
                // not this alphabet
            }
        }
        return null;
    }

    /** %XX decoding as UTF-8 bytes; "+" stays "+" (paths do not use it for spaces). */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
                byte[] bytes = s.substring(i, end).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
                i = end - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
