/*
 * Holds a paged query whose where filter has student, relation and subject uids, all set through
 * setters; a uid left unset stays null.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/**
 * Query (toJson) for EducationApiService.getErrortableInfo (GET api/service/v3/infUnittestPaper/pageSelectList/{jsonStr})
 * and getErrortableList (GET api/service/v3/infUnittestErrortable/pageSelectGroupTestList/{jsonStr}, by subjectUid).
 */
public class ReqErrortableInfo extends Request {

    /**
     * Page number and size are ints, so either one left unset is 0.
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

    /**
     * Static bean, built on its own and attached with setWhere; the same three fields serve both
     * lookups named above the class.
     */
    public static class WhereBean implements Serializable {

        private String studentUid;
        private String relationUid;
        private String subjectUid;

        public void setStudentUid(String studentUid) {
            this.studentUid = studentUid;
        }

        public void setRelationUid(String relationUid) {
            this.relationUid = relationUid;
        }

        public void setSubjectUid(String subjectUid) {
            this.subjectUid = subjectUid;
        }
    }
}
