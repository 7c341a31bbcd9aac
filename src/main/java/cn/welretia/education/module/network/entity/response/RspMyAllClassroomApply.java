/*
 * Holds a currentDate value and a list of detail records, with no logic beyond storing and
 * returning them. The outer object keeps whatever list reference its setter receives. Each
 * InfMeetroomApplyDetailListBean is a flat record of strings, two int codes and one long date.
 * Nothing here orders, filters or validates the entries, so any such rule lives with the code that
 * reads them.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

public class RspMyAllClassroomApply {
    /**
     * A long that is 0 when never set, so this field alone cannot tell an absent value from an
     * explicit 0.
     */
    private long currentDate;
    /**
     * Null until setInfMeetroomApplyDetailList is called; the getter returns the same list object,
     * not a copy, so changes made through it are seen by every holder of that reference.
     */
    private List<InfMeetroomApplyDetailListBean> infMeetroomApplyDetailList;

    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    public List<InfMeetroomApplyDetailListBean> getInfMeetroomApplyDetailList() {
        return infMeetroomApplyDetailList;
    }

    public void setInfMeetroomApplyDetailList(List<InfMeetroomApplyDetailListBean> infMeetroomApplyDetailList) {
        this.infMeetroomApplyDetailList = infMeetroomApplyDetailList;
    }

    /**
     * Static nested record with no link to an outer instance, so it can be created and held on its
     * own.
     */
    public static class InfMeetroomApplyDetailListBean {
        private String desci;
        private String lessonName;
        private String lessonUid;
        /**
         * meetingDate is a long here, while RspMyClassroomApplyDetail stores its meetingDate as a
         * String, so values from the two cannot be compared without converting one side.
         */
        private long meetingDate;
        private String orderApplyUid;
        /**
         * statusFalg and useingStatus are plain ints with no range check; each reads 0 if never
         * set.
         */
        private int statusFalg;
        private String uid;
        private int useingStatus;
        private String userName;
        private String weekDesc;

        public String getDesci() {
            return desci;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getLessonUid() {
            return lessonUid;
        }

        public void setLessonUid(String lessonUid) {
            this.lessonUid = lessonUid;
        }

        public long getMeetingDate() {
            return meetingDate;
        }

        public void setMeetingDate(long meetingDate) {
            this.meetingDate = meetingDate;
        }

        public String getOrderApplyUid() {
            return orderApplyUid;
        }

        public void setOrderApplyUid(String orderApplyUid) {
            this.orderApplyUid = orderApplyUid;
        }

        public int getStatusFalg() {
            return statusFalg;
        }

        public void setStatusFalg(int statusFalg) {
            this.statusFalg = statusFalg;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getUseingStatus() {
            return useingStatus;
        }

        public void setUseingStatus(int useingStatus) {
            this.useingStatus = useingStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getWeekDesc() {
            return weekDesc;
        }

        public void setWeekDesc(String weekDesc) {
            this.weekDesc = weekDesc;
        }
    }
}
