/*
 * Carries one page of questionnaire questions. Each ListBean has identity and order fields, an int
 * question type, required and operation flags, up to five option texts from selecta to selecte,
 * and an answer the caller can overwrite with setAnswer. The answer is the only mutable field, so
 * a screen can collect responses into the same objects it received.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getQuestionnaireList (GET api/service/v3/questionnaire/page/{jsonStr}). */
public class RspQuestionnaireList extends Response {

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
        private int isOperation;
        private int questionTypes;
        private String cname;
        private int questionExamineNumber;
        private String answerMemo;
        /**
         * indexNo is an int, so rows can be ordered numerically; it is 0 when absent.
         */
        private int indexNo;
        /**
         * The answer is held as a single String; its format for questions with several options is
         * not fixed by this class.
         */
        private String answer;
        /**
         * An int flag rather than a boolean, 0 when absent; isOperation takes the same form.
         */
        private int isRequired;
        private String questionContent;
        private String selecta;
        private String selectb;
        private String selectc;
        private String selectd;
        private String selecte;

        public String getUid() {
            return uid;
        }

        public int getIsOperation() {
            return isOperation;
        }

        public int getQuestionTypes() {
            return questionTypes;
        }

        public String getCname() {
            return cname;
        }

        public int getQuestionExamineNumber() {
            return questionExamineNumber;
        }

        public String getAnswerMemo() {
            return answerMemo;
        }

        public int getIndexNo() {
            return indexNo;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getIsRequired() {
            return isRequired;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public String getSelecta() {
            return selecta;
        }

        public String getSelectb() {
            return selectb;
        }

        public String getSelectc() {
            return selectc;
        }

        public String getSelectd() {
            return selectd;
        }

        public String getSelecte() {
            return selecte;
        }
    }
}
