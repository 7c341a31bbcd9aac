/*
 * Holds teacher, subject and class identifiers with related record details as a standalone
 * Serializable bean. Unlike the other response types here, it does not extend Response. It has
 * nineteen String fields, timestamps included, and one list with an unspecified element type. Each
 * field has a plain getter and setter with no checks or conversions.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the list object and its runtime elements to be
 * serializable, or writeObject throws NotSerializableException. No serialVersionUID is declared,
 * so the runtime derives one from the class shape, and adding or removing fields changes it.
 */
public class RspTeachSubject implements Serializable {

    private String uid;
    private String teacherUid;
    private String teacherName;
    private String subjectUid;
    private String subjectName;
    private String classUid;
    private String desci;
    /**
     * falg and the later flag field are separate fields with separate accessors; setting one never
     * changes the other.
     */
    private String falg;
    private String createAuthorId;
    /**
     * createTime and updateTime are Strings here, whereas RspTeacher and RspStudentOnlineTest hold
     * createTime as a long, so callers moving values between them must parse or format.
     */
    private String createTime;
    private String recordIdentifier;
    private String photo;
    private String teacherPhone;
    private String scontent;
    private String updateTime;
    private String signrightUid;
    private String headmasterId;
    private String recordUnitUid;
    private String flag;
    /**
     * With the wildcard element type, elements can only be read as Object, and only null can be
     * added through this reference. The setter accepts a list of any element type.
     */
    private List<?> infTeachingSubjectList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getFalg() {
        return falg;
    }

    public void setFalg(String falg) {
        this.falg = falg;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(String signrightUid) {
        this.signrightUid = signrightUid;
    }

    public String getHeadmasterId() {
        return headmasterId;
    }

    public void setHeadmasterId(String headmasterId) {
        this.headmasterId = headmasterId;
    }

    public String getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(String recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the stored list itself, so callers see, and can remove from, the same instance the
     * setter received.
     */
    public List<?> getInfTeachingSubjectList() {
        return infTeachingSubjectList;
    }

    public void setInfTeachingSubjectList(List<?> infTeachingSubjectList) {
        this.infTeachingSubjectList = infTeachingSubjectList;
    }
}
