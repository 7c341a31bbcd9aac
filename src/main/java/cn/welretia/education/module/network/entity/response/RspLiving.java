/*
 * Carries the live-stream listing response: a list of live time strings, a list of period groups
 * used as grouping parameters, and a list of live-stream entries. Each PeriodListBean is a uid,
 * number and name triple. Each ResponseListBean is one stream with school, timing, url, poster,
 * status and counter fields; it implements the com.chad.library MultiItemEntity, so a multi-type
 * adapter from that library can hold it directly. Accessors only read or write single fields, and
 * lists are stored by reference and may be null until set.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RspLiving extends Response {
    /**
     * Time entries are kept as strings; this class does not parse or sort them.
     */
    private List<String> liveTimeList;
    private List<PeriodListBean> periodList; //分组参数
    public List<String> getLiveTimeList() {
        return liveTimeList;
    }

    public void setLiveTimeList(List<String> liveTimeList) {
        this.liveTimeList = liveTimeList;
    }

    /**
     * Has the same three fields as RspFilter.QueryCondBean but is a separate type. It declares no
     * constructor, so it keeps Java's implicit no-argument constructor, and instances of the two
     * types cannot be assigned to each other.
     */
    public static class PeriodListBean implements Serializable {
        private String condUid;
        private int condNum;
        private String condName;

        public String getCondUid() {
            return condUid;
        }

        public void setCondUid(String condUid) {
            this.condUid = condUid;
        }

        public int getCondNum() {
            return condNum;
        }

        public void setCondNum(int condNum) {
            this.condNum = condNum;
        }

        public String getCondName() {
            return condName;
        }

        public void setCondName(String condName) {
            this.condName = condName;
        }
    }
    public List<PeriodListBean> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<PeriodListBean> periodList) {
        this.periodList = periodList;
    }


    /**
     * One live-stream entry. Because it is both Serializable and a MultiItemEntity, it can be
     * shown by the multi-type adapter and passed wherever Java serialization is used.
     */
    public static class ResponseListBean implements MultiItemEntity, Serializable {
        private String uid; //主键
        private String schoolUid;
        private String schoolName;
        /**
         * status is a String while liveStatus is an int. They are separate fields, and setting one
         * does not change the other.
         */
        private String status;
        private String liveUid;
        private String clockTime;
        private String personMemo;
        private String recordIdentifier;
        private String createAuthorId;
        /**
         * startTime, endTime, liveTime, clockTime and liveEndTime are all Strings held as given,
         * so comparing or ordering them requires parsing in the caller. Lexical order matches time
         * order only when every value uses the same fixed-width format.
         */
        private String startTime; //直播开始时间
        private String memo;  //备注
        private String posterUid;
        private String liveTime;
        /**
         * liveUrl, videoStreamUrl, livePhotoUrl and posterUrl are separate strings, and nothing
         * here picks a fallback when one of them is null.
         */
        private String liveUrl;
        private String liveName;
        private int liveStatus;
        private String livePhotoUrl;
        private String posterUrl;
        private String videoStreamUrl;// 视频流地址
        /**
         * An int that defaults to 0 when unset; this class does not order entries by it.
         */
        private int cindex;
        private String categoryUid;

        /**
         * A plain String; nothing here checks it against the condUid values in periodList.
         */
        private String periodUid;
        private String childCategoryUid;
        /**
         * flowerNum and viewNum default to 0 and score to 0.0. The setters store any value,
         * including negatives, without checks.
         */
        private int flowerNum; //点赞数量
        private int viewNum; //查看数量
        private float score; //分数
        private String endTime;


        public String getPosterUid() {
            return posterUid;
        }



        public void setPosterUid(String posterUid) {
            this.posterUid = posterUid;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getVideoStreamUrl() {
            return videoStreamUrl;
        }

        public void setVideoStreamUrl(String videoStreamUrl) {
            this.videoStreamUrl = videoStreamUrl;
        }

        public String getLivePhotoUrl() {
            return livePhotoUrl;
        }

        public void setLivePhotoUrl(String livePhotoUrl) {
            this.livePhotoUrl = livePhotoUrl;
        }



        public int getCindex() {
            return cindex;
        }

        public void setCindex(int cindex) {
            this.cindex = cindex;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getCreateAuthorId() {
            return createAuthorId;
        }

        public void setCreateAuthorId(String createAuthorId) {
            this.createAuthorId = createAuthorId;
        }

        public String getPeriodUid() {
            return periodUid;
        }

        public void setPeriodUid(String periodUid) {
            this.periodUid = periodUid;
        }

        /**
         * Every instance reports item type 1, so in a multi-type adapter all entries map to
         * whatever layout is registered for type 1. Returning another value for some entries would
         * need the adapter to handle that type as well.
         */
        @Override
        public int getItemType() {
            return 1;
        }



        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public String getSchoolUid() {
            return schoolUid;
        }

        public void setSchoolUid(String schoolUid) {
            this.schoolUid = schoolUid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }


        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getViewNum() {
            return viewNum;
        }

        public int getFlowerNum() {
            return flowerNum;
        }

        public void setFlowerNum(int flowerNum) {
            this.flowerNum = flowerNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }




        public String getLiveActivityName() {
            return liveActivityName;
        }

        public void setLiveActivityName(String liveActivityName) {
            this.liveActivityName = liveActivityName;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        /**
         * These two fields are declared after their accessors, apart from the other fields;
         * placement does not matter in Java. liveEndTime is independent of endTime.
         */
        private String liveActivityName;
        private String liveEndTime;

        public String getChildCategoryUid() {
            return childCategoryUid;
        }

        public void setChildCategoryUid(String childCategoryUid) {
            this.childCategoryUid = childCategoryUid;
        }




        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
        }

        public String getCategoryUid() {
            return categoryUid;
        }

        public void setCategoryUid(String categoryUid) {
            this.categoryUid = categoryUid;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getRecordIdentifier() {
            return recordIdentifier;
        }

        public void setRecordIdentifier(String recordIdentifier) {
            this.recordIdentifier = recordIdentifier;
        }

        public String getClockTime() {
            return clockTime;
        }

        public void setClockTime(String clockTime) {
            this.clockTime = clockTime;
        }

        public String getPersonMemo() {
            return personMemo;
        }

        public void setPersonMemo(String personMemo) {
            this.personMemo = personMemo;
        }

        public String getLiveUid() {
            return liveUid;
        }

        public void setLiveUid(String liveUid) {
            this.liveUid = liveUid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Declared after the nested classes. It is null until setResponseList is called, and the
     * reference passed in is kept, not copied.
     */
    private List<ResponseListBean> responseList;

    public List<ResponseListBean> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<ResponseListBean> responseList) {
        this.responseList = responseList;
    }
}
