// Replacement school server (stand-in for the school's and the chat's servers): starts it on 127.0.0.1.
package cn.welretia.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Replacement of the school server: a MockWebServer on 127.0.0.1 whose dispatcher answers the app's
 * REST calls from an in-memory {@link Store} seeded from stubs/server/seed.json, and whose
 * socket/websocket path is the STOMP chat endpoint ({@link StompChat}).
 */
public class SchoolServer {

    /** The setting the app reads to send every server URL it names to this server. */
    public static final String URL_PROPERTY = "welretia.server.url";
    /** Set to true to log every request MockWebServer answers. */
    public static final String LOG_PROPERTY = "welretia.server.log";

    /** Held so the level setting is not lost with a collected logger. */
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    private Store store;
    private StompChat chat;

    /** Starts on a free port. */
    public SchoolServer start() throws IOException {
        return start(0);
    }

    public SchoolServer start(int port) throws IOException {
        WEB_LOG.setLevel(Boolean.getBoolean(LOG_PROPERTY) ? Level.INFO : Level.WARNING);
        web.start(InetAddress.getByName("127.0.0.1"), port);
        store = Store.load(url());
        chat = new StompChat(store);
        web.setDispatcher(new SchoolDispatcher(store, chat));
        return this;
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** The STOMP chat endpoint, e.g. to push a chat message in tests. */
    public StompChat chat() {
        return chat;
    }

    /** The underlying server, e.g. for takeRequest() in tests. */
    public MockWebServer webServer() {
        return web;
    }

    /**
     * One call to this server as another user's app makes it (that user logged in on another
     * device), e.g. the event whose message a test then opens; body is JSON or null. Returns the
     * reply's status.
     */
    public int callAs(String account, String method, String path, String body) throws IOException {
        Store.Session session = store.login(account, Store.str(store.user(account), "password"));
        if (session == null) throw new IOException("unknown account " + account);
        okhttp3.RequestBody content = body == null ? null
                : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=UTF-8"), body);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url() + path).method(method, content)
                .header("Cookie", Store.SESSION_COOKIE + "=" + session.token).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    /** Starts a server and sets {@link #URL_PROPERTY} to its url, so the app talks to it. */
    public static SchoolServer startForApp() throws IOException {
        SchoolServer server = new SchoolServer().start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    /** Runs the server alone: optional argument = port. Prints its address and waits. */
    public static void main(String[] args) throws Exception {
        final SchoolServer server = new SchoolServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("School server at " + server.url());
        System.out.println("Start the app with -D" + URL_PROPERTY + "=" + server.url());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    server.shutdown();
                } catch (IOException ignored) {
                    // exiting anyway
                }
            }
        });
        Thread.currentThread().join();
    }
}
