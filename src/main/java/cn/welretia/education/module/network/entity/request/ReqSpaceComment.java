/*
 * Comment request for a space entry, made of the comment type, author and commenter ids, target
 * content id, text, an int file type, and a list of users each wrapped in a UserListBean. One
 * constructor fills everything and the other sets only cctype.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

public class ReqSpaceComment extends Request {
    /**
     * cctype : 0
     * createAuthorId : 人员id
     * userid : 评论人id
     * ccontentid : 响应id
     * mcontent : 我是评论内容
     * userList : []
     */

    private String cctype;
    private String createAuthorId;
    private String userid;
    private String ccontentid;
    private String mcontent;
    private int fileType;
    /**
     * May be null: the full constructor stores the given list reference, and the one-argument
     * constructor leaves this field null.
     */
    private List<UserListBean> userList;

    /**
     * Fills all seven fields in one call; the list is kept by reference, so later changes to it
     * appear when the request is serialized.
     */
    public ReqSpaceComment(String cctype, String createAuthorId, String userid, String ccontentid, String mcontent, int fileType, List<UserListBean> userList) {
        this.cctype = cctype;
        this.createAuthorId = createAuthorId;
        this.userid = userid;
        this.ccontentid = ccontentid;
        this.mcontent = mcontent;
        this.fileType = fileType;
        this.userList = userList;
    }

    public String getCctype() {
        return cctype;
    }

    public void setCctype(String cctype) {
        this.cctype = cctype;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Sets only the comment type; the other strings stay null, fileType stays 0 and userList stays
     * null until their setters are called.
     */
    public ReqSpaceComment(String cctype) {
        this.cctype = cctype;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCcontentid() {
        return ccontentid;
    }

    public void setCcontentid(String ccontentid) {
        this.ccontentid = ccontentid;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Serializable because instances sit in a list field of the Serializable request; the
     * constructor requires a userId argument, though null is accepted.
     */
    public static class UserListBean implements Serializable {
        /**
         * userId : string
         */

        private String userId;

        public UserListBean(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
