/*
 * Carries one new question in one of two slots: a true/false bean or a choice bean, each filled
 * field by field through setters. The caller sets the slot that matches the question and leaves
 * the other one null; nothing here stops both being set or neither. The two beans share most
 * fields (question text, answer, analysis text and url, knowledge ids, difficulty, type, owner
 * type, description); only the true/false bean has correctOptions and only the choice bean has the
 * option slots.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Body for EducationApiService.createPersonQuestion: one true/false or one choice question. */
public class ReqCreatePersonQuestion extends Request {

    /**
     * Set only through setInfQuestionsRightorwrong; stays null when the request carries a choice
     * question.
     */
    private InfQuestionsRightorwrongBean infQuestionsRightorwrong;
    /**
     * Set only through setInfQuestionsChoice; stays null when the request carries a true/false
     * question.
     */
    private InfQuestionsChoiceBean infQuestionsChoice;

    public void setInfQuestionsRightorwrong(InfQuestionsRightorwrongBean infQuestionsRightorwrong) {
        this.infQuestionsRightorwrong = infQuestionsRightorwrong;
    }

    public void setInfQuestionsChoice(InfQuestionsChoiceBean infQuestionsChoice) {
        this.infQuestionsChoice = infQuestionsChoice;
    }

    /**
     * Static, so a question bean is built without a request instance and then passed to the
     * matching setter.
     */
    public static class InfQuestionsRightorwrongBean implements Serializable {

        private String analysisUrl;
        private String answer;
        private String contentAnalysis;
        /**
         * Kept beside answer as a separate String; the class does not tie the two together.
         */
        private String correctOptions;
        private String desci;
        private String knowledgeIds;
        /**
         * The only int field of the bean: left unset it is 0, while every unset String field stays
         * null.
         */
        private int ownerType;
        private String question;
        private String questionDifficult;
        private String questionUrl;
        private String questionType;

        public void setAnalysisUrl(String analysisUrl) {
            this.analysisUrl = analysisUrl;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setContentAnalysis(String contentAnalysis) {
            this.contentAnalysis = contentAnalysis;
        }

        public void setCorrectOptions(String correctOptions) {
            this.correctOptions = correctOptions;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }

        public void setKnowledgeIds(String knowledgeIds) {
            this.knowledgeIds = knowledgeIds;
        }

        public void setOwnerType(int ownerType) {
            this.ownerType = ownerType;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionDifficult(String questionDifficult) {
            this.questionDifficult = questionDifficult;
        }

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }
    }

    /**
     * Choice counterpart of the true/false bean, with up to six option texts instead of
     * correctOptions.
     */
    public static class InfQuestionsChoiceBean implements Serializable {

        private String analysisUrl;
        private String answer;
        /**
         * Options a to f are separate fields; a question with fewer options leaves the rest null.
         */
        private String choicea;
        private String choiceb;
        private String choicec;
        private String choiced;
        private String choicee;
        private String choicef;
        private String contentAnalysis;
        private String knowledgeIds;
        /**
         * As in the true/false bean, an unset owner type is 0.
         */
        private int ownerType;
        private String question;
        private String questionDifficult;
        private String questionType;
        private String questionUrl;
        private String desci;

        public void setAnalysisUrl(String analysisUrl) {
            this.analysisUrl = analysisUrl;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setChoicea(String choicea) {
            this.choicea = choicea;
        }

        public void setChoiceb(String choiceb) {
            this.choiceb = choiceb;
        }

        public void setChoicec(String choicec) {
            this.choicec = choicec;
        }

        public void setChoiced(String choiced) {
            this.choiced = choiced;
        }

        public void setChoicee(String choicee) {
            this.choicee = choicee;
        }

        public void setChoicef(String choicef) {
            this.choicef = choicef;
        }

        public void setContentAnalysis(String contentAnalysis) {
            this.contentAnalysis = contentAnalysis;
        }

        public void setKnowledgeIds(String knowledgeIds) {
            this.knowledgeIds = knowledgeIds;
        }

        public void setOwnerType(int ownerType) {
            this.ownerType = ownerType;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionDifficult(String questionDifficult) {
            this.questionDifficult = questionDifficult;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }
    }
}
