package cn.welretia.chat.ChitChat.message;

import java.io.Serializable;

/**
 * Common parent of what travels over the chat connection: the request the app sends
 * (ChatRequest) and the message the server delivers (ChatMessage). It declares no fields, so Gson
 * sees each subclass's fields once and a subclass may name any of them.
 */
public abstract class ChatMessageBase implements Serializable {

    private static final long serialVersionUID = 1L;
}
