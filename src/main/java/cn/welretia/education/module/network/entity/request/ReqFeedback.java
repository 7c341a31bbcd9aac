/*
 * Groups an opinion-feedback payload into two parts. One part is an InfOpinionFeedbackBean holding
 * three text fields. The other is a list of QuestionImgsBean entries, each pairing a questionFile
 * value with a questionPath value. No constructors are declared, so both top-level fields start
 * null and must be filled through the setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.util.List;

public class ReqFeedback extends Request{
    /**
     * desci : string
     * userContent : string
     * userOther : string
     */

    private InfOpinionFeedbackBean infOpinionFeedback;
    private List<QuestionImgsBean> questionImgs;

    public InfOpinionFeedbackBean getInfOpinionFeedback() {
        return infOpinionFeedback;
    }

    public void setInfOpinionFeedback(InfOpinionFeedbackBean infOpinionFeedback) {
        this.infOpinionFeedback = infOpinionFeedback;
    }

    public List<QuestionImgsBean> getQuestionImgs() {
        return questionImgs;
    }

    /**
     * The given list is stored by reference, not copied, so entries the caller adds or removes
     * afterwards show up through getQuestionImgs.
     */
    public void setQuestionImgs(List<QuestionImgsBean> questionImgs) {
        this.questionImgs = questionImgs;
    }

    public static class QuestionImgsBean {
        /**
         * questionFile : string
         * questionPath : string
         */

        private String questionFile;
        private String questionPath;

        public String getQuestionFile() {
            return questionFile;
        }

        public void setQuestionFile(String questionFile) {
            this.questionFile = questionFile;
        }

        public String getQuestionPath() {
            return questionPath;
        }

        public void setQuestionPath(String questionPath) {
            this.questionPath = questionPath;
        }
    }

    /**
     * The three String fields listed in the outer class's comment live here, not on ReqFeedback
     * itself; each stays null until its setter runs.
     */
    public static class InfOpinionFeedbackBean {
        private String desci;
        private String userContent;
        private String userOther;

        public String getDesci() {
            return desci;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }

        public String getUserContent() {
            return userContent;
        }

        public void setUserContent(String userContent) {
            this.userContent = userContent;
        }

        public String getUserOther() {
            return userOther;
        }

        public void setUserOther(String userOther) {
            this.userOther = userOther;
        }
    }
}
