/*
 * Holds one page of a class ranking for an exam: a list of per-student rows and a flag telling
 * whether this is the last page, which a pager can check to stop asking for more.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getClassesRanking (GET api/service/v3/infExamManager/headMaster/app/{jsonStr}). */
public class RspClassesRanking extends Response {

    private List<ListBean> list;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The getter is named isIsLastPage because the field name itself already starts with is.
     */
    public boolean isIsLastPage() {
        return isLastPage;
    }

    /**
     * One student's row; gradeRanking and score are strings, so comparing or sorting them as
     * numbers needs a parse first.
     */
    public static class ListBean implements Serializable {

        private String classUid;
        private String examineModelUid;
        private String examineeCode;
        private String gradeRanking;
        private String score;
        private String stuName;
        private String photoUrl;

        public String getClassUid() {
            return classUid;
        }

        public String getExamineModelUid() {
            return examineModelUid;
        }

        public String getExamineeCode() {
            return examineeCode;
        }

        public String getGradeRanking() {
            return gradeRanking;
        }

        public String getScore() {
            return score;
        }

        public String getStuName() {
            return stuName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
