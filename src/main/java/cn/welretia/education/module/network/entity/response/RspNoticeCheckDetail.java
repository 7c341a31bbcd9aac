/*
 * Holds one notice together with per-recipient read tracking: the outer fields describe the
 * message and its counters, while notReadMap and readMap each carry a count and a list of
 * recipient records. Both maps use the same element type, NotReadMapBean.ListBean, so a recipient
 * record has one shape whether it is counted as read or unread. Many fields are declared as
 * Object, so they accept any value and a caller must check the runtime type before casting. No
 * method derives, sums or validates anything; every getter returns the stored field and every
 * setter replaces it.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

public class RspNoticeCheckDetail extends Response {
    /**
     * uuid and msgid are two separate String identifiers; nothing here links them or checks either
     * for null.
     */
    private String uuid;
    /**
     * headPhoto and the other Object-typed fields accept any value; a caller must test with
     * instanceof before casting, or a ClassCastException is thrown at the cast.
     */
    private Object headPhoto;
    private String content;
    /**
     * content and msgContent are separate strings; setting one does not fill the other.
     */
    private String msgContent;
    private String msgCode;
    private Object msgCodeName;
    /**
     * clickNum and the other int counters are 0 when never set, so an absent count and a count of
     * zero look the same.
     */
    private int clickNum;
    /**
     * sendTime is a String, so sorting notices by it compares text, not time, unless the caller
     * parses it first.
     */
    private String sendTime;
    private int chatPeopleNotReadNum;
    /**
     * fromUserId is a String while fromUserName and fromUserMobile are Object, so the id can be
     * read directly but the other two need a type check.
     */
    private String fromUserId;
    private Object fromUserName;
    private String toUserId;
    /**
     * receviceType is a String; nothing here restricts it to a fixed set of values.
     */
    private String receviceType;
    private String title;
    /**
     * isread is an int rather than a boolean, so any int value is stored unchanged and the caller
     * decides what counts as read.
     */
    private int isread;
    private Object typecode;
    /**
     * count is independent of noticeNum, readNoticeNum and allNoticeNum; no method ties any of
     * these numbers to another.
     */
    private int count;
    private Object classId;
    private Object schoolId;
    private Object recordUnitUid;
    private Object recordIdentifier;
    private Object userCategory;
    private Object type;
    private Object ccontentid;
    /**
     * toUserIds is Object while toUserId is String; the two are stored independently and setting
     * one leaves the other as it was.
     */
    private Object toUserIds;
    /**
     * The three time-and-number pairs prefixed system, sendsms and recvsms are six unrelated ints;
     * none is checked or derived from another.
     */
    private int systemWarnTime;
    private int systemWarnNumber;
    private int sendsmsWarnTime;
    private int sendsmsWarnNumber;
    private int recvsmsWarnTime;
    private int recvsmsWarnNumber;
    /**
     * warnType is an int with no range check, 0 when never set.
     */
    private int warnType;
    private Object fromUserMobile;
    /**
     * noticeNum, readNoticeNum and allNoticeNum are stored as given; nothing ensures readNoticeNum
     * is at most allNoticeNum or that they match the map counts.
     */
    private int noticeNum;
    private int readNoticeNum;
    private int allNoticeNum;
    /**
     * fixList is typed Object, not List, so it must be checked and cast before it can be iterated.
     */
    private Object fixList;
    /**
     * Null until set; calling notReadMap.getList() without a null check throws
     * NullPointerException when the map is absent.
     */
    private NotReadMapBean notReadMap;
    /**
     * Null until set, like notReadMap; the two maps are independent objects, and putting a record
     * in one does not remove it from the other.
     */
    private ReadMapBean readMap;
    private String readNoticeUserid;
    private String msgid;
    private Object bussinessapi;
    private Object bussinessapiMap;
    /**
     * The three Falg fields are Object rather than int or boolean, so a numeric or boolean value
     * stored here is boxed and must be cast back by the caller.
     */
    private Object systemWarnFalg;
    private Object sendsmsWarnFalg;
    private Object recvsmsWarnFalg;
    private Object warnFlagNum;
    private Object speialClassFlagNum;
    private Object transferUid;
    private Object contentTitle;
    /**
     * noticeUserid and readNoticeUserid are two separate strings; setting one leaves the other
     * untouched.
     */
    private String noticeUserid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Object getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(Object headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public Object getMsgCodeName() {
        return msgCodeName;
    }

    public void setMsgCodeName(Object msgCodeName) {
        this.msgCodeName = msgCodeName;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getChatPeopleNotReadNum() {
        return chatPeopleNotReadNum;
    }

    public void setChatPeopleNotReadNum(int chatPeopleNotReadNum) {
        this.chatPeopleNotReadNum = chatPeopleNotReadNum;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Object getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(Object fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getReceviceType() {
        return receviceType;
    }

    public void setReceviceType(String receviceType) {
        this.receviceType = receviceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public Object getTypecode() {
        return typecode;
    }

    public void setTypecode(Object typecode) {
        this.typecode = typecode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getClassId() {
        return classId;
    }

    public void setClassId(Object classId) {
        this.classId = classId;
    }

    public Object getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public Object getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(Object recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public Object getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(Object recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public Object getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(Object userCategory) {
        this.userCategory = userCategory;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getCcontentid() {
        return ccontentid;
    }

    public void setCcontentid(Object ccontentid) {
        this.ccontentid = ccontentid;
    }

    public Object getToUserIds() {
        return toUserIds;
    }

    public void setToUserIds(Object toUserIds) {
        this.toUserIds = toUserIds;
    }

    public int getSystemWarnTime() {
        return systemWarnTime;
    }

    public void setSystemWarnTime(int systemWarnTime) {
        this.systemWarnTime = systemWarnTime;
    }

    public int getSystemWarnNumber() {
        return systemWarnNumber;
    }

    public void setSystemWarnNumber(int systemWarnNumber) {
        this.systemWarnNumber = systemWarnNumber;
    }

    public int getSendsmsWarnTime() {
        return sendsmsWarnTime;
    }

    public void setSendsmsWarnTime(int sendsmsWarnTime) {
        this.sendsmsWarnTime = sendsmsWarnTime;
    }

    public int getSendsmsWarnNumber() {
        return sendsmsWarnNumber;
    }

    public void setSendsmsWarnNumber(int sendsmsWarnNumber) {
        this.sendsmsWarnNumber = sendsmsWarnNumber;
    }

    public int getRecvsmsWarnTime() {
        return recvsmsWarnTime;
    }

    public void setRecvsmsWarnTime(int recvsmsWarnTime) {
        this.recvsmsWarnTime = recvsmsWarnTime;
    }

    public int getRecvsmsWarnNumber() {
        return recvsmsWarnNumber;
    }

    public void setRecvsmsWarnNumber(int recvsmsWarnNumber) {
        this.recvsmsWarnNumber = recvsmsWarnNumber;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public Object getFromUserMobile() {
        return fromUserMobile;
    }

    public void setFromUserMobile(Object fromUserMobile) {
        this.fromUserMobile = fromUserMobile;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getReadNoticeNum() {
        return readNoticeNum;
    }

    public void setReadNoticeNum(int readNoticeNum) {
        this.readNoticeNum = readNoticeNum;
    }

    public int getAllNoticeNum() {
        return allNoticeNum;
    }

    public void setAllNoticeNum(int allNoticeNum) {
        this.allNoticeNum = allNoticeNum;
    }

    public Object getFixList() {
        return fixList;
    }

    public void setFixList(Object fixList) {
        this.fixList = fixList;
    }

    public NotReadMapBean getNotReadMap() {
        return notReadMap;
    }

    public void setNotReadMap(NotReadMapBean notReadMap) {
        this.notReadMap = notReadMap;
    }

    public ReadMapBean getReadMap() {
        return readMap;
    }

    public void setReadMap(ReadMapBean readMap) {
        this.readMap = readMap;
    }

    public String getReadNoticeUserid() {
        return readNoticeUserid;
    }

    public void setReadNoticeUserid(String readNoticeUserid) {
        this.readNoticeUserid = readNoticeUserid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public Object getBussinessapi() {
        return bussinessapi;
    }

    public void setBussinessapi(Object bussinessapi) {
        this.bussinessapi = bussinessapi;
    }

    public Object getBussinessapiMap() {
        return bussinessapiMap;
    }

    public void setBussinessapiMap(Object bussinessapiMap) {
        this.bussinessapiMap = bussinessapiMap;
    }

    public Object getSystemWarnFalg() {
        return systemWarnFalg;
    }

    public void setSystemWarnFalg(Object systemWarnFalg) {
        this.systemWarnFalg = systemWarnFalg;
    }

    public Object getSendsmsWarnFalg() {
        return sendsmsWarnFalg;
    }

    public void setSendsmsWarnFalg(Object sendsmsWarnFalg) {
        this.sendsmsWarnFalg = sendsmsWarnFalg;
    }

    public Object getRecvsmsWarnFalg() {
        return recvsmsWarnFalg;
    }

    public void setRecvsmsWarnFalg(Object recvsmsWarnFalg) {
        this.recvsmsWarnFalg = recvsmsWarnFalg;
    }

    public Object getWarnFlagNum() {
        return warnFlagNum;
    }

    public void setWarnFlagNum(Object warnFlagNum) {
        this.warnFlagNum = warnFlagNum;
    }

    public Object getSpeialClassFlagNum() {
        return speialClassFlagNum;
    }

    public void setSpeialClassFlagNum(Object speialClassFlagNum) {
        this.speialClassFlagNum = speialClassFlagNum;
    }

    public Object getTransferUid() {
        return transferUid;
    }

    public void setTransferUid(Object transferUid) {
        this.transferUid = transferUid;
    }

    public Object getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(Object contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getNoticeUserid() {
        return noticeUserid;
    }

    public void setNoticeUserid(String noticeUserid) {
        this.noticeUserid = noticeUserid;
    }

    /**
     * NotReadMapBean declares Serializable itself; its List field serializes only if the concrete
     * list passed to setList is serializable.
     */
    public static class NotReadMapBean implements Serializable {
        /**
         * num is kept apart from list and is never compared with list.size(), so a num of 5 beside
         * a three-element list is stored as is.
         */
        private int num;
        /**
         * time is a String and is not parsed here.
         */
        private String time;
        private List<ListBean> list;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean is the shared recipient record type, also used by ReadMapBean's list, so a
         * field added here appears in both read and unread lists.
         */
        public static class ListBean implements Serializable {
            /**
             * Per-recipient counts; as ints they read 0 when never set, and they are not summed
             * into the outer noticeNum fields.
             */
            private int allNoticeNum;
            private int readNoticeNum;
            private String uid;
            private String userName;
            /**
             * userAccount, userNickname and userName are three separate strings; none falls back
             * to another when null.
             */
            private String userAccount;
            private String userNickname;
            private String telephone;
            /**
             * spacePhotoUrl and classLogUrl are plain strings; no URL format is checked.
             */
            private String spacePhotoUrl;
            private String schoolName;
            private String schoolLog;
            private String gradeUid;
            private String gradeName;
            private String className;
            private String classCode;
            private String classLogUrl;
            /**
             * studentName sits beside userName as an independent field; the bean does not choose
             * between them.
             */
            private String studentName;

            /**
             * readTime is a boxed Long, so unlike the int fields it can be null; unboxing it into
             * a long without a null check throws NullPointerException.
             */
            private Long readTime;

            public Long getReadTime() {
                return readTime;
            }

            public void setReadTime(Long readTime) {
                this.readTime = readTime;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public int getAllNoticeNum() {
                return allNoticeNum;
            }

            public void setAllNoticeNum(int allNoticeNum) {
                this.allNoticeNum = allNoticeNum;
            }

            public int getReadNoticeNum() {
                return readNoticeNum;
            }

            public void setReadNoticeNum(int readNoticeNum) {
                this.readNoticeNum = readNoticeNum;
            }

            /**
             * classUid is declared between accessor methods but is an ordinary instance field like
             * the rest; its position in the class does not change its behaviour.
             */
            private String classUid;

            public String getClassUid() {
                return classUid;
            }

            public void setClassUid(String classUid) {
                this.classUid = classUid;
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

            public String getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(String userAccount) {
                this.userAccount = userAccount;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getSpacePhotoUrl() {
                return spacePhotoUrl;
            }

            public void setSpacePhotoUrl(String spacePhotoUrl) {
                this.spacePhotoUrl = spacePhotoUrl;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getSchoolLog() {
                return schoolLog;
            }

            public void setSchoolLog(String schoolLog) {
                this.schoolLog = schoolLog;
            }

            public String getGradeUid() {
                return gradeUid;
            }

            public void setGradeUid(String gradeUid) {
                this.gradeUid = gradeUid;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public String getClassLogUrl() {
                return classLogUrl;
            }

            public void setClassLogUrl(String classLogUrl) {
                this.classLogUrl = classLogUrl;
            }
        }
    }

    /**
     * ReadMapBean mirrors NotReadMapBean's num and list but lacks time, and its elements are
     * NotReadMapBean.ListBean, so one record object can be placed in either list without
     * conversion.
     */
    public static class ReadMapBean implements Serializable {
        /**
         * num is not tied to list.size(), the same as in NotReadMapBean.
         */
        private int num;
        private List<NotReadMapBean.ListBean> list;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<NotReadMapBean.ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list reference, so later changes to that list show through getList().
         */
        public void setList(List<NotReadMapBean.ListBean> list) {
            this.list = list;
        }


    }
}
