/*
 * Holds one unit record with a period name and a list of schools, plus a checked flag on the unit
 * and on each school. Each type only stores values through getter and setter pairs, with no
 * computation or checks. The checked flags are ordinary non-transient fields, so selection state
 * set by a caller stays in the object and is written along with a SchoolsBean by Java
 * serialization.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Response. Most fields are Object, so values can be of any type, and callers must check
 * the runtime type before casting.
 */
public class RspEducateUnitInfo extends Response {

    private String uid;
    private Object schoolUid;
    private Object schoolName;
    private Object periodUid;
    /**
     * periodName and uid are the only String fields at this level; every other field except
     * schools and isChecked is Object.
     */
    private String periodName;
    /**
     * Object-typed, so it may be null, a Boolean, a number or anything else assigned; no getter
     * converts it.
     */
    private Object isDelete;
    private Object desci;
    /**
     * Named falg as written, with accessors getFalg and setFalg; in SchoolsBean the same name is
     * an int.
     */
    private Object falg;
    private Object createAuthorId;
    /**
     * Object here but long in SchoolsBean, and updateTime likewise. Copying a time from the unit
     * to a school needs a cast and unboxing, which throws when the stored value is null.
     */
    private Object createTime;
    private Object recordIdentifier;
    private Object updateTime;
    private Object signrightUid;
    private Object recordUnitUid;
    /**
     * Null until set. getSchools returns the stored list itself, so edits through it change this
     * unit, and setSchools keeps the caller's list without copying it.
     */
    private List<SchoolsBean> schools;
    /**
     * The field is isChecked but the accessors are isChecked() and setChecked(), so by JavaBeans
     * rules the property name is checked; as a primitive boolean it is false on a new instance.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Object getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(Object schoolUid) {
        this.schoolUid = schoolUid;
    }

    public Object getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(Object schoolName) {
        this.schoolName = schoolName;
    }

    public Object getPeriodUid() {
        return periodUid;
    }

    public void setPeriodUid(Object periodUid) {
        this.periodUid = periodUid;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public Object getDesci() {
        return desci;
    }

    public void setDesci(Object desci) {
        this.desci = desci;
    }

    public Object getFalg() {
        return falg;
    }

    public void setFalg(Object falg) {
        this.falg = falg;
    }

    public Object getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(Object createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(Object recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(Object signrightUid) {
        this.signrightUid = signrightUid;
    }

    public Object getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(Object recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public List<SchoolsBean> getSchools() {
        return schools;
    }

    public void setSchools(List<SchoolsBean> schools) {
        this.schools = schools;
    }

    /**
     * Describes one school entry of schools. It mixes String, int, long and Object fields: the
     * primitive ones read as 0 when never set, while String and Object ones read as null.
     */
    public static class SchoolsBean implements Serializable{
        private String uid;
        private String code;
        private String fullName;
        private String zhName;
        private String enName;
        private String en;
        /**
         * Object here and in the outer class, so comparing the two needs equals on the stored
         * values, not ==, which only tests identity.
         */
        private Object periodUid;
        private String categoryUid;
        /**
         * Plain String; nothing here checks it against any other uid.
         */
        private String superUid;
        private String provinceId;
        private String cityId;
        private String countyId;
        private Object townId;
        /**
         * principal is a String while the next field, leader, is Object, so the two need different
         * handling when read.
         */
        private String principal;
        private Object leader;
        /**
         * schoolDate and decorationDay are Object, so a date here keeps whatever type was assigned
         * and is never converted.
         */
        private Object schoolDate;
        private Object decorationDay;
        /**
         * telephone, fax, homepage and schoolLog are Object, so even text values come back as
         * Object and need a cast to String.
         */
        private Object telephone;
        private Object fax;
        private Object homepage;
        private Object schoolLog;
        private String banner;
        /**
         * memo through gprs are all Object as well; only banner, just above, is typed String among
         * these descriptive fields.
         */
        private Object memo;
        private Object motto;
        private Object contactUs;
        private Object schoolEmail;
        private Object ipaddr;
        private Object gprs;
        /**
         * Int rather than boolean; the class places no limit on which integers it holds, so
         * callers decide what each value means.
         */
        private int isEnable;
        private String enableReason;
        /**
         * The explicit 0 equals Java's default for long, so behaviour is the same as leaving it
         * out; a stored 0 cannot be told apart from an unset value.
         */
        private long enableTime =0;
        private String desci;
        /**
         * An int here, while falg on the outer class is Object: same name, different types.
         */
        private int falg;
        private String createAuthorId;
        private long createTime =0;
        private String recordIdentifier;
        /**
         * These name fields are Object, while the matching id fields provinceId, cityId and
         * countyId are String; townId is Object like townName.
         */
        private Object schoolZoneName;
        private Object periodName;
        private Object categoryName;
        private Object provinceName;
        private Object cityName;
        private Object countyName;
        private Object townName;
        private String recordUnitUid;
        private String signrightUid;
        private long updateTime =0;
        /**
         * Object, not a List, so code that iterates it must first check it with instanceof and
         * cast.
         */
        private Object periodList;
        /**
         * Same pattern as the outer class: the field is isChecked and the property is checked.
         * Each school's flag is independent of the unit's flag, and nothing here keeps them in
         * step.
         */
        private boolean isChecked;
       /**
        * String, null until set; the outer class has no field of this name.
        */
       private String managerId;

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public Object getPeriodUid() {
            return periodUid;
        }

