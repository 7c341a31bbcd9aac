/*
 * Holds one school's detail record as mutable fields, each with a plain getter and setter and no
 * validation or derived value. Unlike the other response classes alongside it, it extends no
 * Response base and implements no interface, so it carries only the fields declared here. Values
 * come back exactly as set; until set, long and int fields read 0 and every string reads null.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * Not Serializable, so Java serialization cannot write it as it stands.
 */
public class RspSchoolDetail {

    /**
     * banner, schoolLog and homepage are free strings, and nothing checks their format.
     */
    private String banner;
    private String categoryName;
    private String categoryUid;
    /**
     * Each place level keeps an id and a name side by side (province, city, county, town), and
     * nothing ties a pair together, so updating cityId alone leaves cityName showing the old
     * value.
     */
    private String cityId;
    private String cityName;
    private String code;
    private String contactUs;
    private String countyId;
    private String countyName;
    private String createAuthorId;
    /**
     * createTime, decorationDay, enableTime, schoolDate and updateTime are raw longs; no unit,
     * time zone or ordering between them is applied here.
     */
    private long createTime;
    private long decorationDay;
    private String desci;
    private String en;
    private String enName;
    /**
     * enableReason and enableTime are separate from isEnable and are not updated when it changes.
     */
    private String enableReason;
    private long enableTime;
    /**
     * falg and isEnable are ints, not booleans, so any value is accepted: an isEnable of 2 or -1
     * is stored and returned unchanged.
     */
    private int falg;
    /**
     * fax, telephone and schoolEmail are plain strings with no format check; because they are not
     * numbers, leading zeros and plus signs are kept.
     */
    private String fax;
    private String fullName;
    private String gprs;
    private String homepage;
    private String ipaddr;
    private int isEnable;
    private String leader;
    private String managerId;
    private String memo;
    private String motto;
    /**
     * periodName and periodUid, like categoryName and categoryUid, form another name-and-id pair
     * that is kept independently.
     */
    private String periodName;
    private String periodUid;
    private String principal;
    private String provinceId;
    private String provinceName;
    private String recordIdentifier;
    private String recordUnitUid;
    private long schoolDate;
    private String schoolEmail;
    private String schoolLog;
    private String schoolZoneName;
    /**
     * signrightUid, superUid, recordUnitUid and managerId are opaque strings; nothing here
     * resolves them to other records.
     */
    private String signrightUid;
    private String superUid;
    private String telephone;
    private String townId;
    private String townName;
    private String uid;
    private long updateTime;
    /**
     * zhName, enName, en and fullName are separate strings, none derived from another, so each
     * must be set on its own.
     */
    private String zhName;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDecorationDay() {
        return decorationDay;
    }

    public void setDecorationDay(long decorationDay) {
        this.decorationDay = decorationDay;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnableReason() {
        return enableReason;
    }

    public void setEnableReason(String enableReason) {
        this.enableReason = enableReason;
    }

    public long getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(long enableTime) {
        this.enableTime = enableTime;
    }

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGprs() {
        return gprs;
    }

    public void setGprs(String gprs) {
        this.gprs = gprs;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public int getIsEnable() {
        return isEnable;
    }

    /**
     * Takes an int, so a caller holding a boolean has to convert it before calling.
     */
    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodUid() {
        return periodUid;
    }

    public void setPeriodUid(String periodUid) {
        this.periodUid = periodUid;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(String recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public long getSchoolDate() {
        return schoolDate;
    }

    public void setSchoolDate(long schoolDate) {
        this.schoolDate = schoolDate;
    }

    public String getSchoolEmail() {
        return schoolEmail;
    }

    public void setSchoolEmail(String schoolEmail) {
        this.schoolEmail = schoolEmail;
    }

    public String getSchoolLog() {
        return schoolLog;
    }

    public void setSchoolLog(String schoolLog) {
        this.schoolLog = schoolLog;
    }

    public String getSchoolZoneName() {
        return schoolZoneName;
    }

    public void setSchoolZoneName(String schoolZoneName) {
        this.schoolZoneName = schoolZoneName;
    }

    public String getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(String signrightUid) {
        this.signrightUid = signrightUid;
    }

    public String getSuperUid() {
        return superUid;
    }

    public void setSuperUid(String superUid) {
        this.superUid = superUid;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }
}
