/*
 * Base class for request entities with two serializers: toJson passes the object's JSON through
 * LoginUtils.encrypt, while toRequestBody wraps the unencrypted JSON as an application/json OkHttp
 * body.
 */
package cn.welretia.education.module.network.entity.request;

import cn.welretia.common.core.util.JsonUtils;
import cn.welretia.common.core.util.LoginUtils;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：请求实体的基类
 */
public class Request implements Serializable {

    /**
     * JsonUtils.toJson receives this, so it is given the runtime subclass instance rather than a
     * bare Request.
     */
    public String toJson() {
        return LoginUtils.encrypt(JsonUtils.toJson(this));
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(this));
    }
}
