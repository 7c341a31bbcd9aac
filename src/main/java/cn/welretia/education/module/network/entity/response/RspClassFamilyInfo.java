/*
 * Groups a class's uid, name, owner type and selection flag with a list of nested parent entries,
 * each carrying its own isChecked flag. The outer and inner flags are independent; toggling one
 * never touches the other or the list. The constructor fills four fields and leaves classCode and
 * the list null until their setters run.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 班级家长信息
 */

public class RspClassFamilyInfo extends Response {

    private String classUid;
    private String className;
    private String ownerType;
    private String classCode;
    private boolean isChecked;
    private List<InfStudentFamilyListBean> infStudentFamilyList;

    /**
     * classCode is not a constructor parameter, so callers that need it must call setClassCode
     * afterwards.
     */
    public RspClassFamilyInfo(String classUid, String className, String ownerType, boolean isChecked) {
        this.classUid = classUid;
        this.className = className;
        this.ownerType = ownerType;
        this.isChecked = isChecked;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null; changes made through it
     * show up in this object.
     */
    public List<InfStudentFamilyListBean> getInfStudentFamilyList() {
        return infStudentFamilyList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list also change this object.
     */
    public void setInfStudentFamilyList(List<InfStudentFamilyListBean> infStudentFamilyList) {
        this.infStudentFamilyList = infStudentFamilyList;
    }

    /**
     * The nested entry implements Serializable, so it can be put into an Intent or Bundle; its
     * fields are three Strings and a boolean.
     */
    public static class InfStudentFamilyListBean implements Serializable {

        private String father;
        private String ftelephone;
        private String parentUid;
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getParentUid() {
            return parentUid;
        }

        public void setParentUid(String parentUid) {
            this.parentUid = parentUid;
        }

        public String getFather() {
            return father;
        }

        public void setFather(String father) {
            this.father = father;
        }

        public String getFtelephone() {
            return ftelephone;
        }

        public void setFtelephone(String ftelephone) {
            this.ftelephone = ftelephone;
        }

    }
}
