/*
 * Turns the object into JSON through JsonUtils and wraps that text as an application/json OkHttp
 * body for Retrofit @Body parameters.
 */
package cn.welretia.chat.ChitChat.model;

import cn.welretia.common.core.util.JsonUtils;

import java.io.Serializable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class BaseRequest implements Serializable {
    public String toJson() {
        return JsonUtils.toJson(this);
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), toJson());
    }
}
