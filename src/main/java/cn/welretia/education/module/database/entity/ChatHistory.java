package cn.welretia.education.module.database.entity;

import cn.welretia.chat.ChitChat.message.ChatMessage;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A chat message kept on the device (table CHAT_HISTORY). The message fields are ChatMessage's;
 * this adds the row id, so a stored history can be shown wherever messages are.
 */
@Entity
public class ChatHistory extends ChatMessage {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;

    public ChatHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
