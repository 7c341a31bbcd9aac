/*
 * Paged notice-list query built by setters, with a nested filter of message child codes and a
 * from-user flag.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getNoticeList (GET api/news/msgcenter/web/page/{jsonStr}). */
public class ReqNoticeList extends Request {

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

    public static class WhereBean implements Serializable {

        private String msgChildCodes;
        /**
         * This is an int, so leaving setFromUserFlag uncalled yields 0, not null, and an unset
         * flag cannot be told from an explicit 0.
         */
        private int fromUserFlag;

        public void setMsgChildCodes(String msgChildCodes) {
            this.msgChildCodes = msgChildCodes;
        }

        public void setFromUserFlag(int fromUserFlag) {
            this.fromUserFlag = fromUserFlag;
        }
    }
}
