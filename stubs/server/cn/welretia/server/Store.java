// Replacement school server (stand-in for the school's and the chat's servers): the in-memory data, seeded from stubs/server/seed.json.
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory data of the stub school server, seeded from stubs/server/seed.json. Records are kept as
 * JSON objects in the shape of the seed; the dispatcher turns them into the reply shapes. Every
 * public method locks the store, so tests may read and change it while the server runs.
 */
public class Store {

    public static final String SEED_PATH = "stubs/server/seed.json";
    public static final String SEED_PROPERTY = "welretia.server.seed";
    public static final String SESSION_COOKIE = "JSESSIONID";

    public static final Pattern PHONE_RULE = Pattern.compile("^1\\d{10}$");
    public static final Pattern EMAIL_RULE = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    public static final Pattern ID_CARD_RULE = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");

    private static final Pattern RELATIVE_TIME = Pattern.compile("^@([-+])(\\d+)([smhd])$");

    public long sessionTimeoutMillis = 30 * 60 * 1000L;
    public long codeTtlMillis = 5 * 60 * 1000L;
    public long scanTtlMillis = 2 * 60 * 1000L;
    private volatile java.util.concurrent.CountDownLatch replyGate;

    /** Holds every reply back until releaseReplies, as a slow network would. */
    public void holdReplies() {
        replyGate = new java.util.concurrent.CountDownLatch(1);
    }

    public void releaseReplies() {
        java.util.concurrent.CountDownLatch gate = replyGate;
        replyGate = null;
        if (gate != null) gate.countDown();
    }

    /** Waits while replies are held (at most 30 s, so a forgotten release cannot hang a run). */
    void awaitReplyGate() {
        java.util.concurrent.CountDownLatch gate = replyGate;
        if (gate == null) return;
        try {
            gate.await(30, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    final String baseUrl;
    final JsonObject seed;
    final JsonObject school;
    final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> news = new ArrayList<>();
    final List<JsonObject> weibos = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> appVersions = new ArrayList<>();
    final List<JsonObject> findCategories = new ArrayList<>();
    final List<JsonObject> recordings = new ArrayList<>();
    final List<JsonObject> dailyApplies = new ArrayList<>();
    final List<JsonObject> chats = new ArrayList<>();

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<String, Code> emailCodes = new HashMap<>();
    private final Map<String, Long> verifiedUids = new HashMap<>();
    private final Map<String, ScanRequest> scans = new LinkedHashMap<>();
    /** userUid -> circle key ("1:schoolUid", "2:classUid", "3") -> post count the user has seen. */
    private final Map<String, Map<String, Integer>> readTotals = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence = 1000;

    /** A login session; user is null for a session that only carries verification codes. */
    public static class Session {
        public final String token;
        public JsonObject user;
        long lastSeen;

        Session(String token, JsonObject user) {
            this.token = token;
            this.user = user;
            this.lastSeen = System.currentTimeMillis();
        }
    }

    static class Code {
        final String value;
        final String type;
        final long issued;

        Code(String value, String type) {
            this.value = value;
            this.type = type;
            this.issued = System.currentTimeMillis();
        }
    }

    /** A PC login waiting for a phone to scan its QR code. */
    static class ScanRequest {
        final String randomUid;
        final long created;
        String state = "pending";
        String userUid;

        ScanRequest(String randomUid) {
            this.randomUid = randomUid;
            this.created = System.currentTimeMillis();
        }
    }

    private final java.util.Map<String, List<JsonObject>> lists = new java.util.HashMap<>();
    /** File name under files/ -> its bytes (seeded pictures and uploads). */
    private final Map<String, byte[]> files = new HashMap<>();

    /** A 1x1 PNG: the bytes of each picture the seed names under files/. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static final Pattern SEEDED_PICTURE = Pattern.compile("\\{server\\}files/([^\"?]+\\.(?:png|jpg|jpeg|gif))");

    /** Keeps the bytes served under files/name. */
    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** The bytes served under files/name, or null when none are held. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The records under a top-level key of the seed, as a list that writes may change. */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> list = lists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            addAll(list, seed, name);
            lists.put(name, list);
        }
        return list;
    }

    Store(String baseUrl, JsonObject seed) {
        this.baseUrl = baseUrl;
        this.seed = seed;
        this.school = seed.getAsJsonObject("school");
        addAll(users, seed, "users");
        addAll(messages, seed, "messages");
        addAll(news, seed, "news");
        addAll(weibos, seed, "weibos");
        addAll(banners, seed, "banners");
        addAll(appVersions, seed, "appVersions");
        addAll(findCategories, seed, "findCategories");
        addAll(recordings, seed, "recordings");
        addAll(dailyApplies, seed, "dailyApplies");
        lists.put("dailyApplies", dailyApplies);  // list("dailyApplies") reads the same records
    }

    /** Reads the seed file and fills in "{server}" and relative times. */
    public static Store load(String baseUrl) throws IOException {
        File file = seedFile();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        Store store = new Store(baseUrl, resolve(seed, null, baseUrl, System.currentTimeMillis()).getAsJsonObject());
        for (Matcher m = SEEDED_PICTURE.matcher(text); m.find(); ) store.putFile(m.group(1), PNG);
        return store;
    }

    static File seedFile() throws IOException {
        File file = new File(SEED_PATH);
        if (file.isFile()) return file;
        String property = System.getProperty(SEED_PROPERTY);
        if (property != null && new File(property).isFile()) return new File(property);
        try {
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, SEED_PATH);
                if (candidate.isFile()) return candidate;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through to the error below
        }
        throw new IOException("seed not found: " + SEED_PATH + " (set -D" + SEED_PROPERTY + ")");
    }

