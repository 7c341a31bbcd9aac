/*
 * Holds one student's evaluation for a course: studentid, a record uid and a list of
 * ValuateContentListBean items. Each item has a number, content, title and result. ccontent and
 * title can be changed in place, so edits can be made on the received list itself.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getClassCoursePersonEvaluate (GET api/service/v3/appperevaluate/headmaster/course). */
public class RspPersonEvaluateDetail extends Response {

    private List<ValuateContentListBean> valuateContentList;
    private String studentid;
    private String uid;

    public List<ValuateContentListBean> getValuateContentList() {
        return valuateContentList;
    }

    public String getStudentid() {
        return studentid;
    }

    public String getUid() {
        return uid;
    }

    public static class ValuateContentListBean implements Serializable {

        /**
         * cnum is text, so sorting by it is alphabetical unless it is parsed first; for example,
         * "10" sorts before "2".
         */
        private String cnum;
        private String ccontent;
        private String title;
        private String result;

        public String getCnum() {
            return cnum;
        }

        public String getCcontent() {
            return ccontent;
        }

        public void setCcontent(String ccontent) {
            this.ccontent = ccontent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResult() {
            return result;
        }
    }
}
