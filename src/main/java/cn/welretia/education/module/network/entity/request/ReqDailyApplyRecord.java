/*
 * Holds a paged search of daily applications with a where filter of keyword, code, status and
 * daily type, all set through setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getDailyApplyRecord (GET api/service/v3/infUserDailyManagement/page/search/{jsonStr}). */
public class ReqDailyApplyRecord extends Request {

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
     * Static bean, built separately and attached with setWhere.
     */
    public static class WhereBean implements Serializable {

        private String keyword;
        private String code;
        /**
         * status and dailyType are ints, so a filter built without setting them sends 0 for each;
         * keyword and code stay null instead.
         */
        private int status;
        private int dailyType;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDailyType(int dailyType) {
            this.dailyType = dailyType;
        }
    }
}
