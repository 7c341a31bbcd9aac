package cn.welretia.chat.ChitChat.config;

public class ApiUrls {
    public static final String WEBSOCKET_URL = "ws://" + "203.0.113.10:8102/"; //this is your chat host
    /**
     * Retrofit needs this trailing slash for relative endpoint paths to resolve.
     */
    public static final String HTTP_BASE_URL = "http://" + "10.16.4.50" + ":" + 80 + "/";
}
