package cn.welretia.common.component.api;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.welretia.education.module.network.RetrofitFactory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the common framework (Gson bodies, RxJava 2 observables, OkHttp with a
 * small HTTP cache in the app's cache folder). When the system property
 * {@value RetrofitFactory#SERVER_URL_PROPERTY} is set, it replaces the base URL a caller passes; unset, the
 * caller's URL is used.
 */
public class RetrofitProvider {


    private static final long CACHE_BYTES = 10L * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 30;

    private static volatile RetrofitProvider instance;

    private OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitProvider() {
    }

    public static RetrofitProvider getInstance() {
        if (instance == null) {
            synchronized (RetrofitProvider.class) {
                if (instance == null) {
                    instance = new RetrofitProvider();
                }
            }
        }
        return instance;
    }

    /** The service for baseUrl (or the overriding server); context gives the cache folder. */
    public synchronized <T> T create(Context context, Class<T> service, String baseUrl) {
        String url = RetrofitFactory.resolveBaseUrl(baseUrl);
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit.create(service);
    }


    private OkHttpClient client(Context context) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_BYTES));
            }
            client = builder.build();
        }
        return client;
    }
}
