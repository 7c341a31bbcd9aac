/*
 * Holds eighteen private fields for one course entry, each read and written through its own getter
 * and setter with no other behaviour. The field declarations are scattered: rewardType sits below
 * its accessors, and courseStatus, clseValuateUid and lessonUid sit near the end. It extends
 * Response and declares no constructor, so ints start at 0 and strings at null.
 */
package cn.welretia.education.module.network.entity.response;

public class RspClassroomCourse extends Response {

    private String classid;
    /**
     * amlenum and pmlenum are separate ints; nothing here keeps them in step or bounds them.
     */
    private int amlenum;
    private String hlevelid;
    private String subjecname;
    private int pmlenum;
    private String lessonname;
    private String subjectid;
    private String gradeName;
    private String className;
    /**
     * lessonid and the later lessonUid are two independent fields; setting one leaves the other
     * unchanged.
     */
    private String lessonid;
    private String teacherid;
    /**
     * dayFalg is a String, not an int or boolean, so it compares as text.
     */
    private String dayFalg;
    private String uuid;
    /**
     * punishType and rewardType are ints that default to 0 when never set.
     */
    private int punishType;

    public int getPunishType() {
        return punishType;
    }

    public void setPunishType(int punishType) {
        this.punishType = punishType;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Declared after the accessors that use it, which is legal because fields are visible
     * throughout the class body.
     */
    private int rewardType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getLessonid() {
        return lessonid;
    }

    public void setLessonid(String lessonid) {
        this.lessonid = lessonid;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getHlevelid() {
        return hlevelid;
    }

    public void setHlevelid(String hlevelid) {
        this.hlevelid = hlevelid;
    }

    public int getAmlenum() {
        return amlenum;
    }

    public void setAmlenum(int amlenum) {
        this.amlenum = amlenum;
    }

    public int getPmlenum() {
        return pmlenum;
    }

    public void setPmlenum(int pmlenum) {
        this.pmlenum = pmlenum;
    }

    public String getLessonname() {
        return lessonname;
    }

    public void setLessonname(String lessonname) {
        this.lessonname = lessonname;
    }

    public String getSubjecname() {
        return subjecname;
    }

    public void setSubjecname(String subjecname) {
        this.subjecname = subjecname;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDayFalg() {
        return dayFalg;
    }

    public void setDayFalg(String dayFalg) {
        this.dayFalg = dayFalg;
    }

    /**
     * courseStatus defaults to 0 when never set, so an absent value looks the same as 0.
     */
    private int courseStatus;
    private String clseValuateUid;
    private String lessonUid;

    public String getClseValuateUid() {
        return clseValuateUid;
    }

    public void setClseValuateUid(String clseValuateUid) {
        this.clseValuateUid = clseValuateUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }
}
