/*
 * Holds a paged contact-list query with a where filter by user uid, class uid and user type, all
 * filled through setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getContactList (GET api/space/userMaillist/findListByUser/{jsonStr}). */
public class ReqContact extends Request {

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
     * Static nested bean, built on its own and attached with setWhere.
     */
    public static class WhereBean implements Serializable {

        private String userUid;
        private String classUid;
        /**
         * An int, so if setUserType is never called the filter carries 0 rather than an absent
         * value.
         */
        private int userType;

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
