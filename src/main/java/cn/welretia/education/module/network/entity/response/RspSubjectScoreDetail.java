package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getSubjectScoreDetail (GET api/service/v3/infExamManager/teacher/score/search/{jsonStr}). */
public class RspSubjectScoreDetail extends Response {

    private List<ListBean> list;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public static class ListBean implements Serializable {

        private String stuName;
        private String stuCode;
        private String stuexamcode;
        private String score;
        private String gradeRanking;

        public String getStuName() {
            return stuName;
        }

        public String getStuCode() {
            return stuCode;
        }

        public String getStuexamcode() {
            return stuexamcode;
        }

        public String getScore() {
            return score;
        }

        public String getGradeRanking() {
            return gradeRanking;
        }
    }
}
