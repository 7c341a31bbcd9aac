/*
 * Holds thirteen private fields, each behind a getter and setter, plus a toString that prints them
 * all. Every field except lastModifyDate is a String, including those named as numbers, so none of
 * them are parsed or range-checked here.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * 班级信息
 */

public class RspClassInfo extends Response {

    private String schoolUid;
    private String gradeUid;
    private String subjectName;
    private String examineModelName;
    private String className;
    /**
     * lastModifyDate is the only long field; an unset value reads as 0.
     */
    private long lastModifyDate;
    /**
     * joinExamNumber, inputClassNum and teachClassNum are Strings, so numeric text compares as
     * text ("10" sorts before "9"), and arithmetic needs parsing first.
     */
    private String joinExamNumber;
    private String classUid;
    private String subjectUid;
    private String examinateRoomUid;
    private String inputClassNum;
    private String examineModelUid;
    private String teachClassNum;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * classUid and className are independent strings; setting one does not update the other.
     */
    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getExaminateRoomUid() {
        return examinateRoomUid;
    }

    public void setExaminateRoomUid(String examinateRoomUid) {
        this.examinateRoomUid = examinateRoomUid;
    }

    public String getExamineModelName() {
        return examineModelName;
    }

    public void setExamineModelName(String examineModelName) {
        this.examineModelName = examineModelName;
    }

    public String getExamineModelUid() {
        return examineModelUid;
    }

    public void setExamineModelUid(String examineModelUid) {
        this.examineModelUid = examineModelUid;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public String getInputClassNum() {
        return inputClassNum;
    }

    public void setInputClassNum(String inputClassNum) {
        this.inputClassNum = inputClassNum;
    }

    public String getJoinExamNumber() {
        return joinExamNumber;
    }

    public void setJoinExamNumber(String joinExamNumber) {
        this.joinExamNumber = joinExamNumber;
    }

    /**
     * Returns 0 when setLastModifyDate was never called.
     */
    public long getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(long lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    /**
     * Returns null until setSchoolUid stores a value.
     */
    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public String getTeachClassNum() {
        return teachClassNum;
    }

    public void setTeachClassNum(String teachClassNum) {
        this.teachClassNum = teachClassNum;
    }

    /**
     * Prints the fields in alphabetical rather than declaration order, wrapping each String in
     * single quotes and leaving lastModifyDate bare. A null String prints as 'null', which looks
     * the same as the text null. For className "A" and lastModifyDate 5, the output contains
     * className='A' and lastModifyDate=5.
     */
    @Override
    public String toString() {
        return "RspClassInfo{" +
                "className='" + className + '\'' +
                ", classUid='" + classUid + '\'' +
                ", examinateRoomUid='" + examinateRoomUid + '\'' +
                ", examineModelName='" + examineModelName + '\'' +
                ", examineModelUid='" + examineModelUid + '\'' +
                ", gradeUid='" + gradeUid + '\'' +
                ", inputClassNum='" + inputClassNum + '\'' +
                ", joinExamNumber='" + joinExamNumber + '\'' +
                ", lastModifyDate=" + lastModifyDate +
                ", schoolUid='" + schoolUid + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectUid='" + subjectUid + '\'' +
                ", teachClassNum='" + teachClassNum + '\'' +
                '}';
    }
}
