/*
 * Stores fourteen private fields, each with a setter and a matching getter and no other behaviour.
 * It extends Response and declares no constructor, so strings start null and ints and longs start
 * 0. The setters are grouped before the getters, so adding a field means adding to both blocks.
 */
package cn.welretia.education.module.network.entity.response;

public class RspCbLike extends Response {

    private String uid;
    private int serical;
    private String name;
    private String categoryUid;
    private String catalog;
    private String collectId;
    /**
     * collectTime and createTime are longs, so values beyond the int range fit without truncation.
     */
    private long collectTime;
    private String collectOpenid;
    /**
     * desci is typed Object, so it may hold a value of any type; callers must check that type
     * before casting.
     */
    private Object desci;
    private int flag;
    private String createAuthorId;
    private long createTime;
    private String recordIdentifier;
    private String resourceUid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSerical(int serical) {
        this.serical = serical;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectOpenid(String collectOpenid) {
        this.collectOpenid = collectOpenid;
    }

    public void setDesci(Object desci) {
        this.desci = desci;
    }

    /**
     * flag has no checked range; any int is accepted.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public void setResourceUid(String resourceUid) {
        this.resourceUid = resourceUid;
    }

    public String getUid() {
        return uid;
    }

    public int getSerical() {
        return serical;
    }

    public String getName() {
        return name;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCollectId() {
        return collectId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public String getCollectOpenid() {
        return collectOpenid;
    }

    /**
     * Returns desci uncast; a wrong cast by the caller fails with ClassCastException.
     */
    public Object getDesci() {
        return desci;
    }

    public int getFlag() {
        return flag;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public String getResourceUid() {
        return resourceUid;
    }
}
