/*
 * Holds the binding between a guardian and a student at a school: binding status and flag, school
 * identifiers, guardian contact and work details, and the student's name, photo and uid. Like the
 * other response types, it extends Response. Each private field is exposed through a getter and
 * setter that copy the value straight in or out with no checks.
 */
package cn.welretia.education.module.network.entity.response;

public class RspFamilyInfo extends Response {

    /**
     * bindingStatus (an int) and isBind (a boolean) are stored separately. Setting one never
     * updates the other, so callers that read both must keep them consistent themselves.
     */
    private int bindingStatus;//绑定状态
    private String schoolId;
    private String schoolName;
    /**
     * The accessors for this field are isBind() and setBind(), which name the bean property bind
     * rather than isBind. An unset value reads as false.
     */
    private boolean isBind;
    private String desci;
    private String father;//监护人姓名
    private String fpoliticalStatus;//政治面貌
    private String ftelephone;//家长电话
    private String parentUid;//家长uid
    private String quardianAccount;
    private String studentName;//孩子学生名字
    private String studentPhoto;
    private String studentUid;
    private String uid;
    private String workUnit;//单位

    public int getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * The parameter is named bind, so the field needs no this prefix. If the parameter were
     * renamed to isBind, the assignment would write the parameter to itself and the field would
     * stay unchanged.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
