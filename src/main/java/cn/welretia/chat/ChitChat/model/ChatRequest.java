/*
 * Plain data holder for one chat message record, adding sender, receiver, content, image size,
 * read-state and timing fields to ChatMessageBase. Every field is private and is reached through a
 * getter and setter pair that does no checking.
 */
package cn.welretia.chat.ChitChat.model;

import cn.welretia.chat.ChitChat.message.ChatMessageBase;

public class ChatRequest extends ChatMessageBase {
    /**
     * Neither type constant is read inside this class; 0 and 1 are values for callers to compare
     * against.
     */
    public final static int TYPE_MY_MESSAGE = 0;
    public final static int TYPE_OTHERS_MESSAGE = 1;

    private String toUserName;
    private String uid;
    /**
     * Image and thumbnail sizes are kept as Strings, so parse them before any arithmetic and
     * expect null when unset.
     */
    private String imageHeight;
    private String imageWidth;
    private String thumbImageHeight;
    private String thumbImageWidth;
    private String content;
    private String typecode;
    /**
     * resid, createAuthorId, createTime, recordIdentifier and chatroomId are typed Object, so
     * readers must check the runtime type before casting.
     */
    private Object resid;
    /**
     * Primitive fields default to 0 when never set, and that cannot be told apart from a real
     * zero.
     */
    private long sendTime;
    private String flag;
    private Object createAuthorId;
    private Object createTime;
    private Object recordIdentifier;
    /**
     * Nothing in the class ties toUserName to toUserid, or uid to either id. Each setter changes
     * one field only.
     */
    private String fromUserid;
    private String fromUserName;
    private String toUserid;
    private int isread;
    private String msgCode;
    private int notReadNum;
    private Object chatroomId;

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getThumbImageHeight() {
        return thumbImageHeight;
    }

    public void setThumbImageHeight(String thumbImageHeight) {
        this.thumbImageHeight = thumbImageHeight;
    }

    public String getThumbImageWidth() {
        return thumbImageWidth;
    }

    public void setThumbImageWidth(String thumbImageWidth) {
        this.thumbImageWidth = thumbImageWidth;
    }

    /**
     * uid is a separate field from fromUserid and toUserid. Reading one says nothing about the
     * others.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public Object getResid() {
        return resid;
    }

    public void setResid(Object resid) {
        this.resid = resid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Object getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(Object createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(Object recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public Object getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(Object chatroomId) {
        this.chatroomId = chatroomId;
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

    public int getIsread() {
        return isread;
    }

    /**
     * isread is an int, not a boolean, so any number can be stored; no check limits it.
     */
    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    /**
     * There is no lower bound, so a negative unread count is stored as given. Callers that
     * decrement must clamp it themselves.
     */
    public void setNotReadNum(int notReadNum) {
        this.notReadNum = notReadNum;
    }
}
