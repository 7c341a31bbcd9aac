/*
 * Carries one subject-and-class record as thirteen String fields, each with a plain getter and
 * setter and no other logic; it extends Response. Its field names match RspTeacherExamRecord in
 * this package. Two things differ: lastModifyDate here is a String rather than a Date, and this
 * class has no toString override.
 */
package cn.welretia.education.module.network.entity.response;

public class RspSubjectInfo extends Response{

    private String className;
    private String classUid;
    private String examinateRoomUid;
    private String examineModelName;
    private String examineModelUid;
    private String gradeUid;
    /**
     * Counts such as inputClassNum, joinExamNumber and teachClassNum are held as text. A caller
     * needing a number must parse it: Integer.parseInt("32") gives 32, while null or non-digit
     * text throws NumberFormatException.
     */
    private String inputClassNum;
    private String joinExamNumber;
    /**
     * Kept as raw text with no date parsing; whatever string the setter receives is returned
     * unchanged.
     */
    private String lastModifyDate;
    private String schoolUid;
    private String subjectName;
    private String subjectUid;
    private String teachClassNum;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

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

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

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
}
