/*
 * Holds eighteen private fields for a class, each with a getter and setter and no other logic.
 * Unlike most sibling response types it does not extend Response, so it carries only its own
 * fields. No constructor is declared, so strings begin null and numbers begin 0.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * 班级详情
 */

public class RspClassDetail {

    private String uid;
    private String code;
    private String cname;
    private String desci;
    private String schoolUid;
    private String gradeUid;
    private String classroomUid;
    /**
     * updateTime, useBegintime and createTime are longs, so a missing value reads as 0 and cannot
     * be told apart from a real zero.
     */
    private long updateTime;
    /**
     * trainingLevel is an int with no range check.
     */
    private int trainingLevel;
    /**
     * classSession, classIndex and classSize are Strings, so any numeric content compares as text:
     * "10" sorts before "9".
     */
    private String classSession;
    private String classIndex;
    private String classSize;
    private long useBegintime;
    private String logUid;
    /**
     * logUrl is stored as given; its format is not checked here.
     */
    private String logUrl;
    private long createTime;
    private String headmasterId;
    /**
     * falg is a plain int; any value is accepted.
     */
    private int falg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * code and uid are separate strings; setting one never changes the other.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public String getClassroomUid() {
        return classroomUid;
    }

    public void setClassroomUid(String classroomUid) {
        this.classroomUid = classroomUid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTrainingLevel() {
        return trainingLevel;
    }

    public void setTrainingLevel(int trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    public String getClassSession() {
        return classSession;
    }

    public void setClassSession(String classSession) {
        this.classSession = classSession;
    }

    public String getClassIndex() {
        return classIndex;
    }

    public void setClassIndex(String classIndex) {
        this.classIndex = classIndex;
    }

    public String getClassSize() {
        return classSize;
    }

    public void setClassSize(String classSize) {
        this.classSize = classSize;
    }

    /**
     * Returns 0 if setUseBegintime was never called.
     */
    public long getUseBegintime() {
        return useBegintime;
    }

    public void setUseBegintime(long useBegintime) {
        this.useBegintime = useBegintime;
    }

    public String getLogUid() {
        return logUid;
    }

    public void setLogUid(String logUid) {
        this.logUid = logUid;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHeadmasterId() {
        return headmasterId;
    }

    public void setHeadmasterId(String headmasterId) {
        this.headmasterId = headmasterId;
    }

    /**
     * Returns falg exactly as set and leaves its interpretation to callers.
     */
    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

}
