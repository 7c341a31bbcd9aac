// Replacement school server (stand-in for the school's server): contacts, chat history and uploads.
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

/**
 * Contacts and chat (area N): the address book's classes, a class's or the school's contacts, the
 * whole address book by version, one-to-one chat history and read marks, and the picture upload
 * the chat sends (checked by MD5 first). Contacts come from the school structure: the people of a
 * class are its students, their parents and its teachers.
 */
public final class ContactsAndChatRoutes {

    /** The caller's role in a class, as RspContactClass.userType and ReqContact.where.userType. */
    static final int TEACHER = 1;
    static final int STUDENT = 2;
    static final int PARENT = 3;

    private final Store store;

    private ContactsAndChatRoutes(Store store) {
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        ContactsAndChatRoutes r = new ContactsAndChatRoutes(store);
        d.route("GET", "api/space/userMaillist/findClassList/{json}", true, r::classes);
        d.route("GET", "api/space/userMaillist/findListByUser/{json}", true, r::classContacts);
        d.route("GET", "api/space/userMaillist/findByVersion", true, r::allContacts);
        d.route("GET", "api/service/teacher/page/{json}", true, r::schoolTeachers);
        d.route("GET", "api/chat/user/page/{json}", true, r::chatHistory);
        d.route("PUT", "api/chat/status", true, r::chatRead);
        d.route("GET", "api/resource/resUploadInfo/{json}", true, r::uploadInfo);
        d.route("POST", "api/network/upload", true, r::upload);
    }

