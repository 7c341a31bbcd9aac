/*
 * Holds a paged audit-record query with a where filter of category code and an already-audited
 * flag, all filled through setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getAuditRecord (GET api/service/v3/infUserDailyManagement/page/examined/{jsonStr}). */
public class ReqDailyAuditBean extends Request {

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
     * Static, so it is created on its own and passed to setWhere.
     */
    public static class WhereBean implements Serializable {

        private String categoryCode;
        /**
         * An int flag: unless setIsAlreadyAudit is called it stays 0.
         */
        private int isAlreadyAudit;

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setIsAlreadyAudit(int isAlreadyAudit) {
            this.isAlreadyAudit = isAlreadyAudit;
        }
    }
}
