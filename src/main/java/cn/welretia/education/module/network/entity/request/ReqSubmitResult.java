/*
 * Body submitting a batch of test answers as a list of JobTest entries, each tying one answer to a
 * student, a uid, an index and a class.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

/** Body for EducationApiService.submitResult (POST api/service/v3/infUnittestAnswerResult/submitResult). */
public class ReqSubmitResult extends Request {

    private List<JobTest> resultList;

    public void setResultList(List<JobTest> resultList) {
        this.resultList = resultList;
    }

    /**
     * Every field is a String and starts null; each entry is filled by its own setters, so entries
     * in one list can differ in which fields are set.
     */
    public static class JobTest implements Serializable {

        private String studentUid;
        private String questionAnswer;
        private String uid;
        private String indexNo;
        private String classUid;

        public void setStudentUid(String studentUid) {
            this.studentUid = studentUid;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIndexNo(String indexNo) {
            this.indexNo = indexNo;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }
    }
}
