/*
 * Paged query for homework a teacher published, filtered by a send status and the teacher's user
 * uid, all filled by setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getPublishClassroomTaskByTeach (GET api/service/v3/appHomework/page/teachbystatus/{jsonStr}). */
public class ReqPagingHomework extends Request {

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
         * sendStatus is a String rather than an int, so the status value is passed through exactly
         * as the caller writes it.
         */
        private String sendStatus;
        private String userUid;

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }
    }
}
