// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp.client): a STOMP 1.1/1.2 client over OkHttp's WebSocket.
package ua.naiksoftware.stomp.client;

import android.util.Log;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.processors.FlowableProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.StompHeader;

/**
 * connect() opens the WebSocket and sends CONNECT; the session counts as connected once the
 * server's CONNECTED frame arrives. topic() subscriptions and send() frames made earlier wait for
 * it. When the system property welretia.server.url is set (e.g. http://127.0.0.1:8080/), the
 * socket goes to that host and port, keeping the path of the given URL.
 */
public class StompClient {

    private static final String TAG = "StompClient";
    private static final String SERVER_URL_PROPERTY = "welretia.server.url";
    private static final String SUPPORTED_VERSIONS = "1.1,1.2";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static OkHttpClient sharedClient;
    private static ScheduledExecutorService heartBeatExecutor;

    private final String uri;
    private final Map<String, String> connectHttpHeaders;
    /** The latest event reaches a subscriber that comes after connect(), as the callers subscribe after connecting. */
    private final FlowableProcessor<LifecycleEvent> lifecycle = io.reactivex.processors.BehaviorProcessor.<LifecycleEvent>create().toSerialized();
    private final AtomicInteger subscriptionIds = new AtomicInteger();

    /** Active topic subscriptions by STOMP subscription id. */
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    /** SEND frames waiting for CONNECTED. */
    private final List<PendingSend> pendingSends = new ArrayList<>();

    private WebSocket webSocket;
    private boolean connected;
    private ScheduledFuture<?> heartBeatTask;

    private static final class Subscription {
        final String destination;
        final FlowableEmitter<StompMessage> emitter;

        Subscription(String destination, FlowableEmitter<StompMessage> emitter) {
            this.destination = destination;
            this.emitter = emitter;
        }
    }

    private static final class PendingSend {
        final StompMessage message;
        final CompletableEmitter emitter;

        PendingSend(StompMessage message, CompletableEmitter emitter) {
            this.message = message;
            this.emitter = emitter;
        }
    }

    public StompClient(String uri, Map<String, String> connectHttpHeaders) {
        this.uri = uri;
        this.connectHttpHeaders = connectHttpHeaders;
    }

    // ---------------------------------------------------------------- public API

    public void connect() {
        connect(null);
    }

