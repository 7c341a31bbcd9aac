/*
 * Holds one course-table entry as a mutable data object. Each field is private and reached only
 * through a plain getter and setter pair, with no validation, conversion or derived value. Unset
 * String and Object fields stay null and unset int fields stay 0, so callers cannot tell an absent
 * value from one set to null or 0. Nothing keeps related fields in step: lessonid, lessonUid and
 * lessonNo are three separate values, each set on its own.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * Extends Response, so whatever state Response declares is carried by each instance along with the
 * fields below.
 */
public class RspCourseTable extends Response{

   private String uuid;
   private String classid;
   private String lessonid;
   private String teacherid;
   private String subjectid;
   private String hlevelid;
   /**
    * amlenum and pmlenum are primitive ints, so they read 0 until set and can never be null,
    * unlike the String fields around them.
    */
   private int amlenum;
   private int pmlenum;
   private String lessonname;
   private String subjecname;
   private String gradeName;
   /**
    * className is an ordinary String field with no link to Object.getClass(); getClassName returns
    * only what setClassName stored.
    */
   private String className;
   /**
    * Kept as a String exactly as set; this class never parses it or checks it against any fixed
    * set of values, and the same holds for courseStatus.
    */
   private String dayFalg;
   private String courseStatus;
   /**
    * This and the other Object-typed fields accept a value of any type, so code reading them must
    * test the runtime type with instanceof before casting, or a ClassCastException follows.
    */
   private Object clseValuateUid;
   private String lessonUid;
   private Object rewardType;
   private Object punishType;
   private Object rewardUid;
   private Object punishUid;
   private Object modelId;
   private String lessonNo;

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

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public Object getClseValuateUid() {
        return clseValuateUid;
    }

    public void setClseValuateUid(Object clseValuateUid) {
        this.clseValuateUid = clseValuateUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public Object getRewardType() {
        return rewardType;
    }

    public void setRewardType(Object rewardType) {
        this.rewardType = rewardType;
    }

    public Object getPunishType() {
        return punishType;
    }

    public void setPunishType(Object punishType) {
        this.punishType = punishType;
    }

    public Object getRewardUid() {
        return rewardUid;
    }

    public void setRewardUid(Object rewardUid) {
        this.rewardUid = rewardUid;
    }

    public Object getPunishUid() {
        return punishUid;
    }

    public void setPunishUid(Object punishUid) {
        this.punishUid = punishUid;
    }

    public Object getModelId() {
        return modelId;
    }

    public void setModelId(Object modelId) {
        this.modelId = modelId;
    }

    public String getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(String lessonNo) {
        this.lessonNo = lessonNo;
    }
}
