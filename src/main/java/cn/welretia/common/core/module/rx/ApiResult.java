package cn.welretia.common.core.module.rx;

import java.io.Serializable;

/**
 * Envelope of JSON replies of the form {"code": .., "message": .., "data": ..}.
 */
public class ApiResult<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }
}
