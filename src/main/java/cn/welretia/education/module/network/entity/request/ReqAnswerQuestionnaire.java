/*
 * Request carrying a list of questionnaire answers. Each answer pairs a question uid with its
 * answer text, an int position, and the question's begin and end times as strings.
 */
package cn.welretia.education.module.network.entity.request;

import java.util.List;

public class ReqAnswerQuestionnaire extends Request {
    private List<AnswerDetailListBean> answerDetailList;

    public List<AnswerDetailListBean> getAnswerDetailList() {
        return answerDetailList;
    }

    /**
     * Keeps the passed list by reference, so a caller that changes the list afterwards changes
     * this request.
     */
    public void setAnswerDetailList(List<AnswerDetailListBean> answerDetailList) {
        this.answerDetailList = answerDetailList;
    }

    /**
     * One answered question; with no constructor, every field is null and indexNo is 0 until set.
     */
    public static class AnswerDetailListBean {

        private String answer;
        /**
         * Position is a plain int with no range check; any value set is kept as is.
         */
        private int indexNo;
        private String questionBegintime;
        private String questionEndtime;
        private String questionUid;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getIndexNo() {
            return indexNo;
        }

        public void setIndexNo(int indexNo) {
            this.indexNo = indexNo;
        }

        public String getQuestionUid() {
            return questionUid;
        }

        public void setQuestionUid(String questionUid) {
            this.questionUid = questionUid;
        }

        public String getQuestionBegintime() {
            return questionBegintime;
        }

        public void setQuestionBegintime(String questionBegintime) {
            this.questionBegintime = questionBegintime;
        }

        public String getQuestionEndtime() {
            return questionEndtime;
        }

        public void setQuestionEndtime(String questionEndtime) {
            this.questionEndtime = questionEndtime;
        }
    }
}
