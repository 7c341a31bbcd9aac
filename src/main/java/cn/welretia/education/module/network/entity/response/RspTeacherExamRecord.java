/*
 * Describes one exam record with the same thirteen field names as RspSubjectInfo, except that
 * lastModifyDate is a java.util.Date rather than text. It extends Response and gives each field a
 * plain getter and setter. It also overrides toString to print every field in declaration order.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.Date;

public class RspTeacherExamRecord extends Response {

    private String className;
    private String classUid;
    private String examinateRoomUid;
    private String examineModelName;
    private String examineModelUid;
    private String gradeUid;
    private String inputClassNum;
    private String joinExamNumber;
    /**
     * Date is mutable and is neither copied on the way in nor on the way out. Calling setTime on
     * the Date from getLastModifyDate, or on the one passed to the setter, changes this record's
     * value.
     */
    private Date lastModifyDate;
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

    public Date getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(Date lastModifyDate) {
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and lastModifyDate is not, using
        // Date.toString in the default time zone. Null fields print as the text null. For example,
        // with className "A" and everything else unset, the result starts
        // RspTeacherExamRecord{className='A', classUid='null', and contains lastModifyDate=null.
        return "RspTeacherExamRecord{" +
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
