package cn.welretia.chat.ChitChat;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.welretia.education.module.network.RetrofitFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the chat module (Gson bodies, RxJava 2 observables, one OkHttp client).
 * Requests carry the chat session (the cookie string the chat screen was given, kept in
 * {@link ChatConstants#sPendingUrl}) as the Cookie header.
 * <p>
 * When the system property {@value RetrofitFactory#SERVER_URL_PROPERTY} is set, it replaces the base URL a caller
 * passes; unset, the caller's URL is used.
 */
public class RetrofitManager {


    private static final int TIMEOUT_SECONDS = 30;

    private static volatile RetrofitManager instance;

    private final OkHttpClient client;
    private final OkHttpClient loggingClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new SessionInterceptor())
                .build();
        loggingClient = client.newBuilder().addInterceptor(new RetrofitFactory.LoggingInterceptor()).build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The service for baseUrl (or the overriding server); debug logs each request line and status.
     */
    public synchronized <T> T create(boolean debug, Class<T> service, String baseUrl) {
        String url = RetrofitFactory.resolveBaseUrl(baseUrl);
        String key = (debug ? "log:" : "") + url;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(debug ? loggingClient : client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit.create(service);
    }


    /** Adds the chat session as the Cookie header unless the request already has one. */
    static final class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String session = ChatConstants.sPendingUrl;
            if (!TextUtils.isEmpty(session) && request.header("Cookie") == null) {
                request = request.newBuilder().header("Cookie", session).build();
            }
            return chain.proceed(request);
        }
    }

}
