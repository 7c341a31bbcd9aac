package cn.welretia.chat.ChitChat.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chat message as the server delivers it on /user/chat or /chat/room/{uid} (plain JSON, read
 * with Gson) and as the history page returns it; also the local copy the chat screen shows while
 * it is being sent. Field names are the JSON keys.
 * <p>
 * Image messages (typecode "1") carry "url,thumbnailUrl" in content and the sizes as int strings.
 * msgStatus is local: 1 pending, 0 confirmed by the server echo, 2 image being sent, 3 upload
 * failed, -1 timed out. type is the row type the list gives it: 0 own text, 1 peer text, 2 room
 * log line, 3 own image, 4 peer image.
 */
public class ChatMessage extends ChatMessageBase implements MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String typecode;
    private String content;
    private long sendTime;
    private String fromUserid;
    private String fromUserName;
    private String toUserid;
    private String toUserName;
    private String msgCode;
    private String flag;
    private int isread;
    private String thumbImageWidth;
    private String thumbImageHeight;
    private String imageWidth;
    private String imageHeight;
    private int msgStatus;
    private int type;

    public ChatMessage() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Epoch milliseconds; 0 when the server sent none. */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /** "0" marks a one-to-one chat message among the notices. */
    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    /** The sender's own mark (its send time in ms as text); the server echoes it unchanged. */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getThumbImageWidth() {
        return thumbImageWidth;
    }

    public void setThumbImageWidth(String thumbImageWidth) {
        this.thumbImageWidth = thumbImageWidth;
    }

    public String getThumbImageHeight() {
        return thumbImageHeight;
    }

    public void setThumbImageHeight(String thumbImageHeight) {
        this.thumbImageHeight = thumbImageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The row type for the multi-type list adapter. */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * The same message: same sender and, when both carry a flag, the same flag (a local message
     * and the server's echo of it share the flag); otherwise, when both carry a server uid, the
     * same uid. Messages with neither in common are different. A stored ChatHistory equals the
     * ChatMessage it was copied from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatMessage)) {
            return false;
        }
        ChatMessage other = (ChatMessage) o;
        if (fromUserid == null ? other.fromUserid != null : !fromUserid.equals(other.fromUserid)) {
            return false;
        }
        if (!isEmpty(flag) && !isEmpty(other.flag)) {
            return flag.equals(other.flag);
        }
        if (!isEmpty(uid) && !isEmpty(other.uid)) {
            return uid.equals(other.uid);
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** From the sender only, so it agrees with equals whichever key equals compared. */
    @Override
    public int hashCode() {
        return fromUserid == null ? 0 : fromUserid.hashCode();
    }

    @Override
    public String toString() {
        return "ChatMessage{from=" + fromUserid + ", to=" + toUserid + ", typecode=" + typecode
                + ", flag=" + flag + ", uid=" + uid + ", sendTime=" + sendTime
                + ", msgStatus=" + msgStatus + ", content=" + content + "}";
    }
}