    private static JsonElement resolve(JsonElement element, String key, String baseUrl, long now) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), resolve(entry.getValue(), entry.getKey(), baseUrl, now));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) copy.add(resolve(item, key, baseUrl, now));
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            Matcher matcher = RELATIVE_TIME.matcher(value);
            if (matcher.matches()) {
                long amount = Long.parseLong(matcher.group(2)) * ("+".equals(matcher.group(1)) ? -1 : 1);
                long unit = "s".equals(matcher.group(3)) ? 1000L : "m".equals(matcher.group(3)) ? 60000L
                        : "h".equals(matcher.group(3)) ? 3600000L : 86400000L;
                long time = now - amount * unit;
                if ("sendTime".equals(key)) return new JsonPrimitive(formatTime(time));
                return new JsonPrimitive(time);
            }
            return new JsonPrimitive(value.replace("{server}", baseUrl));
        }
        return element;
    }

    private static void addAll(List<JsonObject> target, JsonObject seed, String name) {
        JsonArray array = seed.getAsJsonArray(name);
        if (array != null) for (JsonElement e : array) target.add(e.getAsJsonObject());
    }

    // ------------------------------------------------------------------ users and sessions

    /** The user whose account, phone or email is the given text; null if none. */
    public synchronized JsonObject user(String accountPhoneOrEmail) {
        if (accountPhoneOrEmail == null || accountPhoneOrEmail.isEmpty()) return null;
        for (JsonObject u : users) {
            if (accountPhoneOrEmail.equals(str(u, "userAccount")) || accountPhoneOrEmail.equals(str(u, "telephone"))
                    || accountPhoneOrEmail.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    public synchronized JsonObject userByUid(String uid) {
        if (uid == null) return null;
        for (JsonObject u : users) if (uid.equals(str(u, "uid"))) return u;
        return null;
    }

    public synchronized JsonObject userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (JsonObject u : users) if (phone.equals(str(u, "telephone"))) return u;
        return null;
    }

    public synchronized JsonObject userByEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (JsonObject u : users) if (email.equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    public synchronized boolean checkPassword(String account, String password) {
        JsonObject u = user(account);
        return u != null && password != null && password.equals(str(u, "password"));
    }

    /** Logs the user in: a new session, and one more login counted in loginTime. Null on a wrong password. */
    public synchronized Session login(String account, String password) {
        if (!checkPassword(account, password)) return null;
        JsonObject u = user(account);
        u.addProperty("loginTime", num(u, 0, "loginTime") + 1);
        return newSession(u);
    }

    /** A session for a new guest built from the seed's visitor template. */
    public synchronized Session visitorSession() {
        JsonObject guest = copy(seed.getAsJsonObject("visitor"));
        guest.addProperty("uid", "visitor-" + (++sequence));
        guest.addProperty("userAccount", "visitor" + sequence);
        guest.addProperty("visitor", true);
        return newSession(guest);
    }

    public synchronized Session anonymousSession() {
        return newSession(null);
    }

    private Session newSession(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        Session session = new Session(token.toString(), user);
        sessions.put(session.token, session);
        return session;
    }

    /** The live session of the token (its idle time restarts), or null when unknown or timed out. */
    public synchronized Session session(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) return null;
        long now = System.currentTimeMillis();
        if (now - session.lastSeen > sessionTimeoutMillis) {
            sessions.remove(token);
            return null;
        }
        session.lastSeen = now;
        return session;
    }

    /** Drops every session, so the next call with an old cookie answers 401 (session timeout). */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    // ------------------------------------------------------------------ verification codes

    public synchronized String issueSmsCode(String phone, String type) {
        Code code = new Code(newCode(), type);
        smsCodes.put(phone, code);
        return code.value;
    }

    public synchronized String issueEmailCode(String email, String type) {
        Code code = new Code(newCode(), type);
        emailCodes.put(email.toLowerCase(), code);
        return code.value;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        Code code = smsCodes.get(phone);
        return code == null ? null : code.value;
    }

    /** The last e-mail code sent to the address, or null. */
    public synchronized String lastEmailCode(String email) {
        Code code = email == null ? null : emailCodes.get(email.toLowerCase());
        return code == null ? null : code.value;
    }

    /** True when the code is the live one for the phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String value) {
        return use(smsCodes, phone, value);
    }

    public synchronized boolean useEmailCode(String email, String value) {
        return email != null && use(emailCodes, email.toLowerCase(), value);
    }

    private boolean use(Map<String, Code> codes, String key, String value) {
        Code code = key == null ? null : codes.get(key);
        if (code == null || value == null || !code.value.equals(value.trim())) return false;
        if (System.currentTimeMillis() - code.issued > codeTtlMillis) {
            codes.remove(key);
            return false;
        }
        codes.remove(key);
        return true;
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Marks the user as proven by a phone or e-mail code; setPassword needs this. */
    synchronized void markVerified(String uid) {
        verifiedUids.put(uid, System.currentTimeMillis());
    }

    synchronized boolean useVerified(String uid) {
        Long at = verifiedUids.remove(uid);
        return at != null && System.currentTimeMillis() - at <= codeTtlMillis * 2;
    }

    // ------------------------------------------------------------------ registration and passwords

    /** Creates a parent account without a bound child; its account and phone are the phone number. */
    public synchronized JsonObject register(String name, String idCard, String password, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", "u-reg-" + (++sequence));
        u.addProperty("userAccount", phone);
        u.addProperty("password", password);
        u.addProperty("userName", name);
        u.addProperty("userNickname", name);
        JsonArray roles = new JsonArray();
        roles.add("000111");
        u.add("roles", roles);
        u.addProperty("telephone", phone);
        u.addProperty("email", "");
        u.addProperty("idCard", idCard);
        u.addProperty("spacePhotoUrl", "");
        u.addProperty("loginTime", 0);
        u.addProperty("modifyAccount", false);
        users.add(u);
        return u;
    }

    public synchronized JsonObject userByIdCard(String idCard) {
        if (idCard == null) return null;
        for (JsonObject u : users) if (idCard.equalsIgnoreCase(str(u, "idCard"))) return u;
        return null;
    }

    public synchronized void setPassword(String uid, String password) {
        JsonObject u = userByUid(uid);
        if (u != null) u.addProperty("password", password);
    }

    // ------------------------------------------------------------------ scan login

    /** A new pending PC login; returns its random uid (the QR code content). */
    public synchronized String addScanRequest() {
        return addScanRequest("scan-" + (++sequence) + "-" + Integer.toHexString(random.nextInt()));
    }

    public synchronized String addScanRequest(String randomUid) {
        scans.put(randomUid, new ScanRequest(randomUid));
        return randomUid;
    }

    /** "pending", "scanned", "confirmed", "cancelled", or null when unknown or expired. */
    public synchronized String scanState(String randomUid) {
        ScanRequest request = liveScan(randomUid);
        if (request == null) {
            ScanRequest old = scans.get(randomUid);
            return old != null && "cancelled".equals(old.state) ? "cancelled" : null;
        }
        return request.state;
    }

    /** The uid of the user who confirmed the PC login, or null. */
    public synchronized String scanUser(String randomUid) {
        ScanRequest request = scans.get(randomUid);
        return request == null || !"confirmed".equals(request.state) ? null : request.userUid;
    }

    public synchronized void expireScanRequest(String randomUid) {
        scans.remove(randomUid);
    }

    /** The request if it exists, is neither cancelled nor confirmed, and is not older than scanTtlMillis. */
    synchronized ScanRequest liveScan(String randomUid) {
        ScanRequest request = randomUid == null ? null : scans.get(randomUid);
        if (request == null) return null;
        if (System.currentTimeMillis() - request.created > scanTtlMillis) {
            scans.remove(randomUid);
            return null;
        }
        if ("cancelled".equals(request.state)) return null;
        return request;
    }

    // ------------------------------------------------------------------ chat

    /**
     * Stores a one-to-one message (the app's ChatRequest fields) and returns it as the app reads it
     * (ChatMessage), unread; the recipient's chat notice from the sender shows it. Null when the
     * recipient is unknown.
     */
    public synchronized JsonObject addChat(String fromUid, String toUid, JsonObject request) {
        JsonObject to = userByUid(toUid);
        if (to == null) return null;
        long now = System.currentTimeMillis();
        String typecode = str(request, "typecode").isEmpty() ? "0" : str(request, "typecode");
        JsonObject chat = new JsonObject();
        chat.addProperty("uid", "chat-" + (++sequence));
        chat.addProperty("fromUserid", fromUid);
        chat.addProperty("fromUserName", str(userByUid(fromUid), "userName"));
        chat.addProperty("toUserid", toUid);
        chat.addProperty("toUserName", str(to, "userName"));
        chat.addProperty("typecode", typecode);
        chat.addProperty("content", str(request, "content"));
        chat.addProperty("flag", str(request, "flag"));
        chat.addProperty("sendTime", now);
        chat.addProperty("msgCode", "0");
        chat.addProperty("isread", 1);
        for (String key : new String[]{"thumbImageWidth", "thumbImageHeight", "imageWidth", "imageHeight"}) {
            if (request.has(key)) chat.addProperty(key, str(request, key));
        }
        chats.add(chat);
        JsonObject notice = null;
        for (JsonObject m : messages) {
            if (num(m, 0, "msgType") == 2 && toUid.equals(str(m, "toUserId")) && fromUid.equals(str(m, "fromUserId"))) notice = m;
        }
        if (notice == null) {
            notice = new JsonObject();
            notice.addProperty("uuid", "msg-" + (++sequence));
            notice.addProperty("toUserId", toUid);
            notice.addProperty("fromUserId", fromUid);
            notice.addProperty("msgType", 2);
            notice.addProperty("msgCode", "0");
            notice.addProperty("msgCodeName", "聊天");
            notice.addProperty("contentTitle", "");
            messages.add(notice);
        }
        notice.addProperty("msgContent", str(chat, "content"));
        notice.addProperty("sendTime", formatTime(now));
        notice.addProperty("typecode", typecode);
        notice.addProperty("isread", 1);
        notice.addProperty("chatPeopleNotReadNum", num(notice, 0, "chatPeopleNotReadNum") + 1);
        return copy(chat);
    }

    // ------------------------------------------------------------------ messages the server writes

    /**
     * Writes an unread message (isread 1) to the user, as the server does when it handles an event:
     * msgCode says where the app's AppUtils.dispatchNotice opens it, and business (key, value pairs)
     * becomes the bussinessapiMap it reads. msgType 1 is a notice, 3 a system message. Returns it.
     */
    public synchronized JsonObject addMessage(String toUid, String fromUid, int msgType, String msgCode, String msgCodeName,
                                              String title, String text, String... business) {
        JsonObject m = new JsonObject();
        m.addProperty("uuid", "msg-" + (++sequence));
        m.addProperty("toUserId", toUid);
        m.addProperty("fromUserId", fromUid);
        m.addProperty("msgType", msgType);
        m.addProperty("msgCode", msgCode);
        m.addProperty("msgCodeName", msgCodeName);
        m.addProperty("contentTitle", title);
        m.addProperty("msgContent", text);
        m.addProperty("sendTime", formatTime(System.currentTimeMillis()));
        m.addProperty("isread", 1);
        m.addProperty("typecode", "0");
        if (business.length > 0) {
            JsonObject map = new JsonObject();
            for (int i = 0; i + 1 < business.length; i += 2) map.addProperty(business[i], business[i + 1]);
            m.add("bussinessapiMap", map);
        }
        messages.add(m);
        return m;
    }

    /** The uids of the parents bound to the student. */
    public synchronized List<String> parentsOf(String studentUid) {
        List<String> result = new ArrayList<>();
        for (JsonObject u : users) if (strings(u, "children").contains(studentUid)) result.add(str(u, "uid"));
        return result;
    }

    // ------------------------------------------------------------------ app versions

    /** Publishes an Android version (softType "1"). */
    public synchronized JsonObject addAppVersion(int versionCode, String versionName, boolean forceUpdate) {
        JsonObject v = new JsonObject();
        v.addProperty("uid", "ver-and-" + versionCode);
        v.addProperty("softName", "智慧校园");
        v.addProperty("softType", "1");
        v.addProperty("projectType", 0);
        v.addProperty("versionCode", versionCode);
        v.addProperty("softPubversion", versionName);
        v.addProperty("forceUpdate", forceUpdate ? 1 : 0);
        v.addProperty("softUrl", baseUrl + "files/app-" + versionName + ".apk");
        v.addProperty("softDesc", "版本 " + versionName);
        v.addProperty("softSize", "12MB");
        v.addProperty("publishTime", System.currentTimeMillis());
        appVersions.add(v);
        return v;
    }

    // ------------------------------------------------------------------ circle read counts

    /** The circle posts, live (class circle tests read likes, comments and forwards here). */
    public synchronized List<JsonObject> weibos() {
        return weibos;
    }

    synchronized int readTotal(String userUid, String key) {
        Map<String, Integer> totals = readTotals.get(userUid);
        Integer value = totals == null ? null : totals.get(key);
        return value == null ? 0 : value;
    }

    synchronized void setReadTotal(String userUid, String key, int value) {
        Map<String, Integer> totals = readTotals.get(userUid);
        if (totals == null) readTotals.put(userUid, totals = new HashMap<>());
        totals.put(key, value);
    }

    // ------------------------------------------------------------------ school structure

    synchronized JsonObject classByUid(String classUid) {
        if (classUid == null || classUid.isEmpty()) return null;
        for (JsonElement g : school.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                if (classUid.equals(str(c.getAsJsonObject(), "uid"))) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The class uids the user sits in, teaches, heads, or whose children sit in. */
    synchronized List<String> classesOf(JsonObject user) {
        List<String> result = new ArrayList<>();
        if (user == null) return result;
        addUnique(result, str(user, "classUid"));
        addUnique(result, str(user, "headClassUid"));
        JsonArray teach = user.getAsJsonArray("teachClasses");
        if (teach != null) for (JsonElement t : teach) addUnique(result, str(t.getAsJsonObject(), "classUid"));
        for (String child : strings(user, "children")) {
            JsonObject c = userByUid(child);
            if (c != null) addUnique(result, str(c, "classUid"));
        }
        return result;
    }

    /** The school uids the user belongs to, directly or through a child. */
    synchronized List<String> schoolsOf(JsonObject user) {
        List<String> result = new ArrayList<>();
        if (user == null) return result;
        addUnique(result, str(user, "schoolUid"));
        for (String child : strings(user, "children")) {
            JsonObject c = userByUid(child);
            if (c != null) addUnique(result, str(c, "schoolUid"));
        }
        return result;
    }

    /** The login reply: user, role and auth. */
    synchronized JsonObject loginBody(JsonObject user) {
        JsonObject body = new JsonObject();
        body.add("user", userBean(user));
        JsonArray roles = new JsonArray();
        JsonObject roleNames = seed.getAsJsonObject("roleNames");
        for (String code : strings(user, "roles")) {
            JsonObject role = new JsonObject();
            role.addProperty("code", code);
            role.addProperty("name", roleNames != null && roleNames.has(code) ? roleNames.get(code).getAsString() : code);
            roles.add(role);
        }
        body.add("role", roles);
        body.add("auth", new JsonArray());
        return body;
    }

    /** The user as the app reads it (RspLogin.UserBean): no password, with studentClassSchoolList. */
    synchronized JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        String[] plain = {"uid", "userAccount", "userName", "userNickname", "telephone", "email",
                "constellation", "bloodtype", "addressDetail", "personalSign", "spacePhotoUrl", "registerRequestCode"};
        for (String key : plain) bean.addProperty(key, str(user, key));
        bean.addProperty("birthday", dateMillis(str(user, "birthday")));
        bean.addProperty("loginTime", String.valueOf(num(user, 0, "loginTime")));
        bean.addProperty("modifyAccount", user.has("modifyAccount") && user.get("modifyAccount").getAsBoolean());
        bean.addProperty("createAuthorId", str(user, "uid"));
        String schoolUid = str(user, "schoolUid");
        boolean bureau = user.has("bureau") && user.get("bureau").getAsBoolean();
        JsonObject unit = seed.getAsJsonObject("bureau");
        bean.addProperty("schoolUid", schoolUid);
        bean.addProperty("schoolName", schoolUid.isEmpty() ? "" : str(school, "name"));
        bean.addProperty("recordUnitName", bureau ? str(unit, "name") : schoolsOf(user).isEmpty() ? "" : str(school, "name"));
        bean.addProperty("ownerGroupId", bureau ? str(unit, "uid") : schoolUid.isEmpty() ? "" : str(school, "recordUnitUid"));
        bean.addProperty("ownerOrgId", bureau ? str(unit, "uid") : schoolUid);
        bean.add("studentClassSchoolList", classSchoolList(user));
        return bean;
    }

    /**
     * Entries the app reads as: userName "0" with a userId = the bound child; empty userName and
     * userId = the user's own school and class.
     */
    private JsonArray classSchoolList(JsonObject user) {
        JsonArray list = new JsonArray();
        List<String> children = strings(user, "children");
        for (int i = 0; i < children.size(); i++) {
            JsonObject child = userByUid(children.get(i));
            if (child == null) continue;
            list.add(classSchoolEntry(i == 0 ? "0" : str(child, "userName"), str(child, "uid"), str(child, "schoolUid"), str(child, "classUid")));
        }
        List<String> own = new ArrayList<>();
        addUnique(own, str(user, "classUid"));
        addUnique(own, str(user, "headClassUid"));
        JsonArray teach = user.getAsJsonArray("teachClasses");
        if (teach != null) for (JsonElement t : teach) addUnique(own, str(t.getAsJsonObject(), "classUid"));
        for (String classUid : own) list.add(classSchoolEntry("", "", str(user, "schoolUid"), classUid));
        if (own.isEmpty() && !str(user, "schoolUid").isEmpty()) list.add(classSchoolEntry("", "", str(user, "schoolUid"), ""));
        return list;
    }

    private JsonObject classSchoolEntry(String userName, String userId, String schoolUid, String classUid) {
        JsonObject entry = new JsonObject();
        JsonObject cls = classByUid(classUid);
        boolean inSchool = !schoolUid.isEmpty();
        entry.addProperty("userName", userName);
        entry.addProperty("userId", userId);
        entry.addProperty("schoolId", schoolUid);
        entry.addProperty("schoolName", inSchool ? str(school, "name") : "");
        entry.addProperty("schoolUrl", inSchool ? str(school, "schoolUrl") : "");
        entry.addProperty("classId", cls == null ? "" : str(cls, "uid"));
        entry.addProperty("className", cls == null ? "" : str(cls, "name"));
        entry.addProperty("logUrl", cls == null ? "" : str(cls, "logUrl"));
        return entry;
    }

    // ------------------------------------------------------------------ JSON helpers

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** "yyyy-MM-dd" (or millis as text) as millis; 0 when empty or unreadable. */
    static long dateMillis(String text) {
        if (text == null || text.isEmpty()) return 0L;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
        } catch (java.text.ParseException e) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notMillis) {
                return 0L;
            }
        }
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    /** The first of the keys that holds a non-null value, as text; "" when none. */
    static String str(JsonObject o, String... keys) {
        if (o == null) return "";
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return "";
    }

    /** The first of the keys that holds a number (or numeric text); def when none. */
    static int num(JsonObject o, int def, String... keys) {
        if (o == null) return def;
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) continue;
            try {
                return (int) Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException ignored) {
                // try the next key
            }
        }
        return def;
    }

    static long time(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0L;
        try {
            return e.getAsLong();
        } catch (RuntimeException notNumber) {
            return 0L;
        }
    }

    static boolean bool(JsonObject o, String... keys) {
        if (o == null) return false;
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive()) return "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString());
        }
        return false;
    }

    /** The first of the keys that holds an object; an empty object when none. */
    static JsonObject obj(JsonObject o, String... keys) {
        if (o != null) for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** The strings of the first of the keys that holds an array (nulls dropped); null when none has one. */
    static List<String> strList(JsonObject o, String... keys) {
        if (o != null) for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonArray()) {
                List<String> list = new ArrayList<>();
                for (JsonElement item : e.getAsJsonArray()) if (!item.isJsonNull()) list.add(item.getAsString());
                return list;
            }
        }
        return null;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = strList(o, key);
        return list == null ? new ArrayList<String>() : list;
    }

    private static void addUnique(List<String> list, String value) {
        if (value != null && !value.isEmpty() && !list.contains(value)) list.add(value);
    }

    /** A PageHelper-style page of the records; pageNum below 1 means 1, pageSize below 1 means 10. */
    static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        int total = all.size();
        int pages = (total + pageSize - 1) / pageSize;
        int from = Math.min((pageNum - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) list.add(o);
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("size", to - from);
        page.addProperty("total", total);
        page.addProperty("pages", pages);
        page.add("list", list);
        page.addProperty("isFirstPage", pageNum == 1);
        page.addProperty("isLastPage", pageNum >= pages);
        page.addProperty("hasPreviousPage", pageNum > 1);
        page.addProperty("hasNextPage", pageNum < pages);
        page.addProperty("prePage", pageNum > 1 ? pageNum - 1 : 0);
        page.addProperty("nextPage", pageNum < pages ? pageNum + 1 : 0);
        return page;
    }
}
