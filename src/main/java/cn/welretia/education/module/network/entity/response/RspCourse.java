/*
 * Holds one course record: identifiers for model, subject, teacher, lesson, day, class, grade,
 * school and school year, plus lesson counts, teacher and subject names, timestamps and a delete
 * flag. It extends Response and is otherwise a plain bean. Its only behaviour beyond storage is
 * the constructor, which sets className alone.
 */
package cn.welretia.education.module.network.entity.response;

public class RspCourse extends Response{

    private String uid;
    private String modelUid;
    private String subjectUid;
    private String teacherUid;
    private String lessonUid;
    private String dayUid;
    private String classUid;
    private String gradeUid;
    private String schoolUid;
    private String schoolyearUid;
    /**
     * showWord, lessonNumber, className and gradeName are Object-typed, so readers must cast them
     * before using them as a string or a number.
     */
    private Object showWord;
    private Object lessonNumber;
    /**
     * A primitive boolean, so it reads false until set; its getter is isDelFlag, not getDelFlag.
     */
    private boolean delFlag;
    /**
     * createTime and updateTime are longs that stay 0 when unset.
     */
    private long createTime;
    private long updateTime;
    private String ownerGroupId;
    private String ownerOrgId;
    private String authUserUid;
    private String opUserId;
    private String subjectName;
    /**
     * lessonNumbber2 is an int kept apart from the Object lessonNumber above; the two are not
     * linked, and setting one leaves the other unchanged.
     */
    private int lessonNumbber2;
    private int weekDays;
    /**
     * totaLessonnum and weekDays are plain ints, and their setters do no range check.
     */
    private int totaLessonnum;
    private String teacherName;
    private Object className;
    private Object gradeName;

    /**
     * As the only declared constructor, it means Java adds no no-argument one; any instance built
     * in code starts with className set to the given String and every other field at its default.
     */
    public RspCourse(String className) {
        // The String goes into an Object field, so getClassName later returns it typed as Object
        // and callers must cast it back to String.
        this.className = className;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getModelUid() {
        return modelUid;
    }

    public void setModelUid(String modelUid) {
        this.modelUid = modelUid;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getDayUid() {
        return dayUid;
    }

    public void setDayUid(String dayUid) {
        this.dayUid = dayUid;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public String getSchoolyearUid() {
        return schoolyearUid;
    }

    public void setSchoolyearUid(String schoolyearUid) {
        this.schoolyearUid = schoolyearUid;
    }

    public Object getShowWord() {
        return showWord;
    }

    public void setShowWord(Object showWord) {
        this.showWord = showWord;
    }

    public Object getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(Object lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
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

    public String getOwnerGroupId() {
        return ownerGroupId;
    }

    public void setOwnerGroupId(String ownerGroupId) {
        this.ownerGroupId = ownerGroupId;
    }

    public String getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(String ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public String getAuthUserUid() {
        return authUserUid;
    }

    public void setAuthUserUid(String authUserUid) {
        this.authUserUid = authUserUid;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getLessonNumbber2() {
        return lessonNumbber2;
    }

    public void setLessonNumbber2(int lessonNumbber2) {
        this.lessonNumbber2 = lessonNumbber2;
    }

    public int getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(int weekDays) {
        this.weekDays = weekDays;
    }

    public int getTotaLessonnum() {
        return totaLessonnum;
    }

    public void setTotaLessonnum(int totaLessonnum) {
        this.totaLessonnum = totaLessonnum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Returns whatever was stored, either a String from the constructor or any Object passed to
     * setClassName, so a cast to String fails if a different type was set.
     */
    public Object getClassName() {
        return className;
    }

    public void setClassName(Object className) {
        this.className = className;
    }

    /**
     * gradeName has no constructor path and stays null until setGradeName is called.
     */
    public Object getGradeName() {
        return gradeName;
    }

    public void setGradeName(Object gradeName) {
        this.gradeName = gradeName;
    }
}
