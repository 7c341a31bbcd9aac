/*
 * Holds study-progress values: the cindex and currentCatelog position, playbackLength and
 * totalPlaybackLength, a boolean recordStatus, and recordUid and userUid. No constructor is
 * declared, so the ints start at 0, recordStatus starts false and the Strings stay null until
 * their setters run.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqRecordStudy extends Request {
    /**
     * cindex : 0
     * currentCatelog : string
     * recordUid : string
     * userUid : string
     */

    private int cindex;
    private String currentCatelog;
    /**
     * playbackLength : 0
     * totalPlaybackLength : 0
     * recordStatus : true
     */

    private int playbackLength;
    /**
     * totalPlaybackLength is set independently of playbackLength, and nothing in this class ties
     * the two values together.
     */
    private int totalPlaybackLength;
    private boolean recordStatus;
    private String recordUid;
    private String userUid;

    public int getCindex() {
        return cindex;
    }

    public void setCindex(int cindex) {
        this.cindex = cindex;
    }

    public String getCurrentCatelog() {
        return currentCatelog;
    }

    public void setCurrentCatelog(String currentCatelog) {
        this.currentCatelog = currentCatelog;
    }

    public String getRecordUid() {
        return recordUid;
    }

    public void setRecordUid(String recordUid) {
        this.recordUid = recordUid;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public int getPlaybackLength() {
        return playbackLength;
    }

    public void setPlaybackLength(int playbackLength) {
        this.playbackLength = playbackLength;
    }

    public int getTotalPlaybackLength() {
        return totalPlaybackLength;
    }

    public void setTotalPlaybackLength(int totalPlaybackLength) {
        this.totalPlaybackLength = totalPlaybackLength;
    }

    /**
     * The boolean getter uses the is-prefix form, so the property is read through isRecordStatus,
     * not getRecordStatus.
     */
    public boolean isRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(boolean recordStatus) {
        this.recordStatus = recordStatus;
    }
}
