/*
 * Paged query for recordings, fixed by constructors; its filter is either a browse filter (school,
 * order, subject) or a keyword search.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getRecordList (GET api/resource/resRecording/id={jsonStr}). */
public class ReqRecord extends Request {

    private String pageNum;
    private String pageSize;
    private WhereBean where;

    public ReqRecord(String pageNum, String pageSize, WhereBean where) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        private String schoolUid;
        private String orderby;
        private String subjectUid;
        private String keyword;

        /**
         * Browse form: keyword stays null.
         */
        public WhereBean(String schoolUid, String orderby, String subjectUid) {
            this.schoolUid = schoolUid;
            this.orderby = orderby;
            this.subjectUid = subjectUid;
        }

        /**
         * Search form: schoolUid, orderby and subjectUid stay null, so a single WhereBean never
         * carries both a keyword and the browse values.
         */
        public WhereBean(String keyword) {
            this.keyword = keyword;
        }
    }
}
