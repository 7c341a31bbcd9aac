/*
 * Paged query for a student's unit test papers, built by setters; the filter holds a user uid, a
 * uid and a class uid.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getDoJobTestDetail (GET api/service/v3/infUnittestPaper/pagefindByStudent/{jsonStr}). */
public class ReqOnlineTest extends Request {

    private int pageNum;
    private int pageSize;
    /**
     * pageNum and pageSize are ints and default to 0, so a caller that forgets setPageSize is left
     * with pageSize 0.
     */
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

        private String userUid;
        private String uid;
        private String classUid;

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }
    }
}
