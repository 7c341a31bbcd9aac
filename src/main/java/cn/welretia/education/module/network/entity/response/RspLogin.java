/*
 * Holds what a login returns: the user's profile, a list of role codes and a list of authorities
 * with code and name. UserBean carries identifiers, school and bound-child details, contact and
 * personal fields, and a list of class-and-school pairings. Some UserBean fields have setters, so
 * the profile object can be updated in place after an edit; the rest can only be read. Every
 * nested bean implements Serializable, because Java serialization of the profile fails if any
 * reachable field value, such as a list element, is not serializable.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.login (POST api/service/auth/login). */
public class RspLogin extends Response {

    private UserBean user;
    /**
     * role and auth are separate lists of beans keyed by code strings; nothing in this class links
     * a role to its authorities, so a permission check must look in the right list.
     */
    private List<RoleBean> role;
    private List<AuthBean> auth;

    public UserBean getUser() {
        return user;
    }

    public List<RoleBean> getRole() {
        return role;
    }

    public List<AuthBean> getAuth() {
        return auth;
    }

    /**
     * Profile of the signed-in user; fields with setters can be changed in place on this same
     * object, while the others keep the values from the login reply.
     */
    public static class UserBean implements Serializable {

        private String spacePhotoUrl;
        /**
         * Each entry pairs a user with a school and class; the list has no setter, so its
         * reference stays as received.
         */
        private List<StudentClassSchoolListBean> studentClassSchoolList;
        private String uid;
        private String schoolName;
        private String bindChildSchoolName;
        private String ownerGroupId;
        private String schoolUid;
        /**
         * The bindChild fields describe the bound child's school and class; the child, school and
         * class identifiers and the school name all have setters so they can be changed together,
         * and bindChildClassName has a setter but no getter here.
         */
        private String bindChildId;
        private String ownerOrgId;
        private String userName;
        private String bindChildSchoolId;
        /**
         * loginTime is a String, unlike birthday, which is a long.
         */
        private String loginTime;
        private String bindChildClassId;
        private String createAuthorId;
        private String userNickname;
        private String email;
        private String telephone;
        private String personalSign;
        private String recordUnitName;
        /**
         * initialPassword can be set but has no getter in this class, so its value cannot be read
         * back through it.
         */
        private String initialPassword;
        private String registerRequestCode;
        private String userAccount;
        /**
         * modifyAccount is a plain boolean with a setter; nothing here ties it to userAccount.
         */
        private boolean modifyAccount;
        /**
         * birthday is a long kept as received; constellation is stored separately and is not
         * computed from it.
         */
        private long birthday;
        private String constellation;
        private String bloodtype;
        private String addressDetail;
        private String bindChildClassName;

        public String getSpacePhotoUrl() {
            return spacePhotoUrl;
        }

        public void setSpacePhotoUrl(String spacePhotoUrl) {
            this.spacePhotoUrl = spacePhotoUrl;
        }

        public List<StudentClassSchoolListBean> getStudentClassSchoolList() {
            return studentClassSchoolList;
        }

        public String getUid() {
            return uid;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getBindChildSchoolName() {
            return bindChildSchoolName;
        }

        public void setBindChildSchoolName(String bindChildSchoolName) {
            this.bindChildSchoolName = bindChildSchoolName;
        }

        public String getOwnerGroupId() {
            return ownerGroupId;
        }

        public String getSchoolUid() {
            return schoolUid;
        }

        public void setSchoolUid(String schoolUid) {
            this.schoolUid = schoolUid;
        }

        public String getBindChildId() {
            return bindChildId;
        }

        public void setBindChildId(String bindChildId) {
            this.bindChildId = bindChildId;
        }

        public String getOwnerOrgId() {
            return ownerOrgId;
        }

        public String getUserName() {
            return userName;
        }

        public String getBindChildSchoolId() {
            return bindChildSchoolId;
        }

        public void setBindChildSchoolId(String bindChildSchoolId) {
            this.bindChildSchoolId = bindChildSchoolId;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getBindChildClassId() {
            return bindChildClassId;
        }

        public void setBindChildClassId(String bindChildClassId) {
            this.bindChildClassId = bindChildClassId;
        }

        public String getCreateAuthorId() {
            return createAuthorId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getPersonalSign() {
            return personalSign;
        }

        public void setPersonalSign(String personalSign) {
            this.personalSign = personalSign;
        }

        public String getRecordUnitName() {
            return recordUnitName;
        }

        public void setInitialPassword(String initialPassword) {
            this.initialPassword = initialPassword;
        }

        public String getRegisterRequestCode() {
            return registerRequestCode;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public boolean isModifyAccount() {
            return modifyAccount;
        }

        public void setModifyAccount(boolean modifyAccount) {
            this.modifyAccount = modifyAccount;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public void setBloodtype(String bloodtype) {
            this.bloodtype = bloodtype;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public void setBindChildClassName(String bindChildClassName) {
            this.bindChildClassName = bindChildClassName;
        }

        /**
         * One school-and-class pairing for a user, with names, identifiers, a school URL and a
         * logo URL; every field is a read-only string.
         */
        public static class StudentClassSchoolListBean implements Serializable {

            private String userName;
            private String userId;
            private String schoolId;
            private String schoolName;
            private String classId;
            private String className;
            private String schoolUrl;
            private String logUrl;

            public String getUserName() {
                return userName;
            }

            public String getUserId() {
                return userId;
            }

            public String getSchoolId() {
                return schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getSchoolUrl() {
                return schoolUrl;
            }

            public String getLogUrl() {
                return logUrl;
            }
        }
    }

    /**
     * A role carries only a code string.
     */
    public static class RoleBean implements Serializable {

        private String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * An authority carries a code plus a display name.
     */
    public static class AuthBean implements Serializable {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
