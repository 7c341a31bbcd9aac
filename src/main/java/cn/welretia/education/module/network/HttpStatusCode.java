package cn.welretia.education.module.network;

/**
 * 描述：网络请求状态码
 */

public class HttpStatusCode {

    /**
     * 描述：GET
     */

    public static class Get {
    }

    /**
     * 描述：POST
     */
    public static class Post {
    }


    /**
     * 描述：PUT
     */
    public static class Put {

    }

    /**
     * 描述：DELETE
     */
    public static class Delete {

    }


}
