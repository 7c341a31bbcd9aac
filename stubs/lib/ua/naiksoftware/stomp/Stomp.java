// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp): the client factory.
package ua.naiksoftware.stomp;

import java.util.Map;

import ua.naiksoftware.stomp.client.StompClient;

/**
 * The class token names the WebSocket library the app asked for (okhttp3.WebSocket or
 * org.java_websocket.WebSocket); this stand-in speaks through OkHttp's WebSocket for both.
 */
public class Stomp {

    private Stomp() {
    }

    public static StompClient over(Class clazz, String uri) {
        return over(clazz, uri, null);
    }

    public static StompClient over(Class clazz, String uri, Map<String, String> connectHttpHeaders) {
        String name = clazz == null ? null : clazz.getName();
        if (!"okhttp3.WebSocket".equals(name) && !"org.java_websocket.WebSocket".equals(name)) {
            throw new IllegalArgumentException("Unsupported WebSocket class: " + name
                    + " (use okhttp3.WebSocket or org.java_websocket.WebSocket)");
        }
        return new StompClient(uri, connectHttpHeaders);
    }
}
