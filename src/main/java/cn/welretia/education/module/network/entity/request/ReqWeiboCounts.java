/*
 * Filter-only query with no paging fields: lists of class and school ids plus a user id, filled by
 * setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

/** Query (toJson) for EducationApiService.getWeiboCounts. */
public class ReqWeiboCounts extends Request {

    private WhereBean where;

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        /**
         * Each list is kept by reference; one that is never set stays null rather than empty.
         */
        private List<String> classList;
        private List<String> schoolList;
        private String userid;

        public void setClassList(List<String> classList) {
            this.classList = classList;
        }

        public void setSchoolList(List<String> schoolList) {
            this.schoolList = schoolList;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
