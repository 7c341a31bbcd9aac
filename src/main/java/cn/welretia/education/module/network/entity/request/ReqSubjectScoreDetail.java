/*
 * Paged query for subject score detail, filled by setters; the paging values are Strings, and the
 * filter narrows by class, examine model and subject.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Paged query (toJson) for EducationApiService.getSubjectScoreDetail. */
public class ReqSubjectScoreDetail extends Request {

    private String pageSize;
    private String pageNum;
    private WhereBean where;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    /**
     * Each of the three uids is set on its own; any whose setter is skipped stays null.
     */
    public static class WhereBean implements Serializable {

        private String classUid;
        private String examineModelUid;
        private String subjectUid;

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }

        public void setExamineModelUid(String examineModelUid) {
            this.examineModelUid = examineModelUid;
        }

        public void setSubjectUid(String subjectUid) {
            this.subjectUid = subjectUid;
        }
    }
}
