package cn.welretia.common.component.api.model.entity;

import java.io.Serializable;

/**
 * The book that the sample BookService fetches; Gson fills it from the reply.
 */
public class Book implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
