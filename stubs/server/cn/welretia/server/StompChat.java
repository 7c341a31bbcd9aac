// Replacement school server (stand-in for the school's and the chat's servers): the STOMP chat over the WebSocket path socket/websocket.
package cn.welretia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The chat server's STOMP endpoint (socket/websocket), one {@link Connection} per WebSocket; the
 * session cookie of the upgrade request names the user. SEND /api/chat/user/{toUid} (Base64 of the
 * app's ChatRequest JSON) stores the message and delivers it as ChatMessage JSON to /user/chat of
 * the recipient and of the sender (the sender's echo keeps its flag); SEND /api/chat/room/{uid}
 * goes to every /chat/room/{uid} subscriber with the sender filled in. A subscription to
 * /chat/room/{uid} makes its user a member of the live room (kept in the store list
 * {@link VideoLiveRoutes#ROOM_MEMBERS}); the room's others are told with typecode -1, and with -2
 * when the member unsubscribes or the socket closes.
 */
public class StompChat {

    public static final String USER_CHAT = "/user/chat";

    private static final Pattern USER_SEND = Pattern.compile("^/api/chat/user/(.+)$");
    private static final Pattern ROOM_SEND = Pattern.compile("^/api/chat/room/(.+)$");
    private static final Pattern ROOM_TOPIC = Pattern.compile("^/chat/room/(.+)$");

    private final Store store;
    private final List<Connection> connections = new ArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();

    StompChat(Store store) {
        this.store = store;
    }

    /** The answer to the WebSocket upgrade of a request carrying the session cookie's token. */
    MockResponse upgrade(String sessionToken) {
        return new MockResponse().withWebSocketUpgrade(new Connection(sessionToken));
    }

    /** True when a connected socket of the user subscribes to the destination. */
    public synchronized boolean isSubscribed(String uid, String destination) {
        for (Connection c : connections) {
            if (c.user != null && uid.equals(Store.str(c.user, "uid")) && c.subscriptions.containsValue(destination)) {
                return true;
            }
        }
        return false;
    }

    /** Closes every socket of the user, as a dropped network would (for tests). */
    public void drop(String uid) {
        List<Connection> dropped = new ArrayList<>();
        synchronized (this) {
            for (Connection c : connections) {
                if (c.user == null || !uid.equals(Store.str(c.user, "uid"))) continue;
                c.user = null; // frames still in flight are not taken
                dropped.add(c);
            }
        }
        for (Connection c : dropped) c.close(); // outside the lock: leaving a room locks the store
    }

    /** A text message from one user to another, stored and delivered as if the sender's client had sent it. */
    public JsonObject pushChat(String fromUid, String toUid, String text) {
        JsonObject request = new JsonObject();
        request.addProperty("content", text);
        request.addProperty("typecode", "0");
        request.addProperty("flag", String.valueOf(System.currentTimeMillis()));
        return sendChat(fromUid, toUid, request);
    }

    /** Stores the message and delivers it to /user/chat of both users; null when the recipient is unknown. */
    private JsonObject sendChat(String fromUid, String toUid, JsonObject request) {
        JsonObject message = store.addChat(fromUid, toUid, request);
        if (message != null) {
            deliver(toUid, USER_CHAT, message);
            if (!toUid.equals(fromUid)) deliver(fromUid, USER_CHAT, message);
        }
        return message;
    }

    /** A MESSAGE frame to each subscription of the destination; uid null means every user's. */
    private void deliver(String uid, String destination, JsonObject body) {
        deliver(uid, destination, body, null);
    }

    /** As above, leaving out the connection skipped (null: none). */
    private synchronized void deliver(String uid, String destination, JsonObject body, Connection skipped) {
        for (Connection c : connections) {
            if (c == skipped) continue;
            if (c.user == null || uid != null && !uid.equals(Store.str(c.user, "uid"))) continue;
            for (Map.Entry<String, String> s : c.subscriptions.entrySet()) {
                if (!destination.equals(s.getValue())) continue;
                String text = body.toString();
                c.socket.send(frame("MESSAGE", text, "destination", destination,
                        "content-type", "application/json;charset=UTF-8", "subscription", s.getKey(),
                        "message-id", String.valueOf(messageIds.incrementAndGet()),
                        "content-length", String.valueOf(text.getBytes(StandardCharsets.UTF_8).length)));
            }
        }
    }

    /** One frame, NUL-terminated; header values escaped as STOMP 1.2 asks, except in CONNECTED. */
    private static String frame(String command, String body, String... headers) {
        StringBuilder out = new StringBuilder(command).append('\n');
        for (int i = 0; i + 1 < headers.length; i += 2) {
            String value = headers[i + 1];
            if (!"CONNECTED".equals(command)) {
                value = value.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace(":", "\\c");
            }
            out.append(headers[i]).append(':').append(value).append('\n');
        }
        return out.append('\n').append(body == null ? "" : body).append('\u0000').toString();
    }

    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char n = value.charAt(++i);
                out.append(n == 'c' ? ':' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** One client's socket: its user (after CONNECT) and its subscriptions by id. */
    private final class Connection extends WebSocketListener {
        final String token;
        final String key = "socket-" + messageIds.incrementAndGet();
        final Map<String, String> subscriptions = new LinkedHashMap<>();
        WebSocket socket;
        JsonObject user;

        Connection(String token) {
            this.token = token;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (StompChat.this) {
                socket = webSocket;
                connections.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String data : text.split("\u0000")) {
                String trimmed = data.replaceAll("^[\r\n]+", "");
                if (!trimmed.isEmpty()) handle(trimmed); // else a heart-beat
            }
        }

        private void handle(String data) {
            int blank = data.indexOf("\n\n");
            String head = blank < 0 ? data : data.substring(0, blank);
            String body = blank < 0 ? "" : data.substring(blank + 2);
            String[] lines = head.replace("\r", "").split("\n");
            String command = lines[0];
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon < 0) continue;
                String value = lines[i].substring(colon + 1);
                if (!"CONNECT".equals(command) && !"STOMP".equals(command)) {
                    value = unescape(value);
                }
                headers.putIfAbsent(lines[i].substring(0, colon), value);
            }
            if ("CONNECT".equals(command) || "STOMP".equals(command)) {
                Store.Session session = store.session(token);
                if (session == null || session.user == null) {
                    fail("未登录或登录已超时");
                    return;
                }
                synchronized (StompChat.this) {
                    user = session.user;
                }
                String accepted = headers.containsKey("accept-version") ? headers.get("accept-version") : "1.0";
                socket.send(frame("CONNECTED", null, "version",
                        accepted.contains("1.2") ? "1.2" : accepted.contains("1.1") ? "1.1" : "1.0", "heart-beat", "0,0"));
                return;
            }
            if (user == null) {
                fail("请先发送 CONNECT");
                return;
            }
            String destination = headers.get("destination");
            if ("SUBSCRIBE".equals(command)) {
                synchronized (StompChat.this) {
                    subscriptions.put(headers.get("id"), destination);
                }
                joinRoom(headers.get("id"), destination);
            } else if ("UNSUBSCRIBE".equals(command)) {
                synchronized (StompChat.this) {
                    subscriptions.remove(headers.get("id"));
                }
                leaveRooms(headers.get("id"));
            } else if ("SEND".equals(command) && destination != null) {
                send(destination, body);
            } else if ("DISCONNECT".equals(command)) {
                if (headers.containsKey("receipt")) socket.send(frame("RECEIPT", null, "receipt-id", headers.get("receipt")));
                close();
            }
        }

        private void send(String destination, String body) {
            JsonObject request = decode(body);
            Matcher toUser = USER_SEND.matcher(destination);
            Matcher room = ROOM_SEND.matcher(destination);
            if (request == null) {
                fail("无法读取消息");
            } else if (toUser.matches()) {
                if (sendChat(Store.str(user, "uid"), toUser.group(1), request) == null) fail("用户不存在");
            } else if (room.matches()) {
                request.addProperty("uid", "room-msg-" + messageIds.incrementAndGet());
                request.addProperty("fromUserid", Store.str(user, "uid"));
                request.addProperty("fromUserName", Store.str(user, "userName"));
                request.addProperty("sendTime", System.currentTimeMillis());
                deliver(null, "/chat/room/" + room.group(1), request);
            }
        }

        /** A subscription to a live room makes the user a member; the room's others are told (typecode -1). */
        private void joinRoom(String subscription, String destination) {
            Matcher room = destination == null ? null : ROOM_TOPIC.matcher(destination);
            JsonObject member = user;
            if (room == null || !room.matches() || member == null) return;
            JsonObject record = new JsonObject();
            record.addProperty("room", room.group(1));
            record.addProperty("userUid", Store.str(member, "uid"));
            record.addProperty("socket", socketKey());
            record.addProperty("subscription", subscription);
            synchronized (store) {
                store.list(VideoLiveRoutes.ROOM_MEMBERS).add(record);
            }
            deliver(null, destination, roomLog(member, "-1", "进入了直播间"), this);
        }

        /** Ends this socket's room memberships (of one subscription, or all when null); the rooms are told (-2). */
        private void leaveRooms(String subscription) {
            JsonObject member = user;
            List<JsonObject> left = new ArrayList<>();
            synchronized (store) {
                for (JsonObject m : new ArrayList<>(store.list(VideoLiveRoutes.ROOM_MEMBERS))) {
                    if (!socketKey().equals(Store.str(m, "socket"))) continue;
                    if (subscription != null && !subscription.equals(Store.str(m, "subscription"))) continue;
                    store.list(VideoLiveRoutes.ROOM_MEMBERS).remove(m);
                    left.add(m);
                }
            }
            if (member == null) member = left.isEmpty() ? null : store.userByUid(Store.str(left.get(0), "userUid"));
            for (JsonObject m : left) {
                deliver(null, "/chat/room/" + Store.str(m, "room"), roomLog(member, "-2", "离开了直播间"), this);
            }
        }

        private String socketKey() {
            return key;
        }

        private JsonObject roomLog(JsonObject member, String typecode, String text) {
            JsonObject log = new JsonObject();
            log.addProperty("uid", "room-msg-" + messageIds.incrementAndGet());
            log.addProperty("typecode", typecode);
            log.addProperty("fromUserid", Store.str(member, "uid"));
            log.addProperty("fromUserName", Store.str(member, "userName"));
            log.addProperty("content", Store.str(member, "userName") + text);
            log.addProperty("sendTime", System.currentTimeMillis());
            return log;
        }

        /** The JSON object in the Base64 body (line breaks ignored), or null. */
        private JsonObject decode(String body) {
            try {
                String json = new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8);
                JsonElement e = new JsonParser().parse(json);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException unreadable) {
                return null;
            }
        }

        /** An ERROR frame, then the socket closes, as STOMP asks. */
        private void fail(String message) {
            socket.send(frame("ERROR", message, "message", message, "content-type", "text/plain;charset=UTF-8"));
            close();
        }

        private void close() {
            leaveRooms(null);
            synchronized (StompChat.this) {
                connections.remove(this);
            }
            socket.close(1000, null);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            close();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            leaveRooms(null);
            synchronized (StompChat.this) {
                connections.remove(this);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leaveRooms(null);
            synchronized (StompChat.this) {
                connections.remove(this);
            }
        }
    }
}
