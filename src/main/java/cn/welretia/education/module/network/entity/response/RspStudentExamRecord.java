package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getExamRecordByStudent (GET api/service/v3/infExamManager/studentFamily/app/{jsonStr}). */
public class RspStudentExamRecord extends Response {

    private List<ListBean> list;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public static class ListBean implements Serializable {

        private String examineModelUid;
        private String classUid;
        private String examineeCode;
        private String examName;
        private String gradeRanking;

        public String getExamineModelUid() {
            return examineModelUid;
        }

        public String getClassUid() {
            return classUid;
        }

        public String getExamineeCode() {
            return examineeCode;
        }

        public String getExamName() {
            return examName;
        }

        public String getGradeRanking() {
            return gradeRanking;
        }
    }
}
