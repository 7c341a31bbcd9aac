/*
 * Holds graded results after answers to an error-table test are submitted. Each row pairs a paper
 * entry with the submitted answer, a correct flag, an identifier and an error-table size. The
 * paper entry reuses RspQuestionBank.ListBean for the question itself, so question fields are read
 * through that type.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.submitErrortableResultList (POST api/service/v3/infUnittestPaper/submitResultList). */
public class RspErrortableDetail extends Response {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private PaperBean paper;
        private String questionAnswer;
        private boolean correct;
        private String uid;
        /**
         * errorTableSize is carried on every row instead of once on the reply.
         */
        private int errorTableSize;

        public PaperBean getPaper() {
            return paper;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public boolean isCorrect() {
            return correct;
        }

        public String getUid() {
            return uid;
        }

        public int getErrorTableSize() {
            return errorTableSize;
        }

        public static class PaperBean implements Serializable {

            private int indexNo;
            private RspQuestionBank.ListBean infQuestionsDTO;

            public int getIndexNo() {
                return indexNo;
            }

            public RspQuestionBank.ListBean getInfQuestionsDTO() {
                return infQuestionsDTO;
            }
        }
    }
}
