/*
 * Holds a staff member's profile as thirty-six fields, each with a plain getter and setter and no
 * other behavior; it extends Response. Only categoryId, flag and createTime are numeric. Every
 * date-like field, such as birthday, arrivalTime, joinWorkdate and jobDate, is kept as a String
 * with no parsing or format check. No field depends on another, so changing one setter never
 * alters a different getter's result.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * 教职工信息
 */

public class RspTeacher extends Response{

    private String uid;
    private String teaNum;
    private String zhname;
    private String account;
    private String enname;
    /**
     * Accepted as any text; no set of allowed values is enforced.
     */
    private String sex;
    private String maritalStatus;     //	婚姻状况
    private String nation;
    /**
     * Identity and contact fields such as certNo, telephone, email, qq and wechat are stored
     * exactly as passed, with no format check, so a value like "abc" is kept unchanged.
     */
    private String certNo;
    private String orgin;
    /**
     * Held as text, so the format is whatever the setter received, and comparing two birthdays
     * requires parsing them first.
     */
    private String birthday;
    private String arrivalTime;    //	入校时间
    private String postStatus;
    /**
     * An int that defaults to 0 when never set, so category 0 and a missing category look the
     * same.
     */
    private int categoryId;
    private String subject;
    private String culture;
    private String highestEducation;
    private String politicalStatus;
    private String teachPosition;
    private String title;
    private String familyOrigin;
    private String joinWorkdate;
    private String jobDate;
    private String ownComposition;
    /**
     * Kept as a String, which preserves leading zeros: "010000" stays intact, whereas storing it
     * as an int would yield 10000.
     */
    private String postalCode;
    private String telephone;
    private String postalAddress;
    private String photo;
    private String email;
    private String qq;
    private String wechat;
    private String desci;
    /**
     * flag is an int here but a String in RspTeachSubject, so copying between the two needs an
     * explicit conversion.
     */
    private int flag;
    private String createAuthorId;
    /**
     * A long defaulting to 0; no unit is imposed by this class.
     */
    private long createTime;
    private String recordIdentifier;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTeaNum() {
        return teaNum;
    }

    public void setTeaNum(String teaNum) {
        this.teaNum = teaNum;
    }

    public String getZhname() {
        return zhname;
    }

    public void setZhname(String zhname) {
        this.zhname = zhname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getOrgin() {
        return orgin;
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(String highestEducation) {
        this.highestEducation = highestEducation;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getTeachPosition() {
        return teachPosition;
    }

    public void setTeachPosition(String teachPosition) {
        this.teachPosition = teachPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFamilyOrigin() {
        return familyOrigin;
    }

    public void setFamilyOrigin(String familyOrigin) {
        this.familyOrigin = familyOrigin;
    }

    public String getJoinWorkdate() {
        return joinWorkdate;
    }

    public void setJoinWorkdate(String joinWorkdate) {
        this.joinWorkdate = joinWorkdate;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getOwnComposition() {
        return ownComposition;
    }

    public void setOwnComposition(String ownComposition) {
        this.ownComposition = ownComposition;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    /**
     * Returns 0 when setCreateTime was never called.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }
}
