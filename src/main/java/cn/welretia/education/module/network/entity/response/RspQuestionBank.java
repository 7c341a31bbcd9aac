/*
 * Defines ListBean, the shape of one question, which RspOnlineQuestionBank and RspOnlineTest also
 * use; the outer class adds no fields of its own. An entry holds a name and code, a selection flag
 * toggled by callers, a map of choices and two typed question bodies. InfQuestionsChoiceBean
 * carries options choicea to choicef, and InfQuestionsRightorwrongBean carries no options. Both
 * bodies share the same common fields and the same knowledge-point type, so question, answer and
 * analysis can be read the same way from either.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Question bank page; ListBean is one question. */
public class RspQuestionBank extends Response {

    /**
     * No field here records which body is present, and nothing prevents both or neither from being
     * null, so test each one before use.
     */
    public static class ListBean implements Serializable {

        private String questionsName;
        private String questionsCode;
        private InfQuestionsRightorwrongBean infQuestionsRightorwrong;
        private InfQuestionsChoiceBean infQuestionsChoice;
        /**
         * An open string-to-string map kept alongside the choicea to choicef fields. The class
         * does not keep the two in step, so callers must pick one source.
         */
        private Map<String,String> mapChoice;
        /**
         * A selection flag held for the caller. It is false when absent and changes only through
         * setCheck.
         */
        private boolean check;

        public String getQuestionsName() {
            return questionsName;
        }

        public String getQuestionsCode() {
            return questionsCode;
        }

        public InfQuestionsRightorwrongBean getInfQuestionsRightorwrong() {
            return infQuestionsRightorwrong;
        }

        public InfQuestionsChoiceBean getInfQuestionsChoice() {
            return infQuestionsChoice;
        }

        public Map<String,String> getMapChoice() {
            return mapChoice;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class InfQuestionsChoiceBean implements Serializable {

            private String uid;
            private String question;
            /**
             * The difficulty as an int, 0 when absent; this class sets no scale for it.
             */
            private int questionDifficult;
            private String questionUrl;
            private String answer;
            private String contentAnalysis;
            private String analysisUrl;
            /**
             * Options a to f are separate Strings, and an option the reply does not send stays
             * null. For example, a four-option question would leave choicee and choicef null, so
             * count the non-null fields to know how many options to show.
             */
            private String choicea;
            private String choiceb;
            private String choicec;
            private String choiced;
            private String choicee;
            private String choicef;
            private List<InfQuestionsKnowpointDetailListBean> infQuestionsKnowpointDetailList;

            public String getUid() {
                return uid;
            }

            public String getQuestion() {
                return question;
            }

            public int getQuestionDifficult() {
                return questionDifficult;
            }

            public String getQuestionUrl() {
                return questionUrl;
            }

            public String getAnswer() {
                return answer;
            }

            public String getContentAnalysis() {
                return contentAnalysis;
            }

            public String getAnalysisUrl() {
                return analysisUrl;
            }

            public String getChoicea() {
                return choicea;
            }

            public String getChoiceb() {
                return choiceb;
            }

            public String getChoicec() {
                return choicec;
            }

            public String getChoiced() {
                return choiced;
            }

            public String getChoicee() {
                return choicee;
            }

            public String getChoicef() {
                return choicef;
            }

            public List<InfQuestionsKnowpointDetailListBean> getInfQuestionsKnowpointDetailList() {
                return infQuestionsKnowpointDetailList;
            }

            /**
             * A knowledge point reduced to its name; InfQuestionsRightorwrongBean reuses this
             * nested type for its own list.
             */
            public static class InfQuestionsKnowpointDetailListBean implements Serializable {

                private String cname;

                public String getCname() {
                    return cname;
                }
            }
        }

        /**
         * Mirrors InfQuestionsChoiceBean without any option fields.
         */
        public static class InfQuestionsRightorwrongBean implements Serializable {

            private String uid;
            private String question;
            private int questionDifficult;
            private String questionUrl;
            private String answer;
            private String contentAnalysis;
            private String analysisUrl;
            private List<InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> infQuestionsKnowpointDetailList;

            public String getUid() {
                return uid;
            }

            public String getQuestion() {
                return question;
            }

            public int getQuestionDifficult() {
                return questionDifficult;
            }

            public String getQuestionUrl() {
                return questionUrl;
            }

            public String getAnswer() {
                return answer;
            }

            public String getContentAnalysis() {
                return contentAnalysis;
            }

            public String getAnalysisUrl() {
                return analysisUrl;
            }

            public List<InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> getInfQuestionsKnowpointDetailList() {
                return infQuestionsKnowpointDetailList;
            }
        }
    }
}
