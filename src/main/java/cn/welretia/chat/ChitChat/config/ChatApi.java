package cn.welretia.chat.ChitChat.config;

import a.a.y;

import cn.welretia.chat.AppConfig;
import cn.welretia.chat.ChitChat.RetrofitManager;
import cn.welretia.chat.ChitChat.message.ChatMessage;

import java.util.List;

import okhttp3.ad;
import okhttp3.af;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChatApi {
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("api/chat/user/page/{jsonStr}")
    y<List<ChatMessage>> getChatUsers(@Path("jsonStr") String page);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("api/resource/resClick")
    y<Response<af>> resClick(@Body ad bean);


    class Provider {
        public static ChatApi create() {
            // The debug flag and base URL are passed on every call.
            return RetrofitManager.getInstance().create(AppConfig.DEBUG, ChatApi.class, ApiUrls.HTTP_BASE_URL);
        }
    }
}
