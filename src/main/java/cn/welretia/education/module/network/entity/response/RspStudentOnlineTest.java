/*
 * Holds one student online-test record as plain mutable state, read and written only through one
 * getter and setter per field. No method validates, converts or derives a value, and none touches
 * any field but its own, so fields never update each other. The class extends Response and adds
 * two lists: KnowledgeListBean entries, declared as a static nested class here, and
 * RspQuestionDetail entries. Many fields are typed Object, so a reader must check the runtime type
 * of a value before casting it.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

public class RspStudentOnlineTest extends Response {

    private String uid;
    /**
     * Object-typed fields such as this one start as null, and the getter hands back whatever
     * instance was stored. A caller must check with instanceof before casting: a stored Integer
     * read as a String throws ClassCastException.
     */
    private Object indexNo;
    private String classUid;
    private String testpaperUid;
    /**
     * A primitive int defaults to 0 when never set, so a type of 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int testpaperType;
    private Object question;
    private Object questionUrl;
    private Object questionType;
    private Object answer;
    private Object answerUrl;
    private Object contentAnalysis;
    private Object analysisUrl;
    private Object questionDifficult;
    private Object score;
    private String knowledgePointUid;
    private Object subjectUid;
    /**
     * Like createTime and updateTime, this long defaults to 0 and is stored exactly as given; no
     * unit or range is checked here.
     */
    private long urgeTime;
    private Object desci;
    private Object falg;
    private long createTime;
    private long updateTime;
    private Object userUid;
    private String userName;
    private String userPhoto;
    /**
     * questionsSize and completeSize are independent counters; no code here keeps completeSize at
     * or below questionsSize.
     */
    private int questionsSize;
    private int completeSize;
    private Object isCorrect;
    private Object isFinished;
    /**
     * correctRate is stored as given, not computed from the two counts. After setCompleteSize(3)
     * and setQuestionsSize(10), correctRate stays 0.0 until setCorrectRate is called.
     */
    private double correctRate;
    private Object content;
    private String bookUid;
    private String periodName;
    private String verName;
    private String className;
    private String subjectName;
    private Object result;
    private String categoryName;
    private Object infQuestionsDTO;
    private Object correct;
    /**
     * Both lists start as null rather than empty, so code that iterates them must check for null
     * first.
     */
    private List<KnowledgeListBean> knowledgeList;
    private List<RspQuestionDetail> questionList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Object getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(Object indexNo) {
        this.indexNo = indexNo;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getTestpaperUid() {
        return testpaperUid;
    }

    public void setTestpaperUid(String testpaperUid) {
        this.testpaperUid = testpaperUid;
    }

    public int getTestpaperType() {
        return testpaperType;
    }

    public void setTestpaperType(int testpaperType) {
        this.testpaperType = testpaperType;
    }

    public Object getQuestion() {
        return question;
    }

    public void setQuestion(Object question) {
        this.question = question;
    }

    public Object getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(Object questionUrl) {
        this.questionUrl = questionUrl;
    }

    public Object getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Object questionType) {
        this.questionType = questionType;
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public Object getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(Object answerUrl) {
        this.answerUrl = answerUrl;
    }

    public Object getContentAnalysis() {
        return contentAnalysis;
    }

    public void setContentAnalysis(Object contentAnalysis) {
        this.contentAnalysis = contentAnalysis;
    }

    public Object getAnalysisUrl() {
        return analysisUrl;
    }

    public void setAnalysisUrl(Object analysisUrl) {
        this.analysisUrl = analysisUrl;
    }

    public Object getQuestionDifficult() {
        return questionDifficult;
    }

    public void setQuestionDifficult(Object questionDifficult) {
        this.questionDifficult = questionDifficult;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public String getKnowledgePointUid() {
        return knowledgePointUid;
    }

    public void setKnowledgePointUid(String knowledgePointUid) {
        this.knowledgePointUid = knowledgePointUid;
    }

    public Object getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(Object subjectUid) {
        this.subjectUid = subjectUid;
    }

    public long getUrgeTime() {
        return urgeTime;
    }

    public void setUrgeTime(long urgeTime) {
        this.urgeTime = urgeTime;
    }

    public Object getDesci() {
        return desci;
    }

    public void setDesci(Object desci) {
        this.desci = desci;
    }

    public Object getFalg() {
        return falg;
    }

    public void setFalg(Object falg) {
        this.falg = falg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUserUid() {
        return userUid;
    }

    public void setUserUid(Object userUid) {
        this.userUid = userUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getQuestionsSize() {
        return questionsSize;
    }

    public void setQuestionsSize(int questionsSize) {
        this.questionsSize = questionsSize;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(int completeSize) {
        this.completeSize = completeSize;
    }

    public Object getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Object isCorrect) {
        this.isCorrect = isCorrect;
    }

    public Object getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Object isFinished) {
        this.isFinished = isFinished;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getBookUid() {
        return bookUid;
    }

    public void setBookUid(String bookUid) {
        this.bookUid = bookUid;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Object getInfQuestionsDTO() {
        return infQuestionsDTO;
    }

    public void setInfQuestionsDTO(Object infQuestionsDTO) {
        this.infQuestionsDTO = infQuestionsDTO;
    }

    public Object getCorrect() {
        return correct;
    }

    public void setCorrect(Object correct) {
        this.correct = correct;
    }

    public List<KnowledgeListBean> getKnowledgeList() {
        // Returns the stored list itself, not a copy, so adding to or removing from the result
        // changes this object's list.
        return knowledgeList;
    }

    public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
        // Keeps the caller's reference without copying, so later changes the caller makes to that
        // list are visible through getKnowledgeList.
        this.knowledgeList = knowledgeList;
    }

    public List<RspQuestionDetail> getQuestionList() {
        // Same sharing rule as the knowledge list: the returned list is the stored instance.
        return questionList;
    }

    public void setQuestionList(List<RspQuestionDetail> questionList) {
        // Stores the reference as passed; passing null makes getQuestionList return null.
        this.questionList = questionList;
    }

    /**
     * Being static, the nested class can be instantiated without an enclosing
     * RspStudentOnlineTest. It implements Serializable on its own account.
     */
    public static class KnowledgeListBean implements Serializable{

        /**
         * The only field, null until setCname is called.
         */
        private String cname;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }

}
