/*
 * Holds a duty record as a tree of plain data holders. The top object carries one shift part and
 * one manage part. The shift part bundles a shift, its manage details and a list of group entries.
 * Every type here only stores and returns values through getter and setter pairs, and none
 * computes, checks or converts anything, so reading code must handle nulls and casts itself.
 * Nested types are static, so each can be built on its own without an outer instance, and all of
 * them implement Serializable so Java object serialization can write them.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Response, so a duty record can be passed wherever a Response is accepted; both of its
 * fields are null on a new instance until set.
 */
public class RspDutyRecord extends Response {
    /**
     * Null until set; callers reading shift, shift-manage or group data must check it before
     * reaching into the nested beans.
     */
    private InfDutyShiftDTOBean infDutyShiftDTO;
    /**
     * Set independently of infDutyShiftDTO; setting one never touches the other, so either may be
     * present without the other.
     */
    private InfDutyManageBean infDutyManage;

    /**
     * Returns the stored reference itself, so changes made to the returned bean show up in this
     * record too.
     */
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
     * Groups the three parts of one shift; its getters hand out the stored objects, not copies,
     * and its setters keep the caller's objects.
     */
    public static class InfDutyShiftDTOBean implements Serializable {
        private InfDutyShiftBean infDutyShift;
        private InfDutyShiftManageBean infDutyShiftManage;
        /**
         * May be null or empty. The getter returns this very list, so adding or removing through
         * it changes this object's contents, and the setter keeps the caller's list rather than
         * copying it.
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

        public List<InfDutyGroupListBean> getInfDutyGroupList() {
            return infDutyGroupList;
        }

        public void setInfDutyGroupList(List<InfDutyGroupListBean> infDutyGroupList) {
            this.infDutyGroupList = infDutyGroupList;
        }

        /**
         * Stores the core values of a shift. The numeric fields are primitives, so an unset one
         * reads as 0 rather than null and cannot be told apart from a real 0.
         */
        public static class InfDutyShiftBean implements Serializable {
            private String uid;
            private String cname;
            /**
             * A long, unlike beginTime and endTime, which are int; a value such as 3000000000 fits
             * here but would overflow an int.
             */
            private long dutyDate;
            private int beginTime;
            private int endTime;
            /**
             * Plain int with no range check; zero or a negative value is stored as given.
             */
            private int cycleDays;
            private String leaderUid;
            private String userName;
            /**
             * Same name and type as InfDutyGroupListBean.indexNo; both default to 0 and are set
             * separately.
             */
            private int indexNo;
            /**
             * Typed String here, while the desci fields of InfDutyGroupListBean and
             * InfDutyManageBean are Object, so moving values between them needs a cast or a
             * conversion.
             */
            private String desci;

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

            public int getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(int beginTime) {
                this.beginTime = beginTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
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

            public int getIndexNo() {
                return indexNo;
            }

            public void setIndexNo(int indexNo) {
                this.indexNo = indexNo;
            }

            public String getDesci() {
                return desci;
            }

            public void setDesci(String desci) {
                this.desci = desci;
            }
        }

        /**
         * Holds the manage details attached to a shift: strings default to null, numbers to 0 and
         * delFlag to false on a new instance.
         */
        public static class InfDutyShiftManageBean implements Serializable {
            /**
             * Named uid1, not uid, so its accessors are getUid1 and setUid1, and this bean exposes
             * no property called uid.
             */
            private String uid1;
            private String shiftUid;
            private String userUid;
            private String situation;
            private String situationDeal;
            /**
             * Int with no check on its value; any integer assigned is kept.
             */
            private int shiftStatus;
            private String desci;
            /**
             * Primitive boolean, so it cannot hold null and an unset value reads as false. Because
             * its getter uses the is prefix, the JavaBeans property name is delFlag.
             */
            private boolean delFlag;
            /**
             * Both times are long and start at 0; nothing here requires updateTime to be no
             * earlier than createTime.
             */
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

