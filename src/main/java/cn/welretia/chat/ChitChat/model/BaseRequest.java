package cn.welretia.chat.ChitChat.model;

import cn.welretia.common.core.util.JsonUtils;

import java.io.Serializable;

import okhttp3.ad;
import okhttp3.x;

public class BaseRequest implements Serializable {
    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * Wraps this object's JSON text with an application/json media type.
     */
    public ad toRequestBody() {
        return ad.create(x.a("application/json"), toJson());
    }
}
