/*
 * Holds one user-to-class record with user, class, grade and school identifiers plus a second set
 * of relation fields, as a plain bean of paired getters and setters. It implements MultiItemEntity
 * so it can appear in a multi-type list adapter, where getItemType always reports view type 1.
 * Only userUid, the class and grade fields, schoolUid and classPhoto are typed as String, and
 * userType as int. Every other field is a raw Object.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RspContactClass implements MultiItemEntity {

    /**
     * Typed as Object, so callers must check or cast the runtime type before using the value; the
     * same holds for every other Object field below.
     */
    private Object uid;
    /**
     * userUid is a String while userName is an Object, so the two cannot be handled the same way
     * without a cast.
     */
    private String userUid;
    private Object userName;
    private Object userUrl;
    private Object userMobileNo;
    /**
     * The class, grade and school fields are Strings and stay null until set.
     */
    private String classUid;
    private String className;
    private String gradeUid;
    private String gradeName;
    private String schoolUid;
    /**
     * classType is an Object here, unlike the int userType below, so a numeric comparison needs a
     * cast first.
     */
    private Object classType;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int userType;
    /**
     * The relation fields mirror the user and class fields above but are all Object-typed, and
     * only their own getters and setters touch them.
     */
    private Object relationUid;
    private Object relationUrl;
    private Object relationName;
    private Object relationNickname;
    private Object relationMobileNo;
    private Object relationClassUid;
    private Object relationClassName;
    private Object relationGradeUid;
    private Object relationGradeName;
    private Object relationSchoolUid;
    /**
     * versionNo, isSynchro, userStatus, desci, delFlag, createTime and updateTime are also
     * Objects, so callers cannot rely on a flag being a boolean or a time being a number.
     */
    private Object versionNo;
    private Object isSynchro;
    private Object userStatus;
    private Object desci;
    private Object delFlag;
    private Object createTime;
    private Object updateTime;
    private Object ownerGroupId;
    private Object ownerOrgId;
    private Object authUserUid;
    private Object opUserId;
    /**
     * classPhoto is the only photo field typed as String; relationClassPhoto below is an Object.
     */
    private String classPhoto;
    private Object relationClassPhoto;
    /**
     * These four are declared as Object rather than as List types, so iterating one requires a
     * cast to a collection type first.
     */
    private Object infTeachingSubjectList;
    private Object infStudentClassesList;
    private Object infStudentFamilyClassList;
    private Object infStudentFamilyList;

    /**
     * Returns the stored reference unchanged; no accessor in this class converts a value or checks
     * for null.
     */
    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    /**
     * Returns Object, so showing the name needs a cast or toString, and the caller must handle a
     * null value.
     */
    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(Object userUrl) {
        this.userUrl = userUrl;
    }

    public Object getUserMobileNo() {
        return userMobileNo;
    }

    public void setUserMobileNo(Object userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public Object getClassType() {
        return classType;
    }

    public void setClassType(Object classType) {
        this.classType = classType;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Stores whatever int is given, with no range check.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Object getRelationUid() {
        return relationUid;
    }

    public void setRelationUid(Object relationUid) {
        this.relationUid = relationUid;
    }

    public Object getRelationUrl() {
        return relationUrl;
    }

    public void setRelationUrl(Object relationUrl) {
        this.relationUrl = relationUrl;
    }

    public Object getRelationName() {
        return relationName;
    }

    public void setRelationName(Object relationName) {
        this.relationName = relationName;
    }

    public Object getRelationNickname() {
        return relationNickname;
    }

    public void setRelationNickname(Object relationNickname) {
        this.relationNickname = relationNickname;
    }

    public Object getRelationMobileNo() {
        return relationMobileNo;
    }

    public void setRelationMobileNo(Object relationMobileNo) {
        this.relationMobileNo = relationMobileNo;
    }

    public Object getRelationClassUid() {
        return relationClassUid;
    }

    public void setRelationClassUid(Object relationClassUid) {
        this.relationClassUid = relationClassUid;
    }

    public Object getRelationClassName() {
        return relationClassName;
    }

    public void setRelationClassName(Object relationClassName) {
        this.relationClassName = relationClassName;
    }

    public Object getRelationGradeUid() {
        return relationGradeUid;
    }

    public void setRelationGradeUid(Object relationGradeUid) {
        this.relationGradeUid = relationGradeUid;
    }

    public Object getRelationGradeName() {
        return relationGradeName;
    }

    public void setRelationGradeName(Object relationGradeName) {
        this.relationGradeName = relationGradeName;
    }

    public Object getRelationSchoolUid() {
        return relationSchoolUid;
    }

    public void setRelationSchoolUid(Object relationSchoolUid) {
        this.relationSchoolUid = relationSchoolUid;
    }

    public Object getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(Object versionNo) {
        this.versionNo = versionNo;
    }

    public Object getIsSynchro() {
        return isSynchro;
    }

    public void setIsSynchro(Object isSynchro) {
        this.isSynchro = isSynchro;
    }

    public Object getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Object userStatus) {
        this.userStatus = userStatus;
    }

    public Object getDesci() {
        return desci;
    }

    public void setDesci(Object desci) {
        this.desci = desci;
    }

    /**
     * delFlag is returned as an Object, so a deletion check has to inspect its runtime type.
     */
    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getOwnerGroupId() {
        return ownerGroupId;
    }

    public void setOwnerGroupId(Object ownerGroupId) {
        this.ownerGroupId = ownerGroupId;
    }

    public Object getOwnerOrgId() {
        return ownerOrgId;
    }

    /**
     * ownerOrgId is an Object here, while RspClassroomlApply keeps it as a String.
     */
    public void setOwnerOrgId(Object ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public Object getAuthUserUid() {
        return authUserUid;
    }

    public void setAuthUserUid(Object authUserUid) {
        this.authUserUid = authUserUid;
    }

    public Object getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(Object opUserId) {
        this.opUserId = opUserId;
    }

    public String getClassPhoto() {
        return classPhoto;
    }

    public void setClassPhoto(String classPhoto) {
        this.classPhoto = classPhoto;
    }

    public Object getRelationClassPhoto() {
        return relationClassPhoto;
    }

    public void setRelationClassPhoto(Object relationClassPhoto) {
        this.relationClassPhoto = relationClassPhoto;
    }

    public Object getInfTeachingSubjectList() {
        return infTeachingSubjectList;
    }

    public void setInfTeachingSubjectList(Object infTeachingSubjectList) {
        this.infTeachingSubjectList = infTeachingSubjectList;
    }

    public Object getInfStudentClassesList() {
        return infStudentClassesList;
    }

    public void setInfStudentClassesList(Object infStudentClassesList) {
        this.infStudentClassesList = infStudentClassesList;
    }

    public Object getInfStudentFamilyClassList() {
        return infStudentFamilyClassList;
    }

    public void setInfStudentFamilyClassList(Object infStudentFamilyClassList) {
        this.infStudentFamilyClassList = infStudentFamilyClassList;
    }

    public Object getInfStudentFamilyList() {
        return infStudentFamilyList;
    }

    public void setInfStudentFamilyList(Object infStudentFamilyList) {
        this.infStudentFamilyList = infStudentFamilyList;
    }


    @Override
    public int getItemType() {
        // The constant 1 gives every RspContactClass the same view type, so an adapter that picks
        // layouts by type uses one layout for all of them.
        return 1;
    }
}
