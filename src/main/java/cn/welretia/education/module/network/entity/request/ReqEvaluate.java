/*
 * Holds the values for an evaluation request in seventeen private fields on a Request subclass.
 * The single constructor sets every field at once. Each field then has a plain getter and setter
 * that read or overwrite it with no checks or conversion.
 */
package cn.welretia.education.module.network.entity.request;

/**
 * Declaring only the seventeen-argument constructor removes Java's implicit no-argument
 * constructor, so every instance must be built with all values supplied in order.
 */
public class ReqEvaluate extends Request{
    private String uid;
    private String categoryUid;
    private int checkStatus;
    private String content;
    private String createAuthorId;
    private String desci;
    private String evalId;
    private int evalNumber;
    private int evalOpenid;
    /**
     * evalValue is the only float field and every other numeric field is an int, so passing a
     * fractional literal to any other numeric parameter fails to compile instead of being stored.
     */
    private float evalValue;
    private int flag;
    private String iconUrl;
    private String name;
    private String nickName;
    private String recordIdentifier;
    private String resourceUid;
    private int serical;

    /**
     * Arguments are positional, and many neighbours share a type. uid and categoryUid are adjacent
     * Strings, and checkStatus, evalNumber, evalOpenid, flag and serical are all ints. Swapping
     * two of them still compiles and silently stores each value in the wrong field, so call sites
     * must follow this parameter order exactly.
     */
    public ReqEvaluate(String uid, String categoryUid, int checkStatus, String content, String createAuthorId, String desci,
                       String evalId, int evalNumber, int evalOpenid, float evalValue, int flag, String iconUrl, String name,
                       String nickName, String recordIdentifier, String resourceUid, int serical) {
        this.uid = uid;
        this.categoryUid = categoryUid;
        this.checkStatus = checkStatus;
        this.content = content;
        this.createAuthorId = createAuthorId;
        this.desci = desci;
        this.evalId = evalId;
        this.evalNumber = evalNumber;
        this.evalOpenid = evalOpenid;
        this.evalValue = evalValue;
        this.flag = flag;
        this.iconUrl = iconUrl;
        this.name = name;
        this.nickName = nickName;
        this.recordIdentifier = recordIdentifier;
        this.resourceUid = resourceUid;
        this.serical = serical;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getEvalId() {
        return evalId;
    }

    public void setEvalId(String evalId) {
        this.evalId = evalId;
    }

    public int getEvalNumber() {
        return evalNumber;
    }

    public void setEvalNumber(int evalNumber) {
        this.evalNumber = evalNumber;
    }

    public int getEvalOpenid() {
        return evalOpenid;
    }

    public void setEvalOpenid(int evalOpenid) {
        this.evalOpenid = evalOpenid;
    }

    public float getEvalValue() {
        return evalValue;
    }

    /**
     * Any float is accepted, including negative values and NaN, and it is stored as is.
     */
    public void setEvalValue(float evalValue) {
        this.evalValue = evalValue;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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
}
