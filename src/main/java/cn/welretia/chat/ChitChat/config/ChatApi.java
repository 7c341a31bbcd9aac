/*
 * Retrofit interface for the chat HTTP API, returning RxJava Observables. Provider.create builds
 * the implementation through RetrofitManager against ApiUrls.HTTP_BASE_URL, whose trailing slash
 * lets the relative paths append to it.
 */
package cn.welretia.chat.ChitChat.config;

import io.reactivex.Observable;

import cn.welretia.chat.AppConfig;
import cn.welretia.chat.ChitChat.RetrofitManager;
import cn.welretia.chat.ChitChat.message.ChatMessage;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChatApi {
    /**
     * The page argument is placed into a path segment, so Retrofit URL-encodes it. The reply is
     * read as a list of ChatMessage.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("api/chat/user/page/{jsonStr}")
    Observable<List<ChatMessage>> getChatUsers(@Path("jsonStr") String page);

    /**
     * Wrapping the result in Response lets HTTP error codes arrive as values to check instead of
     * as stream errors.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("api/resource/resClick")
    Observable<Response<ResponseBody>> resClick(@Body RequestBody bean);


    class Provider {
        public static ChatApi create() {
            return RetrofitManager.getInstance().create(AppConfig.DEBUG, ChatApi.class, ApiUrls.HTTP_BASE_URL);
        }
    }
}
