/*
 * Holds one student's profile record as plain mutable fields, with a getter and a setter for each
 * field, plus a nested holder for the entries of familyList. Each setter stores its argument
 * unchanged and each getter returns it, so there is no validation, conversion or derived value
 * anywhere in the class. Fields that are never set keep Java defaults: null for strings and the
 * list, and 0 for the int and long fields. The class keeps no static state and declares no equals,
 * hashCode or toString, so instances compare by identity.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field at its
 * default until setters fill it.
 */
public class RspStudentInfo {

    private String account;
    private String addr;
    /**
     * birthday, entranceTime, leagueTime, partyTime and transTime are raw long values. The class
     * applies no unit, time zone or range to them, and any of them reads as 0 when never set.
     */
    private long birthday;
    private String certNo;
    private String classUid;
    private long entranceTime;
    /**
     * falg and the other int fields accept any int, including negatives, without a range check,
     * and 0 is both their default and a storable value, so a reader cannot tell unset from zero.
     */
    private int falg;
    private String gradeUid;
    private int hobostate;
    private int houseCategory;
    private int isAtschool;
    private int isPlacement;
    private long leagueTime;
    private int learnWay;
    private int matriculateCategory;
    private String nameUsed;
    private String nation;
    private String nativePlace;
    private long partyTime;
    private String periodUid;
    private String photo;
    private String politicalStatus;
    private String postalAddress;
    private String postalCode;
    private String schoolName;
    private String schoolUid;
    /**
     * sex is an int here, while RspStudentClassInfo carries studentSex as a String. Nothing in
     * either class converts between the two.
     */
    private int sex;
    /**
     * shcoolrollsState is used under this exact name by its getter and setter, so renaming the
     * field alone would leave the accessor names unchanged.
     */
    private int shcoolrollsState;
    private int studentCategory;
    private String studentCode;
    private String teaNum;
    private String telephone;
    private int trainingLevel;
    private String transReason;
    private long transTime;
    private String uid;
    private String userName;
    private String zhName;
    /**
     * familyList stays null until setFamilyList is called, so code that iterates it must check for
     * null first.
     */
    private List<FamilyListBean> familyList;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public long getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(long entranceTime) {
        this.entranceTime = entranceTime;
    }

    /**
     * Returns the stored int as is, with no mapping of its value.
     */
    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public int getHobostate() {
        return hobostate;
    }

    public void setHobostate(int hobostate) {
        this.hobostate = hobostate;
    }

    public int getHouseCategory() {
        return houseCategory;
    }

    public void setHouseCategory(int houseCategory) {
        this.houseCategory = houseCategory;
    }

    public int getIsAtschool() {
        return isAtschool;
    }

    public void setIsAtschool(int isAtschool) {
        this.isAtschool = isAtschool;
    }

    public int getIsPlacement() {
        return isPlacement;
    }

    public void setIsPlacement(int isPlacement) {
        this.isPlacement = isPlacement;
    }

    public long getLeagueTime() {
        return leagueTime;
    }

    public void setLeagueTime(long leagueTime) {
        this.leagueTime = leagueTime;
    }

    public int getLearnWay() {
        return learnWay;
    }

    public void setLearnWay(int learnWay) {
        this.learnWay = learnWay;
    }

    public int getMatriculateCategory() {
        return matriculateCategory;
    }

    public void setMatriculateCategory(int matriculateCategory) {
        this.matriculateCategory = matriculateCategory;
    }

    public String getNameUsed() {
        return nameUsed;
    }

    public void setNameUsed(String nameUsed) {
        this.nameUsed = nameUsed;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public long getPartyTime() {
        return partyTime;
    }

    public void setPartyTime(long partyTime) {
        this.partyTime = partyTime;
    }

    public String getPeriodUid() {
        return periodUid;
    }

    public void setPeriodUid(String periodUid) {
        this.periodUid = periodUid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns the int exactly as last set, or 0 if setShcoolrollsState was never called.
     */
    public int getShcoolrollsState() {
        return shcoolrollsState;
    }

    public void setShcoolrollsState(int shcoolrollsState) {
        this.shcoolrollsState = shcoolrollsState;
    }

    public int getStudentCategory() {
        return studentCategory;
    }

    public void setStudentCategory(int studentCategory) {
        this.studentCategory = studentCategory;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getTeaNum() {
        return teaNum;
    }

    public void setTeaNum(String teaNum) {
        this.teaNum = teaNum;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getTrainingLevel() {
        return trainingLevel;
    }

    public void setTrainingLevel(int trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    public String getTransReason() {
        return transReason;
    }

    public void setTransReason(String transReason) {
        this.transReason = transReason;
    }

    public long getTransTime() {
        return transTime;
    }

    public void setTransTime(long transTime) {
        this.transTime = transTime;
    }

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

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    /**
     * Returns the held list reference itself, so changes made through the returned list also
     * change this object.
     */
    public List<FamilyListBean> getFamilyList() {
        return familyList;
    }

    /**
     * Stores the caller's list without copying it, so this object and the caller then share one
     * list, and passing null empties the field.
     */
    public void setFamilyList(List<FamilyListBean> familyList) {
        this.familyList = familyList;
    }

    /**
     * Holder for one entry of familyList that only stores values. Its schoolName and uid are
     * separate from the outer fields with the same names, and nothing keeps them in step.
     */
    public static class FamilyListBean {

        /**
         * bindingStatus is an int with no range check, and it reads as 0 when never set.
         */
        private int bindingStatus;
        private String desci;
        private String father;
        private String fpoliticalStatus;
        private String ftelephone;
        private String parentUid;
        /**
         * quardianAccount is used under this exact name by its accessors and is a separate string
         * from the outer account field, and nothing here links the two.
         */
        private String quardianAccount;
        private String schoolId;
        private String schoolName;
        private String studentName;
        private String studentPhoto;
        /**
         * studentUid, studentName and studentPhoto belong to this entry alone, and no code here
         * compares them with the outer uid, zhName or photo fields.
         */
        private String studentUid;
        private String uid;
        private String workUnit;

        public int getBindingStatus() {
            return bindingStatus;
        }

        public void setBindingStatus(int bindingStatus) {
            this.bindingStatus = bindingStatus;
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

        /**
         * The last setter, like every other setter in this holder, assigns without checks, so null
         * or empty text is kept as given.
         */
        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }
    }
}
