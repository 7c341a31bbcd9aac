/*
 * Carries one evaluation record as a response object: identity and category keys, the evaluation
 * text, its numeric rating and count, review state, creation data, and the display name and avatar
 * of the person who wrote it. It extends Response, so it also holds whatever that base type
 * defines. Each private field is reached only through a getter and setter that read or write it
 * directly, with no validation, copying or derived values. The order of setter calls therefore
 * does not matter, and the last write wins.
 */
package cn.welretia.education.module.network.entity.response;

public class RspEvaluateInfo extends Response {

    private String uid;
    private int serical;
    private String name;
    private String categoryUid;
    private String evalId;
    /**
     * Held as a long. Nothing here fixes its unit or zone, and an unset value reads as 0.
     */
    private long evalTime;//评价时间
    /**
     * Kept as an int while createAuthorId is a String, so the two person identifiers cannot be
     * compared without converting one of them.
     */
    private int evalOpenid;//评价人
    private String content;//评价内容
    /**
     * Unset int fields such as this one read as 0. A status of 0 in the data therefore cannot be
     * told apart from a field that was never set.
     */
    private int checkStatus;//审核状态
    private String desci;//描述
    private int flag;
    private String createAuthorId;//创建人
    private long createTime;//创建时间
    private String recordIdentifier;//标识
    private String resourceUid;
    /**
     * A float, so a fractional rating such as 4.5 is kept. evalNumber beside it is an independent
     * int, and nothing here averages the two or checks one against the other.
     */
    private float evalValue;//推荐指数
    private int evalNumber;
    /**
     * nickName and iconUrl are plain strings stored as given; a null is accepted and returned
     * unchanged.
     */
    private String nickName;//评论人的名
    private String iconUrl;//人的头像

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSerical() {
        return serical;
    }

    public void setSerical(int serical) {
        this.serical = serical;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getEvalId() {
        return evalId;
    }

    public void setEvalId(String evalId) {
        this.evalId = evalId;
    }

    public long getEvalTime() {
        return evalTime;
    }

    public void setEvalTime(long evalTime) {
        this.evalTime = evalTime;
    }

    public int getEvalOpenid() {
        return evalOpenid;
    }

    public void setEvalOpenid(int evalOpenid) {
        this.evalOpenid = evalOpenid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public float getEvalValue() {
        return evalValue;
    }

    public void setEvalValue(float evalValue) {
        this.evalValue = evalValue;
    }

    public int getEvalNumber() {
        return evalNumber;
    }

    public void setEvalNumber(int evalNumber) {
        this.evalNumber = evalNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
