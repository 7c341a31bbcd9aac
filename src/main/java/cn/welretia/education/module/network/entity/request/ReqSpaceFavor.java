/*
 * Like request for a space record, carrying the liker id, author id, space id, content id, a type
 * and a record identifier, all as strings.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqSpaceFavor extends Request {
    /**
     * userId : 点赞人id
     * createAuthorId : 人员id
     * spaceid : 表类型
     * ccontentid : string
     * type : 0点赞 1取消点赞
     * recordIdentifier : 记录唯一标识
     */

    private String userId;
    private String createAuthorId;
    private String spaceid;
    private String ccontentid;
    /**
     * This is a String rather than a number, so the type code must be passed in text form, for
     * example "0" rather than 0.
     */
    private String type;
    private String recordIdentifier;

    /**
     * Sets all six strings in the order userId, createAuthorId, spaceid, ccontentid, type,
     * recordIdentifier; since they all share one type, swapped arguments still compile.
     */
    public ReqSpaceFavor(String userId, String createAuthorId, String spaceid, String ccontentid, String type, String recordIdentifier) {
        this.userId = userId;
        this.createAuthorId = createAuthorId;
        this.spaceid = spaceid;
        this.ccontentid = ccontentid;
        this.type = type;
        this.recordIdentifier = recordIdentifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getSpaceid() {
        return spaceid;
    }

    public void setSpaceid(String spaceid) {
        this.spaceid = spaceid;
    }

    public String getCcontentid() {
        return ccontentid;
    }

    public void setCcontentid(String ccontentid) {
        this.ccontentid = ccontentid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }
}
