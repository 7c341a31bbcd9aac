/*
 * Holds one student's exam result: overall score, class and grade rankings and identifying codes
 * at the top, with a list of per-subject entries below. Each subject entry repeats the student and
 * exam fields and adds its own subject, card and exam scores. Accessors pass values straight
 * through, and nothing here sums subject scores into the overall score or checks that the repeated
 * fields agree.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

public class RspScoreDetail extends Response {

    private String className;
    /**
     * Rankings are Strings, not numbers, so sorting by them compares text: "10" orders before "9"
     * unless the values are parsed first.
     */
    private String classRanking;
    /**
     * An int score holds no fractions, and nothing here fills it from subjectScoreList.
     */
    private int score;
    private String examineeCode;
    private String gradeRanking;
    private String stuName;
    private String stuUid;
    /**
     * examName also appears on each subject entry, and the copies are independent.
     */
    private String examName;

    public String getStuexamcode() {
        return stuexamcode;
    }

    public void setStuexamcode(String stuexamcode) {
        this.stuexamcode = stuexamcode;
    }

    /**
     * stuexamcode is declared after its accessors and is separate from examineeCode; nothing ties
     * their values together.
     */
    private String stuexamcode;
    /**
     * Null until set, not empty; the getter returns this list itself, so edits made through it
     * change the record.
     */
    private List<SubjectScoreListBean> subjectScoreList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassRanking() {
        return classRanking;
    }

    public void setClassRanking(String classRanking) {
        this.classRanking = classRanking;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getExamineeCode() {
        return examineeCode;
    }

    public void setExamineeCode(String examineeCode) {
        this.examineeCode = examineeCode;
    }

    public String getGradeRanking() {
        return gradeRanking;
    }

    public void setGradeRanking(String gradeRanking) {
        this.gradeRanking = gradeRanking;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuUid() {
        return stuUid;
    }

    public void setStuUid(String stuUid) {
        this.stuUid = stuUid;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public List<SubjectScoreListBean> getSubjectScoreList() {
        return subjectScoreList;
    }

    public void setSubjectScoreList(List<SubjectScoreListBean> subjectScoreList) {
        this.subjectScoreList = subjectScoreList;
    }

    /**
     * Static nested class, so entries can be created without an outer instance; unlike the
     * resource beans, it is not Serializable.
     */
    public static class SubjectScoreListBean {

        /**
         * answerCardScore, score and examScore are three independent ints; nothing here computes
         * one from the others or checks that score stays within a maximum.
         */
        private int answerCardScore;
        private String classUid;
        private String examineeCode;
        private String subjectUid;
        private String examName;
        private String stuName;
        private String examineModelUid;
        private String stuexamcode;
        private int score;
        private int examScore;
        /**
         * Per-subject rankings are also Strings and are kept apart from the overall rankings on
         * the outer record.
         */
        private String classRanking;
        /**
         * stuCode appears only on subject entries, not on the outer record.
         */
        private String stuCode;
        private String gradeRanking;
        private String className;
        private String subjectName;
        private String stuUid;

        public int getAnswerCardScore() {
            return answerCardScore;
        }

        public void setAnswerCardScore(int answerCardScore) {
            this.answerCardScore = answerCardScore;
        }

        public String getClassUid() {
            return classUid;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }

        public String getExamineeCode() {
            return examineeCode;
        }

        public void setExamineeCode(String examineeCode) {
            this.examineeCode = examineeCode;
        }

        public String getSubjectUid() {
            return subjectUid;
        }

        public void setSubjectUid(String subjectUid) {
            this.subjectUid = subjectUid;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getExamineModelUid() {
            return examineModelUid;
        }

        public void setExamineModelUid(String examineModelUid) {
            this.examineModelUid = examineModelUid;
        }

        public String getStuexamcode() {
            return stuexamcode;
        }

        public void setStuexamcode(String stuexamcode) {
            this.stuexamcode = stuexamcode;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getExamScore() {
            return examScore;
        }

        public void setExamScore(int examScore) {
            this.examScore = examScore;
        }

        public String getClassRanking() {
            return classRanking;
        }

        public void setClassRanking(String classRanking) {
            this.classRanking = classRanking;
        }

        public String getStuCode() {
            return stuCode;
        }

        public void setStuCode(String stuCode) {
            this.stuCode = stuCode;
        }

        public String getGradeRanking() {
            return gradeRanking;
        }

        public void setGradeRanking(String gradeRanking) {
            this.gradeRanking = gradeRanking;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getStuUid() {
            return stuUid;
        }

        public void setStuUid(String stuUid) {
            this.stuUid = stuUid;
        }
    }
}