        public void setPeriodUid(Object periodUid) {
            this.periodUid = periodUid;
        }

        public String getCategoryUid() {
            return categoryUid;
        }

        public void setCategoryUid(String categoryUid) {
            this.categoryUid = categoryUid;
        }

        public String getSuperUid() {
            return superUid;
        }

        public void setSuperUid(String superUid) {
            this.superUid = superUid;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCountyId() {
            return countyId;
        }

        public void setCountyId(String countyId) {
            this.countyId = countyId;
        }

        public Object getTownId() {
            return townId;
        }

        public void setTownId(Object townId) {
            this.townId = townId;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public Object getLeader() {
            return leader;
        }

        public void setLeader(Object leader) {
            this.leader = leader;
        }

        public Object getSchoolDate() {
            return schoolDate;
        }

        public void setSchoolDate(Object schoolDate) {
            this.schoolDate = schoolDate;
        }

        public Object getDecorationDay() {
            return decorationDay;
        }

        public void setDecorationDay(Object decorationDay) {
            this.decorationDay = decorationDay;
        }

        public Object getTelephone() {
            return telephone;
        }

        public void setTelephone(Object telephone) {
            this.telephone = telephone;
        }

        public Object getFax() {
            return fax;
        }

        public void setFax(Object fax) {
            this.fax = fax;
        }

        public Object getHomepage() {
            return homepage;
        }

        public void setHomepage(Object homepage) {
            this.homepage = homepage;
        }

        public Object getSchoolLog() {
            return schoolLog;
        }

        public void setSchoolLog(Object schoolLog) {
            this.schoolLog = schoolLog;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public Object getMotto() {
            return motto;
        }

        public void setMotto(Object motto) {
            this.motto = motto;
        }

        public Object getContactUs() {
            return contactUs;
        }

        public void setContactUs(Object contactUs) {
            this.contactUs = contactUs;
        }

        public Object getSchoolEmail() {
            return schoolEmail;
        }

        public void setSchoolEmail(Object schoolEmail) {
            this.schoolEmail = schoolEmail;
        }

        public Object getIpaddr() {
            return ipaddr;
        }

        public void setIpaddr(Object ipaddr) {
            this.ipaddr = ipaddr;
        }

        public Object getGprs() {
            return gprs;
        }

        public void setGprs(Object gprs) {
            this.gprs = gprs;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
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

        public Object getSchoolZoneName() {
            return schoolZoneName;
        }

        public void setSchoolZoneName(Object schoolZoneName) {
            this.schoolZoneName = schoolZoneName;
        }

        public Object getPeriodName() {
            return periodName;
        }

        public void setPeriodName(Object periodName) {
            this.periodName = periodName;
        }

        public Object getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
        }

        public Object getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        public Object getCityName() {
            return cityName;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        public Object getCountyName() {
            return countyName;
        }

        public void setCountyName(Object countyName) {
            this.countyName = countyName;
        }

        public Object getTownName() {
            return townName;
        }

        public void setTownName(Object townName) {
            this.townName = townName;
        }

        public String getRecordUnitUid() {
            return recordUnitUid;
        }

        public void setRecordUnitUid(String recordUnitUid) {
            this.recordUnitUid = recordUnitUid;
        }

        public String getSignrightUid() {
            return signrightUid;
        }

        public void setSignrightUid(String signrightUid) {
            this.signrightUid = signrightUid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getPeriodList() {
            return periodList;
        }

        public void setPeriodList(Object periodList) {
            this.periodList = periodList;
        }
    }
}
