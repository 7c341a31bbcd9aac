/*
 * Describes one homework assignment as returned in a response: title and content, subject and
 * class keys and names, send and urge times, sign-off counts, attached images and a per-student
 * completion list. The outer type extends Response. Its lists hold the two nested Serializable
 * beans: ImageListBean for each image and AppHwcompstatusListBean for each student's status. Every
 * accessor reads or writes one field directly, with no derived values, copying or checks, so lists
 * are shared with whoever set them and can be null. Fields typed Object accept any value, and
 * callers must test and cast what they read.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

public class RspHomeworkDetail extends Response {

    private String uid;
    private String title;
    private String content;
    private String subjectUid;
    /**
     * classid and classUid are two separate String fields with their own accessors. Writing one
     * leaves the other untouched, so code must read the one that the data actually fills.
     */
    private String classid;
    /**
     * Object-typed fields like this one take any value, and an unset one is null. Reading one as a
     * String or a number needs an instanceof check before the cast to avoid a ClassCastException.
     */
    private Object resid;
    private Object resourceUrl;
    /**
     * urgeTime, sendTime, createTime and updateTime are longs that default to 0 when absent.
     * Nothing here converts them or fixes their unit.
     */
    private long urgeTime;
    private long sendTime;
    private int sendStatus;
    /**
     * Held as an int here but as an Object in AppHwcompstatusListBean, so a value under this name
     * cannot be copied between the two without a cast.
     */
    private int falg;
    private long createTime;
    private long updateTime;
    private String recordIdentifier;
    private String signrightUid;
    private String createAuthorId;
    private String recordUnitUid;
    private Object resourceUrlList;
    private String subjectName;
    private String classUid;
    private String className;
    /**
     * gradeName is an Object while className and subjectName are Strings, so only the latter two
     * can be shown without conversion.
     */
    private Object gradeName;
    /**
     * sendStart and sendEnd are Object fields, unlike the long sendTime, and no range check links
     * them to it.
     */
    private Object sendStart;
    private Object sendEnd;
    private Object userUid;
    private int signFlag;
    /**
     * studnetSumCount and studentSignCount are set independently, and nothing keeps the signed
     * count at or below the total. A caller computing a ratio, such as 12 signed out of 30 giving
     * 0.4, must handle a total of 0 itself.
     */
    private int studnetSumCount;
    private int studentSignCount;
    /**
     * An untyped field whose content this class never interprets.
     */
    private Object mapList;
    /**
     * The list reference is stored as given, so later changes to the passed list show through
     * getImageList(). It is null until set.
     */
    private List<ImageListBean> imageList;
    /**
     * Holds one entry per student status. Like imageList, it may be null, so iterate only after a
     * null check.
     */
    private List<AppHwcompstatusListBean> appHwcompstatusList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public Object getResid() {
        return resid;
    }

    public void setResid(Object resid) {
        this.resid = resid;
    }

    public Object getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(Object resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getUrgeTime() {
        return urgeTime;
    }

    public void setUrgeTime(long urgeTime) {
        this.urgeTime = urgeTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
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

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(String signrightUid) {
        this.signrightUid = signrightUid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(String recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public Object getResourceUrlList() {
        return resourceUrlList;
    }

    public void setResourceUrlList(Object resourceUrlList) {
        this.resourceUrlList = resourceUrlList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Object getGradeName() {
        return gradeName;
    }

    public void setGradeName(Object gradeName) {
        this.gradeName = gradeName;
    }

    public Object getSendStart() {
        return sendStart;
    }

    public void setSendStart(Object sendStart) {
        this.sendStart = sendStart;
    }

    public Object getSendEnd() {
        return sendEnd;
    }

    public void setSendEnd(Object sendEnd) {
        this.sendEnd = sendEnd;
    }

    public Object getUserUid() {
        return userUid;
    }

    public void setUserUid(Object userUid) {
        this.userUid = userUid;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public int getStudnetSumCount() {
        return studnetSumCount;
    }

    public void setStudnetSumCount(int studnetSumCount) {
        this.studnetSumCount = studnetSumCount;
    }

    public int getStudentSignCount() {
        return studentSignCount;
    }

    public void setStudentSignCount(int studentSignCount) {
        this.studentSignCount = studentSignCount;
    }

    public Object getMapList() {
        return mapList;
    }

    public void setMapList(Object mapList) {
        this.mapList = mapList;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * Returns the stored reference itself, so adding or removing entries through it changes the
     * list this object holds.
     */
    public List<AppHwcompstatusListBean> getAppHwcompstatusList() {
        return appHwcompstatusList;
    }

    public void setAppHwcompstatusList(List<AppHwcompstatusListBean> appHwcompstatusList) {
        this.appHwcompstatusList = appHwcompstatusList;
    }

    /**
     * Describes one attached image: its name and url, its pixel width and height, and a separate
     * thumbnail name and url. Width and height read 0 when absent.
     */
    public static class ImageListBean implements Serializable{

        private String name;
        /**
         * Width and height are stored independently. An aspect ratio such as 800/600 = 1.33 must
         * be computed by the caller, who must also guard against a height of 0.
         */
        private int width;
        private int height;
        private String url;
        private String thumbnailName;
        private String thumbnailUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnailName() {
            return thumbnailName;
        }

        public void setThumbnailName(String thumbnailName) {
            this.thumbnailName = thumbnailName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * Status of one student for this homework. Its fields are declared in scattered order between
     * the accessors; in Java, field order does not change behaviour, only where a declaration is
     * found.
     */
    public static class AppHwcompstatusListBean implements Serializable{
        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public double getCurrentRate() {
            return currentRate;
        }

        public void setCurrentRate(double currentRate) {
            this.currentRate = currentRate;
        }

        /**
         * studentPhotoUrl and studentPhoto are distinct fields with separate accessors, so filling
         * one does not fill the other.
         */
        private String studentPhotoUrl;
        /**
         * finished defaults to false and currentRate to 0.0, so an entry with neither set looks
         * unfinished at zero progress. Nothing ties the two together or bounds currentRate.
         */
        private boolean finished;
        private double currentRate;

        public String getStudentPhoto() {
            return studentPhoto;
        }

        public void setStudentPhoto(String studentPhoto) {
            this.studentPhoto = studentPhoto;
        }

        private String studentPhoto;
        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        /**
         * studentName here and studentname below differ only in case, so Java treats them as two
         * fields. getStudentName() and getStudentname() are separate accessors, and setting one
         * leaves the other null.
         */
        private String studentName;

        private String uid;
        private String studentUid;
        private String hworkid;
        private String classid;
        /**
         * parentid, parentname and parentsign are Object fields, so a missing parent link shows as
         * null rather than as an empty string.
         */
        private Object parentid;
        private String studentid;
        /**
         * issign and isread are ints, not booleans, so any value is accepted; unset, they read as
         * 0.
         */
        private int issign;
        private int isread;
        private String studentname;
        private Object parentname;
        private Object parentsign;
        private Object sendTime;
        private Object urgeTime;
        /**
         * From here on the record fields are typed Object, unlike the long and String fields of
         * the same names in the outer class. Values therefore cannot be passed between the two
         * without a cast.
         */
        private Object falg;
        private Object createTime;
        private Object updateTime;
        private Object recordIdentifier;
        private Object signrightUid;
        private Object createAuthorId;
        private Object recordUnitUid;
        private Object className;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getStudentUid() {
            return studentUid;
        }

        public void setStudentUid(String studentUid) {
            this.studentUid = studentUid;
        }

        public String getHworkid() {
            return hworkid;
        }

        public void setHworkid(String hworkid) {
            this.hworkid = hworkid;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public Object getParentid() {
            return parentid;
        }

        public void setParentid(Object parentid) {
            this.parentid = parentid;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public int getIssign() {
            return issign;
        }

        public void setIssign(int issign) {
            this.issign = issign;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }

        public Object getParentname() {
            return parentname;
        }

        public void setParentname(Object parentname) {
            this.parentname = parentname;
        }

        public Object getParentsign() {
            return parentsign;
        }

        public void setParentsign(Object parentsign) {
            this.parentsign = parentsign;
        }

        public Object getSendTime() {
            return sendTime;
        }

        public void setSendTime(Object sendTime) {
            this.sendTime = sendTime;
        }

        public Object getUrgeTime() {
            return urgeTime;
        }

        public void setUrgeTime(Object urgeTime) {
            this.urgeTime = urgeTime;
        }

        public Object getFalg() {
            return falg;
        }

        public void setFalg(Object falg) {
            this.falg = falg;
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

        public Object getRecordIdentifier() {
            return recordIdentifier;
        }

        public void setRecordIdentifier(Object recordIdentifier) {
            this.recordIdentifier = recordIdentifier;
        }

        public Object getSignrightUid() {
            return signrightUid;
        }

        public void setSignrightUid(Object signrightUid) {
            this.signrightUid = signrightUid;
        }

        public Object getCreateAuthorId() {
            return createAuthorId;
        }

        public void setCreateAuthorId(Object createAuthorId) {
            this.createAuthorId = createAuthorId;
        }

        public Object getRecordUnitUid() {
            return recordUnitUid;
        }

        public void setRecordUnitUid(Object recordUnitUid) {
            this.recordUnitUid = recordUnitUid;
        }

        public Object getClassName() {
            return className;
        }

        public void setClassName(Object className) {
            this.className = className;
        }

        /**
         * Returns only the studentPhotoUrl field. For the value set through setStudentPhoto, use
         * getStudentPhoto().
         */
        public String getStudentPhotoUrl() {
            return studentPhotoUrl;
        }

        public void setStudentPhotoUrl(String studentPhotoUrl) {
            this.studentPhotoUrl = studentPhotoUrl;
        }
    }
}
