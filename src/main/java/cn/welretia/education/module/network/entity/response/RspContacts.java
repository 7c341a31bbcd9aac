/*
 * Wraps a contacts payload, a version string plus a list of Contacts database entities, for Java
 * serialization. The nested ListBean is a separate flat contact record that works with an index
 * bar and a search feature. Its chinese() and getTarget() both return the user name, and number()
 * returns the mobile number. Everything else in both classes is plain field storage with getters
 * and setters.
 */
package cn.welretia.education.module.network.entity.response;

import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.ui.widget.indexable.Searchable;
import cn.welretia.education.ui.widget.indexbar.IndexBarEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and any change
 * to its fields makes earlier serialized copies fail to read back.
 */
public class RspContacts implements Serializable{


    private String versionNo;
    /**
     * Holds Contacts entities, not ListBean; serializing this object succeeds only if the list
     * implementation and every Contacts element are serializable at run time.
     */
    private List<Contacts> list;


    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this object; it is null
     * until setList is called.
     */
    public List<Contacts> getList() {
        return list;
    }

    public void setList(List<Contacts> list) {
        this.list = list;
    }


    /**
     * Extends IndexBarEntity and implements Searchable; its three overridden methods at the end
     * are the only logic it adds beyond its fields.
     */
    public static class ListBean extends IndexBarEntity implements Searchable, Serializable {

        private String gradeUid;
        private String gradeName;
        private String createTime;
        private String uid;
        private String classUid;
        private String className;
        /**
         * The int fields classType, userType, userStatus, isSynchro and falg default to 0 when
         * never set, so 0 cannot be told apart from a missing value.
         */
        private int classType; // 班级类别
        private String schoolUid;
        private String userUid;
        private String userName;
        private String userMobileNo;

        private int userType; // 用户类别

        private String relationClassUid;
        private String relationClassName;
        private String relationGradeUid;
        private String relationGradeName;
        private String relationSchoolUid;
        private String relationUid;
        private String relationUrl;
        private String relationMobileNo;
        private String relationName;
        private String recordIdentifier;
        private int userStatus;
        private String desci;
        private String versionNo;
        private String createAuthorId;

        private int isSynchro;
        /**
         * The field name falg is used as it stands by getFalg and setFalg, so renaming it also
         * changes the bean property name.
         */
        private int falg;



        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }



        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        public String getUserMobileNo() {
            return userMobileNo;
        }

        public void setUserMobileNo(String userMobileNo) {
            this.userMobileNo = userMobileNo;
        }

        public String getClassUid() {
            return classUid;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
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

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getRelationUid() {
            return relationUid;
        }

        public void setRelationUid(String relationUid) {
            this.relationUid = relationUid;
        }

        public String getRelationUrl() {
            return relationUrl;
        }

        public void setRelationUrl(String relationUrl) {
            this.relationUrl = relationUrl;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public String getRelationNickname() {
            return relationNickname;
        }

        public void setRelationNickname(String relationNickname) {
            this.relationNickname = relationNickname;
        }

        public String getRelationMobileNo() {
            return relationMobileNo;
        }

        public void setRelationMobileNo(String relationMobileNo) {
            this.relationMobileNo = relationMobileNo;
        }

        public String getRelationClassUid() {
            return relationClassUid;
        }

        public void setRelationClassUid(String relationClassUid) {
            this.relationClassUid = relationClassUid;
        }

        public String getRelationClassName() {
            return relationClassName;
        }

        public void setRelationClassName(String relationClassName) {
            this.relationClassName = relationClassName;
        }

        public String getRelationGradeUid() {
            return relationGradeUid;
        }

        public void setRelationGradeUid(String relationGradeUid) {
            this.relationGradeUid = relationGradeUid;
        }

        public String getRelationGradeName() {
            return relationGradeName;
        }

        public void setRelationGradeName(String relationGradeName) {
            this.relationGradeName = relationGradeName;
        }

        public String getRelationSchoolUid() {
            return relationSchoolUid;
        }

        public void setRelationSchoolUid(String relationSchoolUid) {
            this.relationSchoolUid = relationSchoolUid;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public int getIsSynchro() {
            return isSynchro;
        }

        public void setIsSynchro(int isSynchro) {
            this.isSynchro = isSynchro;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getDesci() {
            return desci;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }


        public int getFalg() {
            return falg;
        }

        public void setFalg(int falg) {
            this.falg = falg;
        }

        public String getCreateAuthorId() {
            return createAuthorId;
        }

        public void setCreateAuthorId(String createAuthorId) {
            this.createAuthorId = createAuthorId;
        }

        /**
         * createTime is a String here, unlike the long createTime in RspCourse, so it cannot be
         * compared numerically without conversion.
         */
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

        /**
         * Declared after the accessors that use them; where a field sits in the class body does
         * not affect those accessors.
         */
        private String relationNickname;
        private String userUrl;//用户头像


        @Override
        public String chinese() {
            // Returns the user name unchanged, so a null name reaches the Searchable caller as
            // null.
            return getUserName();
        }

        @Override
        public String number() {
            // Supplies the mobile number for search by number; like chinese(), it returns null
            // when no number was set.
            return getUserMobileNo();
        }

        @Override
        public String getTarget() {
            // Returns the same value as chinese(), so changing which field names a contact means
            // updating both methods to keep them in step.
            return getUserName();
        }

    }
}
