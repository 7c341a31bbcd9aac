/*
 * Summarises the message centre: a list of RspNoticeListBean entries, three separate unread
 * counters for chat, notices and reminders, and a message string.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/** Reply of EducationApiService.getAllNotice (GET api/news/msgcenter). */
public class RspNotice extends Response {

    private List<RspNoticeListBean> list;
    /**
     * The counters are ints, so any counter absent from the reply reads as 0 rather than null.
     */
    private int chatNotReadNum;
    private int noticeNotReadNum;
    private int remindNotReadNum;
    private String message;

    public List<RspNoticeListBean> getList() {
        return list;
    }

    public int getChatNotReadNum() {
        return chatNotReadNum;
    }

    public int getNoticeNotReadNum() {
        return noticeNotReadNum;
    }

    public int getRemindNotReadNum() {
        return remindNotReadNum;
    }

    public String getMessage() {
        return message;
    }
}
