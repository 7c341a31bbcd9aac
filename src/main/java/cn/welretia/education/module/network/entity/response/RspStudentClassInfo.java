/*
 * Holds one student's class-placement record as plain mutable fields, with a getter and a setter
 * for each field and five nested holder types for its typed list fields. Nothing here computes or
 * validates anything. Each setter stores its argument as given and each getter hands back that
 * same value, so whatever fills an instance decides what it holds. Fields that are never set keep
 * Java defaults: null for strings and lists, and 0 for the int and long fields. The class keeps no
 * static state and overrides neither equals nor hashCode, so two instances with equal fields still
 * compare unequal.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance, and it starts with every field at its default until the setters are called one by one.
 */
public class RspStudentClassInfo {

    /**
     * classCategory is a primitive int, so a value that was never set reads as 0 through
     * getClassCategory and cannot be told apart from an explicit 0.
     */
    private int classCategory;
    /**
     * The String fields from here down accept null, empty or any other text, because no setter
     * trims or checks format or length; a caller that formats or compares them must handle null
     * itself.
     */
    private String className;
    private String classNumber;
    private String classRole;
    private String classUid;
    private String classroomName;
    private String defineCode;
    private String defineName;
    private String enrollmentYear;
    /**
     * entranceTime is a raw long with no unit or range applied here; if never set it reads as 0.
     */
    private long entranceTime;
    private String gradeName;
    private String gradeUid;
    private String headmasterId;
    private String headmasterName;
    private String nation;
    private String schoolTermUid;
    private String schoolUid;
    private String scontent;
    private String studentCode;
    private String studentName;
    private String studentPhone;
    private String studentPhoto;
    private String studentSex;
    private String studentUid;
    private String uid;
    /**
     * classRoleName is typed List<Object>, so its elements carry no static type, and a reader must
     * test and cast each element before use.
     */
    private List<Object> classRoleName;
    /**
     * The element types of headmasterList, infStudentClassesList and infStudentClassesRoleList
     * declare no fields, so these three lists can hold entries but carry nothing readable beyond
     * their size.
     */
    private List<HeadmasterListBean> headmasterList;
    private List<InfStudentClassesListBean> infStudentClassesList;
    private List<InfStudentClassesRoleListBean> infStudentClassesRoleList;
    private List<InfTeachingSubjectServiceListBean> infTeachingSubjectServiceList;
    private List<InterestListBean> interestList;

    public int getClassCategory() {
        return classCategory;
    }

