/*
 * Carries one page of test papers. Each ListBean gives a paper's subject, textbook version,
 * category, class, period, creation time and progress counters. A row may also embed one question
 * in infQuestionsDTO or a list of questions in the question-bank shape. The question data is typed
 * with the RspQuestionDetail and RspQuestionBank classes rather than new ones.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getTeacherOnlineTestDraft (GET api/service/v3/infUnittestPaper/pageByDraft/{jsonStr}). */
public class RspOnlineTest extends Response {

    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String uid;
        private String subjectUid;
        private String subjectName;
        private String verName;
        private String categoryName;
        /**
         * A long rather than the String used by sendTime in the notice replies; it is 0 when
         * absent.
         */
        private long createTime;
        private RspQuestionDetail.InfQuestionsDTOBean infQuestionsDTO;
        private String indexNo;
        private String classUid;
        private String periodName;
        /**
         * questionsSize and completeSize are independent ints. For example, 20 and 15 give 15/20 =
         * 75% done, but nothing here keeps completeSize within questionsSize, and a questionsSize
         * of 0 must be guarded before dividing.
         */
        private int questionsSize;
        private int completeSize;
        private String className;
        /**
         * An int flag rather than a boolean, 0 when absent.
         */
        private int isFinished;
        /**
         * A double that is 0.0 when absent; whether it is a fraction or a percent is not fixed by
         * this class.
         */
        private double correctRate;
        /** Questions of a saved draft (pageByDraft), in the form the question bank returns them. */
        private List<RspQuestionBank.ListBean> questionList;

        public String getUid() {
            return uid;
        }

        public String getSubjectUid() {
            return subjectUid;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getVerName() {
            return verName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public RspQuestionDetail.InfQuestionsDTOBean getInfQuestionsDTO() {
            return infQuestionsDTO;
        }

        public String getIndexNo() {
            return indexNo;
        }

        public String getClassUid() {
            return classUid;
        }

        public String getPeriodName() {
            return periodName;
        }

        public int getQuestionsSize() {
            return questionsSize;
        }

        public int getCompleteSize() {
            return completeSize;
        }

        public String getClassName() {
            return className;
        }

        public int getIsFinished() {
            return isFinished;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public List<RspQuestionBank.ListBean> getQuestionList() {
            return questionList;
        }
    }
}
