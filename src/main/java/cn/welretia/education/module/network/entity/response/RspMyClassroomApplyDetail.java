/*
 * Holds one apply record's details: a few top-level strings, a list of strings, and a nested
 * InfMeetroomOrderapplyBean that carries most of the fields. Reading a nested value such as the
 * building name takes two calls, getInfMeetroomOrderapply() and then getBuildingName(), and the
 * first returns null until the nested object is set. No method computes or checks anything; every
 * setter stores its argument and every getter returns the stored reference or primitive.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

public class RspMyClassroomApplyDetail {
    private String auditReason;//审核
    /**
     * This department is separate from the department field inside InfMeetroomOrderapplyBean;
     * nothing keeps the two in step.
     */
    private String department;//部门
    /**
     * Null until set; code that reads nested values must check it first to avoid a
     * NullPointerException.
     */
    private InfMeetroomOrderapplyBean infMeetroomOrderapply;
    private String userName;//用户帐号
    /**
     * A list of plain strings with no structure imposed here; elements are neither parsed nor
     * checked, and the getter hands back the stored list itself.
     */
    private List<String> lessonNameAndDateList;

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public InfMeetroomOrderapplyBean getInfMeetroomOrderapply() {
        return infMeetroomOrderapply;
    }

    public void setInfMeetroomOrderapply(InfMeetroomOrderapplyBean infMeetroomOrderapply) {
        this.infMeetroomOrderapply = infMeetroomOrderapply;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getLessonNameAndDateList() {
        return lessonNameAndDateList;
    }

    public void setLessonNameAndDateList(List<String> lessonNameAndDateList) {
        this.lessonNameAndDateList = lessonNameAndDateList;
    }

    /**
     * Static nested class, so instances hold no reference to an outer RspMyClassroomApplyDetail
     * and can be built alone.
     */
    public static class InfMeetroomOrderapplyBean {
        private String applyReason;
        /**
         * applyStatus, ctype, floorNumber, meetingKind and useingStatus are ints that read 0 when
         * never set, the same value an explicit 0 code would have.
         */
        private int applyStatus;
        /**
         * applyTime is kept as a String, so any ordering or date arithmetic needs parsing by the
         * caller.
         */
        private String applyTime;
        private String applyUid;
        private String buildingName;
        /**
         * classroomUid and applyUid are plain strings; nothing checks that they are non-null or
         * non-empty.
         */
        private String classroomUid;
        private String cname;
        private String code;
        private String content;
        private int ctype;
        private String department;
        private String desci;
        private String device;
        /**
         * floorNumber is stored as given with no range check, so negative or zero values pass
         * through unchanged.
         */
        private int floorNumber;
        private String lessonNameStr;
        /**
         * meetingDate is a String in this class but a long in RspMyAllClassroomApply's list bean,
         * so matching the two requires converting one side.
         */
        private String meetingDate;
        private int meetingKind;
        private String uid;
        private String usePurpose;
        private int useingStatus;

        public String getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getApplyUid() {
            return applyUid;
        }

        public void setApplyUid(String applyUid) {
            this.applyUid = applyUid;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getClassroomUid() {
            return classroomUid;
        }

        public void setClassroomUid(String classroomUid) {
            this.classroomUid = classroomUid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDesci() {
            return desci;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public int getFloorNumber() {
            return floorNumber;
        }

        public void setFloorNumber(int floorNumber) {
            this.floorNumber = floorNumber;
        }

        public String getLessonNameStr() {
            return lessonNameStr;
        }

        public void setLessonNameStr(String lessonNameStr) {
            this.lessonNameStr = lessonNameStr;
        }

        public String getMeetingDate() {
            return meetingDate;
        }

        public void setMeetingDate(String meetingDate) {
            this.meetingDate = meetingDate;
        }

        public int getMeetingKind() {
            return meetingKind;
        }

        public void setMeetingKind(int meetingKind) {
            this.meetingKind = meetingKind;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsePurpose() {
            return usePurpose;
        }

        public void setUsePurpose(String usePurpose) {
            this.usePurpose = usePurpose;
        }

        public int getUseingStatus() {
            return useingStatus;
        }

        public void setUseingStatus(int useingStatus) {
            this.useingStatus = useingStatus;
        }
    }
}
