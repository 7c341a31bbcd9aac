/*
 * String constants for the chat code: event names, keys for passed values, and one mutable static
 * field. All are public static, so any class reads them without an instance.
 */
package cn.welretia.chat.ChitChat;

public class ChatConstants {
    public static final String EVENT_LOGIN = "login";//登陆事件
    public static final String EVENT_ADD_USER = "add user";
    public static final String EVENT_NEW_MESSAGE = "new message";
    public static final String EVENT_USER_JOINED = "user joined";
    public static final String EVENT_USER_LEFT = "user left";
    public static final String EVENT_TYPING = "typing";
    public static final String EVENT_STOP_TYPING = "stop typing";

    // 传递过来的值的KEY
    public static final String KEY_WEBSOCKET_URL = "key_websocket_url";
    /**
     * Keys are case-sensitive and mix styles ("username", "to_userName", "MyIconUrl"), so copy
     * each value exactly rather than follow a pattern.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_TO_USER_NAME = "to_userName";
    public static final String KEY_TO_USER_UID = "to_userUid";
    public static final String KEY_USER_UID = "userUid";
    public static final String KEY_SESSION = "session";
    public static final String KEY_NUM_USERS = "numUsers";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MY_ICON_URL = "MyIconUrl";
    public static final String KEY_FROM_USER_ICON_URL = "FromUserIconUrl";


    /**
     * The only non-final member. It starts null and nothing in this class sets it, so readers must
     * handle null.
     */
    public static String sPendingUrl = null;
}
