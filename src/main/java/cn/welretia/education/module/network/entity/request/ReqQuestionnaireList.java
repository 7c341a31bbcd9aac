/*
 * Paged questionnaire query filled by setters, with a filter on type and status.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getQuestionnaireList (GET api/service/v3/questionnaire/page/{jsonStr}). */
public class ReqQuestionnaireList extends Request {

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

        /**
         * Both filter values are ints, so an unset type or status is 0 and cannot be told apart
         * from an explicit 0.
         */
        private int type;
        private int status;

        public void setType(int type) {
            this.type = type;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