    /** Opens the socket; the headers go into the CONNECT frame (e.g. heart-beat). */
    public void connect(List<StompHeader> headers) {
        final List<StompHeader> connectHeaders = headers == null ? new ArrayList<StompHeader>() : new ArrayList<>(headers);
        synchronized (this) {
            if (webSocket != null) {
                return;
            }
            String url = resolveUrl(uri);
            Request.Builder request = new Request.Builder().url(url);
            if (connectHttpHeaders != null) {
                for (Map.Entry<String, String> entry : connectHttpHeaders.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        request.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            webSocket = client().newWebSocket(request.build(), new Listener(connectHeaders, hostOf(url)));
        }
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.onBackpressureBuffer();
    }

    /** Subscribes to the destination while the returned stream is subscribed (UNSUBSCRIBE on dispose). */
    public Flowable<StompMessage> topic(final String destinationPath) {
        return Flowable.create(new FlowableOnSubscribe<StompMessage>() {
            @Override
            public void subscribe(FlowableEmitter<StompMessage> emitter) {
                final String id = String.valueOf(subscriptionIds.incrementAndGet());
                boolean sendNow;
                synchronized (StompClient.this) {
                    subscriptions.put(id, new Subscription(destinationPath, emitter));
                    sendNow = connected;
                }
                if (sendNow) {
                    sendFrame(subscribeFrame(id, destinationPath));
                }
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        boolean wasConnected;
                        synchronized (StompClient.this) {
                            subscriptions.remove(id);
                            wasConnected = connected;
                        }
                        if (wasConnected) {
                            List<StompHeader> headers = new ArrayList<>();
                            headers.add(new StompHeader("id", id));
                            sendFrame(new StompMessage("UNSUBSCRIBE", headers, null));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Sends the text to the destination once the session is connected. If the socket is closed (or
     * closes first) the frame is dropped and the Completable still completes.
     */
    public Completable send(final String destination, final String data) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                List<StompHeader> headers = new ArrayList<>();
                headers.add(new StompHeader("destination", destination));
                if (data != null) {
                    headers.add(new StompHeader("content-type", "text/plain;charset=UTF-8"));
                    headers.add(new StompHeader("content-length", String.valueOf(data.getBytes(UTF_8).length)));
                }
                StompMessage message = new StompMessage("SEND", headers, data);
                synchronized (StompClient.this) {
                    if (!connected) {
                        if (webSocket != null) {
                            pendingSends.add(new PendingSend(message, emitter));
                        } else {
                            Log.w(TAG, "Not connected, SEND to " + destination + " dropped");
                            emitter.onComplete();
                        }
                        return;
                    }
                }
                sendFrame(message);
                emitter.onComplete();
            }
        });
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Sends DISCONNECT and closes the socket; CLOSED follows on lifecycle(). */
    public void disconnect() {
        WebSocket socket;
        boolean wasConnected;
        synchronized (this) {
            socket = webSocket;
            wasConnected = connected;
        }
        if (socket == null) {
            return;
        }
        onSocketGone(socket);
        if (wasConnected) {
            socket.send(new StompMessage("DISCONNECT", null, null).compile());
        }
        socket.close(1000, "");
    }

    // ---------------------------------------------------------------- internals

    private static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sharedClient;
    }

    /** Points the URL at the server named by the welretia.server.url property, keeping its path. */
    static String resolveUrl(String url) {
        // Redirecting the socket through a system property is this stub's own addition; the
        // library connects to the URL it is given.
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        try {
            URI target = URI.create(server.trim());
            URI original = URI.create(url);
            String scheme = "https".equalsIgnoreCase(target.getScheme()) || "wss".equalsIgnoreCase(target.getScheme())
                    ? "wss" : "ws";
            StringBuilder out = new StringBuilder(scheme).append("://").append(target.getHost());
            if (target.getPort() != -1) {
                out.append(':').append(target.getPort());
            }
            String path = original.getRawPath();
            out.append(path == null || path.isEmpty() ? "/" : path);
            if (original.getRawQuery() != null) {
                out.append('?').append(original.getRawQuery());
            }
            return out.toString();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Cannot rewrite " + url + " for " + server, e);
            return url;
        }
    }

    private static String hostOf(String url) {
        try {
            String host = URI.create(url).getHost();
            return host == null ? "localhost" : host;
        } catch (IllegalArgumentException e) {
            return "localhost";
        }
    }

    private static StompMessage subscribeFrame(String id, String destination) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("id", id));
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("ack", "auto"));
        return new StompMessage("SUBSCRIBE", headers, null);
    }

