/*
 * Describes a paged notice query: a page number, a page size and a nested WhereBean carrying one
 * int msgType filter. Both ints start at 0, and where stays null until setWhere runs.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqPagingNotice extends Request {

    /**
     * pageNum : 0
     * pageSize : 0
     * where : {"msgType":0}
     */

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

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public WhereBean getWhere() {
        return where;
    }

    public static class WhereBean {
        /**
         * msgType : 0
         */

        private int msgType;

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        /**
         * Returns msgType. The getter is spelled getMSgType, and callers must match that spelling
         * exactly.
         */
        public int getMSgType() {
            return msgType;
        }
    }
}
