/*
 * Paged exam-record query filled through setters; its paging values are Strings here, not ints,
 * and any field left unset stays null.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Paged query (toJson) for one student's exam records. */
public class ReqExamRecord extends Request {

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
     * The filter is nested under where; without a setStudentUid call the student id stays null.
     */
    public static class WhereBean implements Serializable {

        private String studentUid;

        public void setStudentUid(String studentUid) {
            this.studentUid = studentUid;
        }
    }
}
