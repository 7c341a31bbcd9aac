/*
 * Holds a paged chat-history query: page number, page size and a where filter with one sender id,
 * all filled through setters because there is no constructor.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getChatHistory (GET api/chat/user/page/{jsonStr}). */
public class ReqChatHistory extends Request {

    private int pageNum;
    private int pageSize;
    private WhereBean where;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    /**
     * Static, so it is created on its own and handed to setWhere.
     */
    public static class WhereBean implements Serializable {

        private String fromUserId;

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }
    }
}
