package cn.welretia.education.module.network;

import android.text.TextUtils;
import android.util.Log;

import cn.welretia.common.core.util.DataCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the school server: Gson bodies, RxJava 2 observables, over one
 * shared OkHttp client. Every request carries the login session: the cookie string that the login
 * saved in DataCache "session" under "session" is sent as the Cookie header.
 * <p>
 * When the system property {@value #SERVER_URL_PROPERTY} is set (for example
 * {@code http://127.0.0.1:5555/}), it replaces whatever base URL a caller passes; unset, the
 * caller's URL is used as is.
 */
public class RetrofitFactory {

    /** System property that points every service at another server. */
    public static final String SERVER_URL_PROPERTY = "welretia.server.url";

    private static final String TAG = "RetrofitFactory";
    private static final int TIMEOUT_SECONDS = 30;

    private static volatile RetrofitFactory instance;

    private final OkHttpClient client;
    private final OkHttpClient loggingClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitFactory() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new SessionCookieInterceptor())
                .build();
        loggingClient = client.newBuilder().addInterceptor(new LoggingInterceptor()).build();
    }

    public static RetrofitFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The service for baseUrl (or the overriding server, see the class comment). isLogging logs
     * each request line and status.
     */
    public <T> T create(Class<T> service, String baseUrl, boolean isLogging) {
        return retrofit(resolveBaseUrl(baseUrl), isLogging).create(service);
    }

    /** The base URL to use: the server property when set, else baseUrl; always ending in "/". */
    public static String resolveBaseUrl(String baseUrl) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        String url = TextUtils.isEmpty(server) ? baseUrl : server.trim();
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    private synchronized Retrofit retrofit(String baseUrl, boolean isLogging) {
        String key = (isLogging ? "log:" : "") + baseUrl;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(isLogging ? loggingClient : client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /** The saved session cookie string, or null when nobody is logged in. */
    static String sessionCookie() {
        try {
            String session = DataCache.getInstance("session").getString("session", "");
            return TextUtils.isEmpty(session) ? null : session;
        } catch (RuntimeException e) {
            // No application context yet (the cache cannot be read), so there is no session.
            return null;
        }
    }

    /** Adds the saved session as the Cookie header unless the request already has one. */
    static final class SessionCookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String session = sessionCookie();
            if (session != null && request.header("Cookie") == null) {
                request = request.newBuilder().header("Cookie", session).build();
            }
            return chain.proceed(request);
        }
    }

    /** Logs method, URL, status and time of each call. */
    /** Logs each request line, status and time. */
    public static final class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long start = System.nanoTime();
            Log.d(TAG, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + millis + "ms)");
            return response;
        }
    }
}
