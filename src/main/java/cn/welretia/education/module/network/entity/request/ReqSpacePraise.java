/*
 * Praise request for a weibo post, holding the author id, a record identifier, the post uid and
 * the id of the user giving the praise.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqSpacePraise extends Request {
    /**
     * createAuthorId : 人员id
     * recordIdentifier : 记录唯一标识
     * weiboUid : 微博id
     * userId : 点赞人id
     */

    private String createAuthorId;
    private String recordIdentifier;
    private String weiboUid;
    private String userId;

    /**
     * All four parameters are Strings, so the compiler cannot catch arguments passed out of order;
     * the order is author, record identifier, post uid, then user.
     */
    public ReqSpacePraise(String createAuthorId, String recordIdentifier, String weiboUid, String userId) {
        this.createAuthorId = createAuthorId;
        this.recordIdentifier = recordIdentifier;
        this.weiboUid = weiboUid;
        this.userId = userId;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getWeiboUid() {
        return weiboUid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
