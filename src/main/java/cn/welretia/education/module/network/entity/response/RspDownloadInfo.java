/*
 * Describes one downloadable resource record plus a download status, as a set of independent
 * fields behind getters and setters. No method derives or validates anything: ids, times and the
 * description are stored as given. The class never ties downlaodId, uid, resourceUid and openUid
 * to one another.
 */
package cn.welretia.education.module.network.entity.response;

public class RspDownloadInfo extends Response {

    /*下载对应的的id*/
    private String downlaodId;
    /*下载资源的状态*/
    private int downloadStatus = 0;

    private String categoryUid;
    private String createAuthorId;
    /**
     * createTime and downlaodTime are Strings, so any ordering or date arithmetic must parse them
     * first; this class does no parsing.
     */
    private String createTime;
    private String desci;
    private String downlaodTime;
    /**
     * flag and serical are ints that default to 0 when never set, so a zero reading cannot be told
     * apart from an explicit zero.
     */
    private int flag;
    private String name;
    private String openUid;
    private String recordIdentifier;
    private String resourceUid;
    private int serical;
    private String uid;

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getDownlaodId() {
        return downlaodId;
    }

    public void setDownlaodId(String downlaodId) {
        this.downlaodId = downlaodId;
    }

    public String getDownlaodTime() {
        return downlaodTime;
    }

    public void setDownlaodTime(String downlaodTime) {
        this.downlaodTime = downlaodTime;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Accepts any int. The field starts at 0 through its explicit initializer, which matches the
     * default an int field would get anyway.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenUid() {
        return openUid;
    }

    public void setOpenUid(String openUid) {
        this.openUid = openUid;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getResourceUid() {
        return resourceUid;
    }

    public void setResourceUid(String resourceUid) {
        this.resourceUid = resourceUid;
    }

    public int getSerical() {
        return serical;
    }

    public void setSerical(int serical) {
        this.serical = serical;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
