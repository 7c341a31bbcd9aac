/*
 * Constants for the HTTP base URL and WebSocket chat server address.
 */
package cn.welretia.education.module.network;

public class API {
    public final static String BASE_URL = "http://school.example/";
    public final static String CHAT_SERVER_URL = "ws://203.0.113.10:8102/";
}