    private void sendFrame(StompMessage message) {
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
        }
        if (socket == null || !socket.send(message.compile())) {
            Log.w(TAG, message.getStompCommand() + " not sent: socket closed");
        }
    }

    private void onConnected(StompMessage connectedFrame, List<StompHeader> connectHeaders) {
        List<StompMessage> toSend = new ArrayList<>();
        List<PendingSend> sends;
        synchronized (this) {
            connected = true;
            for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
                toSend.add(subscribeFrame(entry.getKey(), entry.getValue().destination));
            }
            sends = new ArrayList<>(pendingSends);
            pendingSends.clear();
            startHeartBeat(heartBeatHeader(connectHeaders), connectedFrame.findHeader("heart-beat"));
        }
        for (StompMessage frame : toSend) {
            sendFrame(frame);
        }
        for (PendingSend send : sends) {
            sendFrame(send.message);
            send.emitter.onComplete();
        }
    }

    private void onMessageFrame(StompMessage message) {
        List<FlowableEmitter<StompMessage>> targets = new ArrayList<>();
        String subscriptionId = message.findHeader("subscription");
        String destination = message.findHeader("destination");
        synchronized (this) {
            Subscription byId = subscriptionId == null ? null : subscriptions.get(subscriptionId);
            if (byId != null) {
                targets.add(byId.emitter);
            } else if (destination != null) {
                for (Subscription subscription : subscriptions.values()) {
                    if (destination.equals(subscription.destination)) {
                        targets.add(subscription.emitter);
                    }
                }
            }
        }
        for (FlowableEmitter<StompMessage> emitter : targets) {
            if (!emitter.isCancelled()) {
                emitter.onNext(message);
            }
        }
    }

    /** Ends the session state after the socket is gone; waiting sends are dropped. */
    private void onSocketGone(WebSocket socket) {
        List<PendingSend> dropped;
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
            webSocket = null;
            connected = false;
            stopHeartBeat();
            dropped = new ArrayList<>(pendingSends);
            pendingSends.clear();
        }
        for (PendingSend send : dropped) {
            Log.w(TAG, "Connection closed, SEND to " + send.message.findHeader("destination") + " dropped");
            send.emitter.onComplete();
        }
    }

    private static String heartBeatHeader(List<StompHeader> headers) {
        for (StompHeader header : headers) {
            if ("heart-beat".equals(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }

    /** Client beats every max(cx, sy) ms when both sides want them (STOMP heart-beat negotiation). */
    private void startHeartBeat(String clientHeartBeat, String serverHeartBeat) {
        long cx = heartBeatPart(clientHeartBeat, 0);
        long sy = heartBeatPart(serverHeartBeat, 1);
        if (cx <= 0 || sy <= 0) {
            return;
        }
        long interval = Math.max(cx, sy);
        heartBeatTask = heartBeatExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                WebSocket socket;
                synchronized (StompClient.this) {
                    socket = connected ? webSocket : null;
                }
                if (socket != null) {
                    socket.send("\n");
                }
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
    }

    private void stopHeartBeat() {
        if (heartBeatTask != null) {
            heartBeatTask.cancel(false);
            heartBeatTask = null;
        }
    }

    private static long heartBeatPart(String value, int index) {
        if (value == null) {
            return 0;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return 0;
        }
        try {
            return Long.parseLong(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static synchronized ScheduledExecutorService heartBeatExecutor() {
        if (heartBeatExecutor == null) {
            heartBeatExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "stomp-heart-beat");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return heartBeatExecutor;
    }

    private final class Listener extends WebSocketListener {
        private final List<StompHeader> connectHeaders;
        private final String host;

        Listener(List<StompHeader> connectHeaders, String host) {
            this.connectHeaders = connectHeaders;
            this.host = host;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader("accept-version", SUPPORTED_VERSIONS));
            headers.add(new StompHeader("host", host));
            headers.addAll(connectHeaders);
            socket.send(new StompMessage("CONNECT", headers, null).compile());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            handle(text);
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            handle(bytes.utf8());
        }

        private void handle(String text) {
            String[] frames = text.split(StompMessage.TERMINATE_MESSAGE_SYMBOL, -1);
            for (String data : frames) {
                StompMessage message = StompMessage.parse(data);
                if (message == null) {
                    continue; // heart-beat
                }
                String command = message.getStompCommand();
                if ("CONNECTED".equals(command)) {
                    onConnected(message, connectHeaders);
                } else if ("MESSAGE".equals(command)) {
                    onMessageFrame(message);
                } else if ("ERROR".equals(command)) {
                    String reason = message.findHeader("message");
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception("STOMP ERROR: " + (reason != null ? reason : message.getPayload()))));
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            onSocketGone(socket);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            onSocketGone(socket);
            Exception exception = t instanceof Exception ? (Exception) t : new Exception(t);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, exception));
        }
    }
}
