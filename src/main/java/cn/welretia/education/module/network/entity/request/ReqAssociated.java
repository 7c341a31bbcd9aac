/*
 * Request linking a student to a parent. It carries father, fpoliticalStatus, ftelephone,
 * parentUid, the guardian account, the student's name, photo and uid, and workUnit, all as
 * strings.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqAssociated extends Request {

    private String father;
    private String fpoliticalStatus;
    private String ftelephone;
    private String parentUid;
    private String quardianAccount;
    private String studentName;
    /**
     * The photo is held as a string; nothing here checks its form.
     */
    private String studentPhoto;
    private String studentUid;
    private String workUnit;

    /**
     * This is the only constructor, so every instance starts with all nine values. Because all
     * nine are strings, arguments passed in the wrong order still compile and land in the wrong
     * fields; nulls are accepted and stored.
     */
    public ReqAssociated(String father, String fpoliticalStatus, String ftelephone, String parentUid, String quardianAccount, String studentName, String studentPhoto, String studentUid, String workUnit) {
        this.father = father;
        this.fpoliticalStatus = fpoliticalStatus;
        this.ftelephone = ftelephone;
        this.parentUid = parentUid;
        this.quardianAccount = quardianAccount;
        this.studentName = studentName;
        this.studentPhoto = studentPhoto;
        this.studentUid = studentUid;
        this.workUnit = workUnit;
    }

    /**
     * Getters and setters read and replace fields directly with no validation, so any field can
     * change after construction.
     */
    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getFpoliticalStatus() {
        return fpoliticalStatus;
    }

    public void setFpoliticalStatus(String fpoliticalStatus) {
        this.fpoliticalStatus = fpoliticalStatus;
    }

    public String getFtelephone() {
        return ftelephone;
    }

    public void setFtelephone(String ftelephone) {
        this.ftelephone = ftelephone;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getQuardianAccount() {
        return quardianAccount;
    }

    public void setQuardianAccount(String quardianAccount) {
        this.quardianAccount = quardianAccount;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public String getStudentUid() {
        return studentUid;
    }

    public void setStudentUid(String studentUid) {
        this.studentUid = studentUid;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
