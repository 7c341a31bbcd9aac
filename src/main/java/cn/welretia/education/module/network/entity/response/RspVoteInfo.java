/*
 * Models one voting activity and the list of entries that can be voted on, using two mutable
 * beans: the outer class holds the activity's settings, limits and time bounds, and the static
 * nested class holds one entry. Gson's SerializedName annotation ties the JSON key status to the
 * entry field statusX, while every other field is bound by its own name. Neither class computes
 * anything. The entry list is stored and returned as the same reference, so the code that fills it
 * and the code that reads it share one list.
 */
package cn.welretia.education.module.network.entity.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RspVoteInfo extends Response {


    /**
     * activityLimitVote : 0
     * beginTime : 1475366400000
     * bigMap : 31c94ce2c15243afa41ccd2c44676751|20160920175154565.jpg
     * bigMapUrl : 20160920175154565.jpg
     * cname : xxxxx
     * code : 0
     * creator : 130d8379a1767ca30ce25d527e777681
     * desci : 图片活动看江上采矿
     * endTime : 1475366400000
     * everyVoteMaxnumber : 0
     * everyVoteMinnumber : 8
     * everydayEndtime : 1475552401000
     * everydayLimitVote : 5
     * everydayStarttime : 1475539621000
     * jointlyUnit : 解决解决
     * limitIp : 1
     * logMap :
     * logMapUrl :
     * organizateUnit : 刷街砍树地方法律法规两地分居
     * ruleMemo : 水电费水电费
     * smallMap : 1e2a6d54eb74457db21c89187df35733|img
     * smallMapUrl :
     * uid : Xk91cijGLtxK
     * undertakeUnit : 刷街砍树
     * videoMap : c6bd507d748147249edf32fd931a18c3|txt
     * videoMapUrl :
     * voteTimeInterval : 0
     * voteType : 1
     * infVoteWorksVOList : [{"autherUid":"xxxxx","cname":"xxxxxxxxxxxxxxxxxxxxxxxxxx","code":"1","desci":"显示","memo":"xxxx","operation":0,"orgaUid":"二舅的风格和梵蒂冈","picturePath":"20160920175154565.jpg","pictureUrl":"dea3f1890b1a4051b1279c238a4f7ae9|jpg","status":1,"uid":"0iB2VloOcgUf","videoPath":"1e2a6d54eb74457db21c89187df35733|mp4","videoUrl":"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx","voteNumber":0}]
     */
    //是否允许投票(进行中活动才允许投票)
    private boolean allowVote;
    /**
     * The vote limit fields are plain ints that nothing here enforces, so the voting rules must be
     * applied by whoever reads them; 0 is also what an omitted key leaves behind.
     */
    private int activityLimitVote;
    /**
     * Time fields are long because the sample values have 13 digits, for example 1475366400000,
     * which is far past int's maximum of 2147483647. Narrowing them to int would overflow.
     */
    private long beginTime;
    /**
     * Each picture or video has two String fields, a map value and a matching Url value, filled
     * independently. In the sample, smallMap is set while smallMapUrl is empty, so callers must
     * check the specific field they use.
     */
    private String bigMap;
    private String bigMapUrl;
    private String cname;
    private String code;
    private String creator;
    private String desci;
    private long endTime;
    private int everyVoteMaxnumber;
    /**
     * Maximum and minimum are stored as received; no code here compares one with the other.
     */
    private int everyVoteMinnumber;

    /**
     * The daily start and end values are separate long fields, so a reader must check that both
     * are non-zero before treating them as a window.
     */
    private long everydayEndtime;
    private int everydayLimitVote;
    private long everydayStarttime;
    private String jointlyUnit;
    /**
     * An int flag, 1 in the sample, rather than a boolean; any other integer is kept as sent.
     */
    private int limitIp;
    private String logMap;
    private String logMapUrl;
    private String organizateUnit;
    private String ruleMemo;
    private String smallMap;
    private String smallMapUrl;

    /**
     * This is the activity's uid. Each entry carries its own uid and may also carry an
     * activityUid, and this class never checks the two against each other.
     */
    private String uid;
    private String undertakeUnit;
    private String videoMap;
    private String videoMapUrl;

    private int voteTimeInterval;
    /**
     * A raw int code; nothing here limits it to particular values.
     */
    private int voteType;
    /**
     * Left null when the payload omits the key, because it is never initialised here; an empty
     * JSON array gives an empty list instead, so callers should handle both cases.
     */
    private List<InfVoteWorksVOListBean> infVoteWorksVOList;

    /**
     * Defaults to false, so an instance whose payload lacks this key reads as not allowing votes.
     */
    public boolean isAllowVote() {
        return allowVote;
    }

    public void setAllowVote(boolean allowVote) {
        this.allowVote = allowVote;
    }

    public int getActivityLimitVote() {
        return activityLimitVote;
    }

    public void setActivityLimitVote(int activityLimitVote) {
        this.activityLimitVote = activityLimitVote;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getBigMap() {
        return bigMap;
    }

    public void setBigMap(String bigMap) {
        this.bigMap = bigMap;
    }

    public String getBigMapUrl() {
        return bigMapUrl;
    }

    public void setBigMapUrl(String bigMapUrl) {
        this.bigMapUrl = bigMapUrl;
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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEveryVoteMaxnumber() {
        return everyVoteMaxnumber;
    }

    public void setEveryVoteMaxnumber(int everyVoteMaxnumber) {
        this.everyVoteMaxnumber = everyVoteMaxnumber;
    }

    public int getEveryVoteMinnumber() {
        return everyVoteMinnumber;
    }

    public void setEveryVoteMinnumber(int everyVoteMinnumber) {
        this.everyVoteMinnumber = everyVoteMinnumber;
    }

    public long getEverydayEndtime() {
        return everydayEndtime;
    }

    public void setEverydayEndtime(long everydayEndtime) {
        this.everydayEndtime = everydayEndtime;
    }

    public int getEverydayLimitVote() {
        return everydayLimitVote;
    }

    public void setEverydayLimitVote(int everydayLimitVote) {
        this.everydayLimitVote = everydayLimitVote;
    }

    public long getEverydayStarttime() {
        return everydayStarttime;
    }

    public void setEverydayStarttime(long everydayStarttime) {
        this.everydayStarttime = everydayStarttime;
    }

    public String getJointlyUnit() {
        return jointlyUnit;
    }

    public void setJointlyUnit(String jointlyUnit) {
        this.jointlyUnit = jointlyUnit;
    }

    public int getLimitIp() {
        return limitIp;
    }

    public void setLimitIp(int limitIp) {
        this.limitIp = limitIp;
    }

    public String getLogMap() {
        return logMap;
    }

    public void setLogMap(String logMap) {
        this.logMap = logMap;
    }

    public String getLogMapUrl() {
        return logMapUrl;
    }

    public void setLogMapUrl(String logMapUrl) {
        this.logMapUrl = logMapUrl;
    }

    public String getOrganizateUnit() {
        return organizateUnit;
    }

    public void setOrganizateUnit(String organizateUnit) {
        this.organizateUnit = organizateUnit;
    }

    public String getRuleMemo() {
        return ruleMemo;
    }

    public void setRuleMemo(String ruleMemo) {
        this.ruleMemo = ruleMemo;
    }

    public String getSmallMap() {
        return smallMap;
    }

    public void setSmallMap(String smallMap) {
        this.smallMap = smallMap;
    }

    public String getSmallMapUrl() {
        return smallMapUrl;
    }

    public void setSmallMapUrl(String smallMapUrl) {
        this.smallMapUrl = smallMapUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUndertakeUnit() {
        return undertakeUnit;
    }

    public void setUndertakeUnit(String undertakeUnit) {
        this.undertakeUnit = undertakeUnit;
    }

    public String getVideoMap() {
        return videoMap;
    }

    public void setVideoMap(String videoMap) {
        this.videoMap = videoMap;
    }

    public String getVideoMapUrl() {
        return videoMapUrl;
    }

    public void setVideoMapUrl(String videoMapUrl) {
        this.videoMapUrl = videoMapUrl;
    }

    public int getVoteTimeInterval() {
        return voteTimeInterval;
    }

    public void setVoteTimeInterval(int voteTimeInterval) {
        this.voteTimeInterval = voteTimeInterval;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or changing entries through
     * it alters this object's state.
     */
    public List<InfVoteWorksVOListBean> getInfVoteWorksVOList() {
        return infVoteWorksVOList;
    }

    /**
     * Keeps the given reference, so later changes to that list are visible here.
     */
    public void setInfVoteWorksVOList(List<InfVoteWorksVOListBean> infVoteWorksVOList) {
        this.infVoteWorksVOList = infVoteWorksVOList;
    }

    /**
     * Static, so an entry holds no reference to its RspVoteInfo and can be serialized or passed on
     * alone. Serializable is satisfied because every field is a String or a primitive.
     */
    public static class InfVoteWorksVOListBean implements Serializable{
        /**
         * autherUid : xxxxx
         * cname : xxxxxxxxxxxxxxxxxxxxxxxxxx
         * code : 1
         * desci : 显示
         * memo : xxxx
         * operation : 0
         * orgaUid : 二舅的风格和梵蒂冈
         * picturePath : 20160920175154565.jpg
         * pictureUrl : dea3f1890b1a4051b1279c238a4f7ae9|jpg
         * status : 1    参选状态(0：未参选, 1：已参选, 2:晋级, 3:被淘汰)
         * uid : 0iB2VloOcgUf
         * videoPath : 1e2a6d54eb74457db21c89187df35733|mp4
         * videoUrl : xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
         * voteNumber : 0
         */
        private String uid;
        /**
         * isSelected is absent from the sample payload, so after parsing it is false and changes
         * only through setSelected. The accessors isSelected and setSelected name the bean
         * property selected, but Gson matches by field name and would read a JSON key isSelected.
         */
        private boolean  isSelected;
        /**
         * activityUid is also absent from the sample, so it stays null unless the payload or a
         * caller sets it.
         */
        private String activityUid;
        /**
         * The spelling autherUid is the key matched during binding, so renaming the field would
         * leave it unfilled.
         */
        private String autherUid;
        private String cname;
        private String code;
        private String desci;
        private String memo;
        private int operation;
        private String orgaUid;
        private String picturePath;
        private String pictureUrl;

        /**
         * The annotation, not the field name, decides the JSON key, so statusX can be renamed
         * freely. Removing the annotation would make Gson look for statusX and leave the value at
         * 0.
         */
        @SerializedName("status")
        private int statusX;
        private String videoPath;
        private String videoUrl;
        /**
         * voteNumber defaults to 0, which is indistinguishable from a missing value.
         */
        private int voteNumber;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Sets the flag on this entry only, so keeping a single selected entry across the list is
         * up to the caller.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getActivityUid() {
            return activityUid;
        }

        public void setActivityUid(String activityUid) {
            this.activityUid = activityUid;
        }

        public String getAutherUid() {
            return autherUid;
        }

        public void setAutherUid(String autherUid) {
            this.autherUid = autherUid;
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

        public String getDesci() {
            return desci;
        }

        public void setDesci(String desci) {
            this.desci = desci;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public String getOrgaUid() {
            return orgaUid;
        }

        public void setOrgaUid(String orgaUid) {
            this.orgaUid = orgaUid;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        /**
         * Returns the raw status code; the meanings in the class comment are not checked, so any
         * integer can come back.
         */
        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getVoteNumber() {
            return voteNumber;
        }

        public void setVoteNumber(int voteNumber) {
            this.voteNumber = voteNumber;
        }
    }
}
