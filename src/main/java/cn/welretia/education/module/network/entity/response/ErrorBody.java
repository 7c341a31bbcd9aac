package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** Error body the server sends with a non-2xx status; the app shows its message. */
public class ErrorBody implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