    /** The stored one-to-one messages from one user to another, oldest first (for tests). */
    public static List<JsonObject> chats(Store store, String fromUid, String toUid) {
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            for (JsonObject c : store.chats) {
                if (fromUid.equals(Store.str(c, "fromUserid")) && toUid.equals(Store.str(c, "toUserid"))) {
                    hits.add(Store.copy(c));
                }
            }
        }
        return hits;
    }

    // ------------------------------------------------------------------ contacts

    /** The classes of the caller (where it sits, teaches, heads or has a child), in school order. */
    private MockResponse classes(SchoolDispatcher.Call call) {
        JsonObject user = call.user();
        List<String> mine = store.classesOf(user);
        JsonArray list = new JsonArray();
        for (JsonElement g : store.school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                JsonObject cls = c.getAsJsonObject();
                if (!mine.contains(Store.str(cls, "uid"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("userUid", call.uid());
                row.addProperty("classUid", Store.str(cls, "uid"));
                row.addProperty("className", Store.str(cls, "name"));
                row.addProperty("gradeUid", Store.str(grade, "uid"));
                row.addProperty("gradeName", Store.str(grade, "name"));
                row.addProperty("schoolUid", Store.str(store.school, "uid"));
                row.addProperty("classPhoto", Store.str(cls, "logUrl"));
                row.addProperty("userType", roleIn(user, Store.str(cls, "uid")));
                list.add(row);
            }
        }
        return SchoolDispatcher.json(200, list);
    }

    /** One page of the people of where.classUid, the caller left out; 403 when the class is not the caller's. */
    private MockResponse classContacts(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        String classUid = Store.str(Store.obj(req, "where"), "classUid");
        if (store.classByUid(classUid) == null) return SchoolDispatcher.error(404, "班级不存在");
        if (!store.classesOf(call.user()).contains(classUid)) return SchoolDispatcher.error(403, "不是本班成员");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject u : store.users) {
            if (!Store.str(u, "uid").equals(call.uid()) && store.classesOf(u).contains(classUid)) {
                hits.add(contact(call.uid(), u, classUid));
            }
        }
        return SchoolDispatcher.json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 100, "pageSize")));
    }

    /**
     * The caller's whole address book (everyone sharing a class, once) with its version; the
     * version the app already holds gets an empty list.
     */
    private MockResponse allContacts(SchoolDispatcher.Call call) {
        List<String> mine = store.classesOf(call.user());
        List<String> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject u : store.users) {
            String uid = Store.str(u, "uid");
            if (uid.equals(call.uid()) || seen.contains(uid)) continue;
            for (String classUid : store.classesOf(u)) {
                if (mine.contains(classUid)) {
                    seen.add(uid);
                    list.add(contact(call.uid(), u, classUid));
                    break;
                }
            }
        }
        String version = "v" + list.size();
        JsonObject reply = new JsonObject();
        reply.addProperty("versionNo", version);
        reply.add("list", version.equals(call.query("versionNo")) ? new JsonArray() : list);
        return SchoolDispatcher.json(200, reply);
    }

    /** The teachers of where.schoolUid (pageSize -1 = all); 403 for another school. */
    private MockResponse schoolTeachers(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        String schoolUid = Store.str(Store.obj(req, "where"), "schoolUid");
        if (!schoolUid.equals(Store.str(call.user(), "schoolUid"))) return SchoolDispatcher.error(403, "不是本校教师");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject u : store.users) {
            if (!Store.str(u, "uid").equals(call.uid()) && schoolUid.equals(Store.str(u, "schoolUid")) && isTeacher(u)) {
                hits.add(contact(call.uid(), u, ""));
            }
        }
        int size = Store.num(req, 10, "pageSize");
        return SchoolDispatcher.json(200, Store.page(hits, Store.num(req, 1, "pageNum"), size < 0 ? Math.max(hits.size(), 1) : size));
    }

    private static boolean isTeacher(JsonObject u) {
        return u.has("teachClasses") || !Store.str(u, "headClassUid").isEmpty();
    }

    private int roleIn(JsonObject user, String classUid) {
        if (classUid.equals(Store.str(user, "classUid"))) return STUDENT;
        if (isTeacher(user)) return TEACHER;
        return PARENT;
    }

    /** A Contacts row: the person u as seen by the owner, in the class (or the school when none). */
    private JsonObject contact(String ownerUid, JsonObject u, String classUid) {
        JsonObject cls = store.classByUid(classUid);
        JsonObject row = new JsonObject();
        row.addProperty("userUid", ownerUid);
        row.addProperty("classUid", classUid);
        row.addProperty("className", Store.str(cls, "name"));
        row.addProperty("schoolUid", Store.str(store.school, "uid"));
        row.addProperty("schoolName", Store.str(store.school, "name"));
        row.addProperty("schoolFlag", cls == null);
        row.addProperty("relationUid", Store.str(u, "uid"));
        row.addProperty("relationName", Store.str(u, "userName"));
        row.addProperty("relationMobileNo", Store.str(u, "telephone"));
        row.addProperty("relationUrl", Store.str(u, "spacePhotoUrl"));
        return row;
    }

    // ------------------------------------------------------------------ chat

    /** A page of the messages between the caller and where.fromUserId, newest first, as a plain array. */
    private MockResponse chatHistory(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        String peer = Store.str(Store.obj(req, "where"), "fromUserId");
        if (store.userByUid(peer) == null) return SchoolDispatcher.error(404, "用户不存在");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : store.chats) {
            String from = Store.str(c, "fromUserid");
            String to = Store.str(c, "toUserid");
            if (from.equals(peer) && to.equals(call.uid()) || from.equals(call.uid()) && to.equals(peer)) hits.add(c);
        }
        Collections.reverse(hits);
        JsonObject page = Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 18, "pageSize"));
        return SchoolDispatcher.json(200, page.getAsJsonArray("list"));
    }

    /** Marks the messages of body.fromUserid to the caller read, and clears the unread count of its chat notice. */
    private MockResponse chatRead(SchoolDispatcher.Call call) {
        String peer = Store.str(call.bodyJson(), "fromUserid");
        if (store.userByUid(peer) == null) return SchoolDispatcher.error(404, "用户不存在");
        for (JsonObject c : store.chats) {
            if (peer.equals(Store.str(c, "fromUserid")) && call.uid().equals(Store.str(c, "toUserid"))) c.addProperty("isread", 0);
        }
        for (JsonObject m : store.messages) {
            if (Store.num(m, 0, "msgType") == 2 && peer.equals(Store.str(m, "fromUserId")) && call.uid().equals(Store.str(m, "toUserId"))) {
                m.addProperty("isread", 0);
                m.addProperty("chatPeopleNotReadNum", 0);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        return SchoolDispatcher.json(200, reply);
    }

    // ------------------------------------------------------------------ pictures

    /** The stored file with this MD5 under "result", or a null result when none is stored. */
    private MockResponse uploadInfo(SchoolDispatcher.Call call) {
        String md5 = SchoolDispatcher.percentDecode(call.pathParam).toLowerCase();
        JsonObject reply = new JsonObject();
        for (JsonObject f : store.list("uploads")) {
            if (md5.equals(Store.str(f, "md5"))) reply.add("result", f);
        }
        return SchoolDispatcher.json(200, reply);
    }

    /** Stores the multipart field "file" (one per MD5) and answers it as RspUploadFile. */
    private MockResponse upload(SchoolDispatcher.Call call) {
        byte[] body = call.request.getBody().clone().readByteArray();
        String type = call.request.getHeader("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        byte[] data = b < 0 ? null : part(body, "--" + type.substring(b + 9).replace("\"", ""), "file");
        if (data == null || data.length == 0) return SchoolDispatcher.error(400, "没有上传文件");
        String md5 = md5(data);
        for (JsonObject f : store.list("uploads")) {
            if (md5.equals(Store.str(f, "md5"))) return SchoolDispatcher.json(200, f);
        }
        int width = 0;
        int height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException notAnImage) {
            // stored without a size
        }
        String name = "upload-" + md5 + ".jpg";
        JsonObject file = new JsonObject();
        file.addProperty("md5", md5);
        file.addProperty("fileDetailUid", "file-" + md5);
        file.addProperty("fileName", name);
        file.addProperty("newFileName", store.baseUrl + "files/" + name);
        file.addProperty("thumbnailName", "thumb-" + name);
        file.addProperty("thumbnailUrl", store.baseUrl + "files/thumb-" + name);
        file.addProperty("imageWidth", String.valueOf(width));
        file.addProperty("imageHeight", String.valueOf(height));
        store.list("uploads").add(file);
        store.putFile(name, data);
        store.putFile("thumb-" + name, data);
        return SchoolDispatcher.json(200, file);
    }

    /** The bytes of the multipart part with the field name, or null. */
    private static byte[] part(byte[] body, String boundary, String field) {
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, mark, at + mark.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + field + "\"")) {
                return Arrays.copyOfRange(body, headEnd + 4, next - 2); // without the CRLF before the boundary
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", x & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