    public void setClassCategory(int classCategory) {
        this.classCategory = classCategory;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getClassRole() {
        return classRole;
    }

    public void setClassRole(String classRole) {
        this.classRole = classRole;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the returned
     * list also changes this object.
     */
    public List<Object> getClassRoleName() {
        return classRoleName;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getClassRoleName; passing null clears the field.
     */
    public void setClassRoleName(List<Object> classRoleName) {
        this.classRoleName = classRoleName;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getDefineCode() {
        return defineCode;
    }

    public void setDefineCode(String defineCode) {
        this.defineCode = defineCode;
    }

    public String getDefineName() {
        return defineName;
    }

    public void setDefineName(String defineName) {
        this.defineName = defineName;
    }

    public String getEnrollmentYear() {
        return enrollmentYear;
    }

    public void setEnrollmentYear(String enrollmentYear) {
        this.enrollmentYear = enrollmentYear;
    }

    /**
     * Returns the stored long as is, with no conversion, and 0 when setEntranceTime was never
     * called.
     */
    public long getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(long entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public String getHeadmasterId() {
        return headmasterId;
    }

    public void setHeadmasterId(String headmasterId) {
        this.headmasterId = headmasterId;
    }

    public String getHeadmasterName() {
        return headmasterName;
    }

    public void setHeadmasterName(String headmasterName) {
        this.headmasterName = headmasterName;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSchoolTermUid() {
        return schoolTermUid;
    }

    public void setSchoolTermUid(String schoolTermUid) {
        this.schoolTermUid = schoolTermUid;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getStudentUid() {
        return studentUid;
    }

    public void setStudentUid(String studentUid) {
        this.studentUid = studentUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<HeadmasterListBean> getHeadmasterList() {
        return headmasterList;
    }

    /**
     * Like the other list setters, this stores the given reference without copying it, so this
     * object and the caller share one list.
     */
    public void setHeadmasterList(List<HeadmasterListBean> headmasterList) {
        this.headmasterList = headmasterList;
    }

    public List<InfStudentClassesListBean> getInfStudentClassesList() {
        return infStudentClassesList;
    }

    public void setInfStudentClassesList(List<InfStudentClassesListBean> infStudentClassesList) {
        this.infStudentClassesList = infStudentClassesList;
    }

    public List<InfStudentClassesRoleListBean> getInfStudentClassesRoleList() {
        return infStudentClassesRoleList;
    }

    public void setInfStudentClassesRoleList(List<InfStudentClassesRoleListBean> infStudentClassesRoleList) {
        this.infStudentClassesRoleList = infStudentClassesRoleList;
    }

    public List<InfTeachingSubjectServiceListBean> getInfTeachingSubjectServiceList() {
        return infTeachingSubjectServiceList;
    }

    public void setInfTeachingSubjectServiceList(List<InfTeachingSubjectServiceListBean> infTeachingSubjectServiceList) {
        this.infTeachingSubjectServiceList = infTeachingSubjectServiceList;
    }

    public List<InterestListBean> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<InterestListBean> interestList) {
        this.interestList = interestList;
    }

    /**
     * Declares no fields or methods, so an instance holds no data and only its presence in
     * headmasterList can be observed.
     */
    public static class HeadmasterListBean {
    }

    /**
     * Declares no members, so entries of infStudentClassesList hold no values.
     */
    public static class InfStudentClassesListBean {
    }

    /**
     * Declares no members, so entries of infStudentClassesRoleList hold no values.
     */
    public static class InfStudentClassesRoleListBean {
    }

    /**
     * Element type of infTeachingSubjectServiceList, and like the outer class it only stores
     * values. Its classUid, headmasterId, scontent and uid fields are separate from the outer
     * fields with the same names, and nothing here keeps them equal.
     */
    public static class InfTeachingSubjectServiceListBean {

        private String classUid;
        /**
         * falg is an int with no range check, so any value, including a negative one, is stored,
         * and 0 is both the default and a valid stored value.
         */
        private int falg;
        private String headmasterId;
        private String photo;
        private String recordUnitUid;
        private String scontent;
        private String subjectName;
        private String subjectUid;
        private String teacherName;
        private String teacherPhone;
        private String teacherUid;
        private String uid;
        /**
         * Entries of this list use InfTeachingSubjectListBean, which has no fields, so only the
         * list's size carries information.
         */
        private List<InfTeachingSubjectListBean> infTeachingSubjectList;

        public String getClassUid() {
            return classUid;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }

        public int getFalg() {
            return falg;
        }

        public void setFalg(int falg) {
            this.falg = falg;
        }

        public String getHeadmasterId() {
            return headmasterId;
        }

        public void setHeadmasterId(String headmasterId) {
            this.headmasterId = headmasterId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRecordUnitUid() {
            return recordUnitUid;
        }

        public void setRecordUnitUid(String recordUnitUid) {
            this.recordUnitUid = recordUnitUid;
        }

        public String getScontent() {
            return scontent;
        }

        public void setScontent(String scontent) {
            this.scontent = scontent;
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

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherPhone() {
            return teacherPhone;
        }

        public void setTeacherPhone(String teacherPhone) {
            this.teacherPhone = teacherPhone;
        }

        public String getTeacherUid() {
            return teacherUid;
        }

        public void setTeacherUid(String teacherUid) {
            this.teacherUid = teacherUid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Returns the held list reference directly, or null if the setter was never called.
         */
        public List<InfTeachingSubjectListBean> getInfTeachingSubjectList() {
            return infTeachingSubjectList;
        }

        public void setInfTeachingSubjectList(List<InfTeachingSubjectListBean> infTeachingSubjectList) {
            this.infTeachingSubjectList = infTeachingSubjectList;
        }

        /**
         * Nested one level deeper than the other holders and, like them, declares no members.
         */
        public static class InfTeachingSubjectListBean {
        }
    }

    /**
     * Element type of interestList, holding ten independent values that no method combines or
     * checks.
     */
    public static class InterestListBean {

        /**
         * defineUuid, definecode and definename differ in letter case from the outer defineCode
         * and defineName. They are separate fields, and nothing copies values between the two
         * levels.
         */
        private String defineUuid;
        private String definecode;
        private String definename;
        private String definetype;
        private String gradeid;
        private String recordUnitUid;
        private String schoolid;
        private String signrightUid;
        /**
         * updateTime is a raw long with no unit applied here, and it reads as 0 when never set.
         */
        private long updateTime;
        private String uuid;

        public String getDefineUuid() {
            return defineUuid;
        }

        public void setDefineUuid(String defineUuid) {
            this.defineUuid = defineUuid;
        }

        public String getDefinecode() {
            return definecode;
        }

        public void setDefinecode(String definecode) {
            this.definecode = definecode;
        }

        public String getDefinename() {
            return definename;
        }

        public void setDefinename(String definename) {
            this.definename = definename;
        }

        public String getDefinetype() {
            return definetype;
        }

        public void setDefinetype(String definetype) {
            this.definetype = definetype;
        }

        public String getGradeid() {
            return gradeid;
        }

        public void setGradeid(String gradeid) {
            this.gradeid = gradeid;
        }

        public String getRecordUnitUid() {
            return recordUnitUid;
        }

        public void setRecordUnitUid(String recordUnitUid) {
            this.recordUnitUid = recordUnitUid;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getSignrightUid() {
            return signrightUid;
        }

        public void setSignrightUid(String signrightUid) {
            this.signrightUid = signrightUid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * The last setter, like all the others, assigns without checks, so null or empty uuid
         * values are kept as given.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
