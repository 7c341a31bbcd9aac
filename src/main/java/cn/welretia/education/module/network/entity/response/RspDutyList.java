/*
 * Models a duty roster response as a tree of mutable beans: a systemTime value plus a list of
 * ListBean entries, each pairing an InfDutyShiftDTOBean with an InfDutyManageBean. The shift DTO
 * in turn holds one InfDutyShiftBean, one InfDutyShiftManageBean and a list of
 * InfDutyGroupListBean rows. Data only enters through setters and leaves through getters. No class
 * computes, validates or links anything, so any nested reference may be null and must be checked
 * at each level before it is followed.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

public class RspDutyList extends Response {

    /**
     * A primitive long, so it reads 0 until setSystemTime runs. The class states no unit and never
     * compares it with the times held in the nested beans.
     */
    private long systemTime;
    /**
     * Null until setList is called, so callers iterating it must check for null first. An empty
     * list is kept as is.
     */
    private List<ListBean> list;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this response.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry pairs one shift DTO with one manage record, and both start null. No
     * serialVersionUID is declared here or in the nested classes, so the runtime derives one from
     * each class's structure. Adding, removing or retyping a field therefore makes previously
     * serialized instances unreadable.
     */
    public static class ListBean implements Serializable{

        /**
         * Null until set. A chained call such as getInfDutyShiftDTO().getInfDutyShift() throws
         * NullPointerException if this level was never filled.
         */
        private InfDutyShiftDTOBean infDutyShiftDTO;

        /**
         * Held independently of infDutyShiftDTO. Nothing in this class requires both to be present
         * or relates one to the other.
         */
        private InfDutyManageBean infDutyManage;

        public InfDutyShiftDTOBean getInfDutyShiftDTO() {
            return infDutyShiftDTO;
        }

        public void setInfDutyShiftDTO(InfDutyShiftDTOBean infDutyShiftDTO) {
            this.infDutyShiftDTO = infDutyShiftDTO;
        }

        public InfDutyManageBean getInfDutyManage() {
            return infDutyManage;
        }

        public void setInfDutyManage(InfDutyManageBean infDutyManage) {
            this.infDutyManage = infDutyManage;
        }

        /**
         * Groups the three parts of one shift: the shift record, its shift-manage record and the
         * group rows. Each is set separately and may be absent on its own.
         */
        public static class InfDutyShiftDTOBean implements Serializable{

            private InfDutyShiftBean infDutyShift;
            private InfDutyShiftManageBean infDutyShiftManage;
            /**
             * Java serialization of this field succeeds only if the runtime List implementation
             * and every element in it are serializable. The element class is serializable; the
             * list class depends on what was passed to the setter.
             */
            private List<InfDutyGroupListBean> infDutyGroupList;

            public InfDutyShiftBean getInfDutyShift() {
                return infDutyShift;
            }

            public void setInfDutyShift(InfDutyShiftBean infDutyShift) {
                this.infDutyShift = infDutyShift;
            }

            public InfDutyShiftManageBean getInfDutyShiftManage() {
                return infDutyShiftManage;
            }

            public void setInfDutyShiftManage(InfDutyShiftManageBean infDutyShiftManage) {
                this.infDutyShiftManage = infDutyShiftManage;
            }

            /**
             * Returns the stored list reference, not a copy. A null result means
             * setInfDutyGroupList was never called or was given null.
             */
            public List<InfDutyGroupListBean> getInfDutyGroupList() {
                return infDutyGroupList;
            }

            public void setInfDutyGroupList(List<InfDutyGroupListBean> infDutyGroupList) {
                this.infDutyGroupList = infDutyGroupList;
            }


            /**
             * One row of the group list. Only indexNo and userName have concrete types and the
             * rest are declared Object, so readers must test runtime types before casting.
             * Serialization fails with NotSerializableException if any of them holds a
             * non-serializable value.
             */
            public static  class InfDutyGroupListBean implements  Serializable{

                private Object uid;
                /**
                 * A primitive int defaulting to 0. InfDutyShiftBean declares its indexNo as
                 * Object, so the same name carries different types in the two classes.
                 */
                private int indexNo;
                private Object userUid;
                private String userName;
                private Object dutyManageUid;
                private Object desci;
                /**
                 * delFlag is Object here but boolean in InfDutyShiftManageBean and
                 * InfDutyManageBean. Likewise, createTime and updateTime are Object here but long
                 * there, so code copying values between these classes must convert rather than
                 * assign directly.
                 */
                private Object delFlag;
                private Object createTime;
                private Object updateTime;
                private Object ownerGroupId;
                private Object authUserUid;
                private Object opUserId;
                private Object ownerOrgId;

                public Object getUid() {
                    return uid;
                }

                public void setUid(Object uid) {
                    this.uid = uid;
                }

                /**
                 * Returns the stored int. The result is 0 both when the row was given index 0 and
                 * when setIndexNo was never called.
                 */
                public int getIndexNo() {
                    return indexNo;
                }

                public void setIndexNo(int indexNo) {
                    this.indexNo = indexNo;
                }

                /**
                 * Returns whatever object was stored, unchanged; the declared type gives no
                 * guarantee that it is a String or any other type.
                 */
                public Object getUserUid() {
                    return userUid;
                }

                public void setUserUid(Object userUid) {
                    this.userUid = userUid;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public Object getDutyManageUid() {
                    return dutyManageUid;
                }

                public void setDutyManageUid(Object dutyManageUid) {
                    this.dutyManageUid = dutyManageUid;
                }

                public Object getDesci() {
                    return desci;
                }

                public void setDesci(Object desci) {
                    this.desci = desci;
                }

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

                public Object getOwnerOrgId() {
                    return ownerOrgId;
                }

                public void setOwnerOrgId(Object ownerOrgId) {
                    this.ownerOrgId = ownerOrgId;
                }
            }

            /**
             * Holds the timing and leader data of one shift as flat primitive and String fields.
             * No method converts, orders or checks the long time values against each other.
             */
            public static  class InfDutyShiftBean implements  Serializable{

                private String uid;
                private String cname;
                /**
                 * dutyBeginTime and dutyEndTime are separate from beginTime and endTime further
                 * down. Each has its own setter, and nothing keeps the two pairs consistent.
                 */
                private long dutyBeginTime;
                private long dutyEndTime;//结束时间
                /**
                 * leaderUid and userName are stored independently, so changing one does not update
                 * the other.
                 */
                private String leaderUid;//组长uid
                private long endTime;//排班的结束时间
                private String userName;//组长姓名
                /**
                 * Declared Object, so getIndexNo may return any type or null. Check this against
                 * the int indexNo in InfDutyGroupListBean before reusing code across the two
                 * classes.
                 */
                private Object indexNo;
                private String desci;
                /**
                 * A primitive int that reads 0 until setDutyStatu is called; any int is accepted.
                 */
                private int dutyStatu;

                private long dutyDate;//班次日期
                private long beginTime;//排班开始时间
                /**
                 * A primitive int defaulting to 0. Nothing here rejects 0 or negative values, so
                 * code that divides by it or loops over it must guard against them.
                 */
                private int cycleDays;//周期天数

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getCname() {
                    return cname;
                }

                public void setCname(String cname) {
                    this.cname = cname;
                }

                public long getDutyDate() {
                    return dutyDate;
                }

                public void setDutyDate(long dutyDate) {
                    this.dutyDate = dutyDate;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public int getCycleDays() {
                    return cycleDays;
                }

                public void setCycleDays(int cycleDays) {
                    this.cycleDays = cycleDays;
                }

                public String getLeaderUid() {
                    return leaderUid;
                }

                public void setLeaderUid(String leaderUid) {
                    this.leaderUid = leaderUid;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public Object getIndexNo() {
                    return indexNo;
                }

                public void setIndexNo(Object indexNo) {
                    this.indexNo = indexNo;
                }

                public String getDesci() {
                    return desci;
                }

                public void setDesci(String desci) {
                    this.desci = desci;
                }

                /**
                 * Returns the raw long as stored; turning it into a calendar time is left to the
                 * caller.
                 */
                public long getDutyBeginTime() {
                    return dutyBeginTime;
                }

                public void setDutyBeginTime(long dutyBeginTime) {
                    this.dutyBeginTime = dutyBeginTime;
                }

                public long getDutyEndTime() {
                    return dutyEndTime;
                }

                public void setDutyEndTime(long dutyEndTime) {
                    this.dutyEndTime = dutyEndTime;
                }

                public int getDutyStatu() {
                    return dutyStatu;
                }

                public void setDutyStatu(int dutyStatu) {
                    this.dutyStatu = dutyStatu;
                }
            }

            /**
             * Holds the handling record of one shift with concrete types throughout: String ids
             * and text, an int status, a boolean delete flag and long create and update times.
             */
            public static class InfDutyShiftManageBean implements Serializable {

                /**
                 * Its accessors are getUid1 and setUid1, so the bean property is uid1 rather than
                 * uid as in the sibling classes. Tools that map JavaBeans by property name will
                 * therefore use uid1.
                 */
                private String uid1;
                private String userUid;
                /**
                 * Only the id string is kept. The class holds no reference to an InfDutyShiftBean
                 * object, so resolving the shift is left to the caller.
                 */
                private String shiftUid;
                private String situation;
                private String situationDeal;
                /**
                 * A primitive int that reads 0 when never set, so an unset status cannot be told
                 * apart from status 0.
                 */
                private int shiftStatus;
                private String desci;
                /**
                 * A primitive boolean that defaults to false. JavaBeans naming gives it the
                 * accessor isDelFlag rather than getDelFlag.
                 */
                private boolean delFlag;
                private long createTime;
                private long updateTime;
                private String ownerGroupId;
                private String authUserUid;
                private String opUserId;
                private String ownerOrgId;

                public String getUid1() {
                    return uid1;
                }

                public void setUid1(String uid1) {
                    this.uid1 = uid1;
                }

                public String getShiftUid() {
                    return shiftUid;
                }

                public void setShiftUid(String shiftUid) {
                    this.shiftUid = shiftUid;
                }

                public String getUserUid() {
                    return userUid;
                }

                public void setUserUid(String userUid) {
                    this.userUid = userUid;
                }

                public String getSituation() {
                    return situation;
                }

                public void setSituation(String situation) {
                    this.situation = situation;
                }

                public String getSituationDeal() {
                    return situationDeal;
                }

                public void setSituationDeal(String situationDeal) {
                    this.situationDeal = situationDeal;
                }

                public int getShiftStatus() {
                    return shiftStatus;
                }

                public void setShiftStatus(int shiftStatus) {
                    this.shiftStatus = shiftStatus;
                }

                public String getDesci() {
                    return desci;
                }

                public void setDesci(String desci) {
                    this.desci = desci;
                }

                public boolean isDelFlag() {
                    return delFlag;
                }

                public void setDelFlag(boolean delFlag) {
                    this.delFlag = delFlag;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public String getOwnerGroupId() {
                    return ownerGroupId;
                }

                public void setOwnerGroupId(String ownerGroupId) {
                    this.ownerGroupId = ownerGroupId;
                }

                public String getAuthUserUid() {
                    return authUserUid;
                }

                public void setAuthUserUid(String authUserUid) {
                    this.authUserUid = authUserUid;
                }

                public String getOpUserId() {
                    return opUserId;
                }

                public void setOpUserId(String opUserId) {
                    this.opUserId = opUserId;
                }

                public String getOwnerOrgId() {
                    return ownerOrgId;
                }

                public void setOwnerOrgId(String ownerOrgId) {
                    this.ownerOrgId = ownerOrgId;
                }
            }
        }

        /**
         * Holds one duty management record: name and address text, region ids and codes, two sets
         * of longitude and dimension fields, duty settings, a date range and bookkeeping fields.
         */
        public static class InfDutyManageBean implements Serializable {

            private String uid;
            private String cname;
            private String caddress;
            private String provinceUid;
            private String provinceCode;
            private String cityUid;
            private String cityCode;
            private String countryUid;
            private String countryCode;
            private String cityBaiduCode;
            /**
             * These two double fields are kept apart from the String longitude and dimension
             * fields below. Setting one pair never updates the other, and the doubles read 0.0
             * when unset.
             */
            private double longitudeBaidu;
            private double dimensionBaidu;
            private String longitude;
            private String dimension;
            /**
             * dutyType and locationRange are primitive ints that read 0 when never set; the class
             * maps neither to any named meaning or unit.
             */
            private int dutyType;
            private int locationRange;
            /**
             * Declared Object, so getMemo returns whatever was stored, of any type, or null.
             */
            private Object memo;
            /**
             * beginDate and endDate are independent longs. Neither setter checks that the range is
             * ordered, so an endDate before beginDate is stored as given.
             */
            private long beginDate;
            private long endDate;
            /**
             * A primitive int defaulting to 0. It is not computed from beginDate and endDate, so
             * it can disagree with them.
             */
            private int dayNumber;
            /**
             * Stored only as an id string; no InfDutyShiftBean object is attached here.
             */
            private String shiftUid;
            private String desci;
            /**
             * A primitive boolean defaulting to false, read through isDelFlag.
             */
            private boolean delFlag;
            private long createTime;
            private long updateTime;
            private String ownerGroupId;
            private String ownerOrgId;
            private String authUserUid;
            private String opUserId;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCaddress() {
                return caddress;
            }

            public void setCaddress(String caddress) {
                this.caddress = caddress;
            }

            public String getProvinceUid() {
                return provinceUid;
            }

            public void setProvinceUid(String provinceUid) {
                this.provinceUid = provinceUid;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityUid() {
                return cityUid;
            }

            public void setCityUid(String cityUid) {
                this.cityUid = cityUid;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCountryUid() {
                return countryUid;
            }

            public void setCountryUid(String countryUid) {
                this.countryUid = countryUid;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public String getCityBaiduCode() {
                return cityBaiduCode;
            }

            public void setCityBaiduCode(String cityBaiduCode) {
                this.cityBaiduCode = cityBaiduCode;
            }

            public double getLongitudeBaidu() {
                return longitudeBaidu;
            }

            public void setLongitudeBaidu(double longitudeBaidu) {
                this.longitudeBaidu = longitudeBaidu;
            }

            public double getDimensionBaidu() {
                return dimensionBaidu;
            }

            public void setDimensionBaidu(double dimensionBaidu) {
                this.dimensionBaidu = dimensionBaidu;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getDimension() {
                return dimension;
            }

            public void setDimension(String dimension) {
                this.dimension = dimension;
            }

            public int getDutyType() {
                return dutyType;
            }

            public void setDutyType(int dutyType) {
                this.dutyType = dutyType;
            }

            public int getLocationRange() {
                return locationRange;
            }

            public void setLocationRange(int locationRange) {
                this.locationRange = locationRange;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public long getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(long beginDate) {
                this.beginDate = beginDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public int getDayNumber() {
                return dayNumber;
            }

            public void setDayNumber(int dayNumber) {
                this.dayNumber = dayNumber;
            }

            public String getShiftUid() {
                return shiftUid;
            }

            public void setShiftUid(String shiftUid) {
                this.shiftUid = shiftUid;
            }

            public String getDesci() {
                return desci;
            }

            public void setDesci(String desci) {
                this.desci = desci;
            }

            public boolean isDelFlag() {
                return delFlag;
            }

            public void setDelFlag(boolean delFlag) {
                this.delFlag = delFlag;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getOwnerGroupId() {
                return ownerGroupId;
            }

            public void setOwnerGroupId(String ownerGroupId) {
                this.ownerGroupId = ownerGroupId;
            }

            public String getOwnerOrgId() {
                return ownerOrgId;
            }

            public void setOwnerOrgId(String ownerOrgId) {
                this.ownerOrgId = ownerOrgId;
            }

            public String getAuthUserUid() {
                return authUserUid;
            }

            public void setAuthUserUid(String authUserUid) {
                this.authUserUid = authUserUid;
            }

            public String getOpUserId() {
                return opUserId;
            }

            public void setOpUserId(String opUserId) {
                this.opUserId = opUserId;
            }
        }
    }
}