        /**
         * Describes one entry of infDutyGroupList. Apart from indexNo and userName, every field is
         * Object, so it holds whatever value type was assigned, and readers must test with
         * instanceof before casting.
         */
        public static class InfDutyGroupListBean implements Serializable {
            /**
             * Object rather than String, so comparing it with a String uid from another bean
             * succeeds only when the stored value is itself an equal String.
             */
            private Object uid;
            private int indexNo;
            private Object userUid;
            private String userName;
            private Object dutyManageUid;
            private Object desci;
            /**
             * Unlike the boolean delFlag of InfDutyShiftManageBean, this can be null; turning it
             * into a boolean needs a null check and a cast, otherwise unboxing throws.
             */
            private Object delFlag;
            /**
             * Object-typed times; the boxed type stored decides the cast, and a Double stored here
             * cannot be cast to Long without a ClassCastException.
             */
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

            public int getIndexNo() {
                return indexNo;
            }

            public void setIndexNo(int indexNo) {
                this.indexNo = indexNo;
            }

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
    }

    /**
     * Holds the manage side of a duty record beside infDutyShiftDTO. Many of its fields are
     * Object, and Java serialization of this bean fails with NotSerializableException if one of
     * them holds a non-serializable object at run time.
     */
    public static class InfDutyManageBean implements Serializable {
        private String uid;
        private String cname;
        /**
         * String like cname, null until set.
         */
        private String caddress;
        private Object provinceUid;
        private Object provinceCode;
        private Object cityUid;
        private Object cityCode;
        private Object countryUid;
        private Object countryCode;
        private Object cityBaiduCode;
        /**
         * The four coordinate fields are Object, not double, so a number stored here must be cast
         * to its actual boxed type before any arithmetic.
         */
        private Object longitudeBaidu;
        private Object dimensionBaidu;
        private Object longitude;
        private Object dimension;
        private Object locationRange;
        private Object memo;
        /**
         * beginDate and endDate are long and default to 0; no check keeps endDate at or after
         * beginDate.
         */
        private long beginDate;
        private long endDate;
        /**
         * Stored as given; the class neither derives it from beginDate and endDate nor checks it
         * against them.
         */
        private int dayNumber;
        /**
         * Set separately from InfDutyShiftManageBean.shiftUid; nothing here keeps the two equal.
         */
        private String shiftUid;
        private Object desci;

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

        public Object getProvinceUid() {
            return provinceUid;
        }

        public void setProvinceUid(Object provinceUid) {
            this.provinceUid = provinceUid;
        }

        public Object getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(Object provinceCode) {
            this.provinceCode = provinceCode;
        }

        public Object getCityUid() {
            return cityUid;
        }

        public void setCityUid(Object cityUid) {
            this.cityUid = cityUid;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public Object getCountryUid() {
            return countryUid;
        }

        public void setCountryUid(Object countryUid) {
            this.countryUid = countryUid;
        }

        public Object getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(Object countryCode) {
            this.countryCode = countryCode;
        }

        public Object getCityBaiduCode() {
            return cityBaiduCode;
        }

        public void setCityBaiduCode(Object cityBaiduCode) {
            this.cityBaiduCode = cityBaiduCode;
        }

        public Object getLongitudeBaidu() {
            return longitudeBaidu;
        }

        public void setLongitudeBaidu(Object longitudeBaidu) {
            this.longitudeBaidu = longitudeBaidu;
        }

        public Object getDimensionBaidu() {
            return dimensionBaidu;
        }

        public void setDimensionBaidu(Object dimensionBaidu) {
            this.dimensionBaidu = dimensionBaidu;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getDimension() {
            return dimension;
        }

        public void setDimension(Object dimension) {
            this.dimension = dimension;
        }

        public Object getLocationRange() {
            return locationRange;
        }

        public void setLocationRange(Object locationRange) {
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

        public Object getDesci() {
            return desci;
        }

        public void setDesci(Object desci) {
            this.desci = desci;
        }
    }
}
